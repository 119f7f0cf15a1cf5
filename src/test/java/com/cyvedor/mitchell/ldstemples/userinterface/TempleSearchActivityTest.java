/*
 * Checks TempleSearchActivity as opened from MainActivity's search item. It covers filtering by
 * text, reversing the order, switching between list and image rows, opening a temple's info,
 * matching on each field and refilling the list after a restore. type sets the search text and
 * rows are read at once, so the filter must run as the text changes. rows reads one text view from
 * every row of the RecyclerView, and viewIcon reports which drawable the view-toggle item shows.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvedor.mitchell.ldstemples.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cyvedor.mitchell.ldstemples.Fixtures.newUserData;
import static com.cyvedor.mitchell.ldstemples.Fixtures.pick;
import static com.cyvedor.mitchell.ldstemples.Fixtures.row;
import static com.cyvedor.mitchell.ldstemples.Fixtures.start;
import static com.cyvedor.mitchell.ldstemples.Fixtures.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TempleSearchActivityTest {
    private TempleSearchActivity mSearch;

    @Before
    public void setUp() throws Exception {
        newUserData();
        // Each test starts from the search screen as the menu opens it, with loggingVisit and
        // imageView both false.
        mSearch = start(TempleSearchActivity.class, pick(startMain(), R.id.action_search));
    }

    @Test
    public void searchFiltersSortsTogglesTheViewAndOpensATemple() {
        type("Utah");
        // Three temples match Utah and come in A to Z order; the sort item reverses them.
        assertEquals(Arrays.asList("Heber Valley Utah", "Salt Lake", "St. George"), rows(R.id.list_item_title));

        pick(mSearch, R.id.action_sort);
        assertEquals(Arrays.asList("St. George", "Salt Lake", "Heber Valley Utah"), rows(R.id.list_item_title));

        // In list view the toggle shows the image icon. After switching, it shows the list icon
        // and each row's icon fills the row's width.
        assertEquals(R.drawable.ic_image_white_24dp, viewIcon());
        pick(mSearch, R.id.action_view);
        assertEquals(R.drawable.ic_list_white_24dp, viewIcon());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT,
                row(mSearch, R.id.result_recycler_view, 0).findViewById(R.id.list_item_icon).getLayoutParams().width);

        // In the reversed order row 1 is Salt Lake, and clicking its card starts
        // TempleInfoActivity with that name as the temple extra.
        row(mSearch, R.id.result_recycler_view, 1).findViewById(R.id.list_item_temple_card).performClick();
        Intent info = shadowOf(mSearch).getNextStartedActivity();
        assertEquals(TempleInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Salt Lake", info.getStringExtra("temple"));
    }

    @Test
    public void theListIsFilledWhenTheKilledAppIsRestored() throws Exception {
        // A fresh UserData, as after the app is killed, still yields all six temples when the same
        // intent starts the screen again.
        newUserData();
        TempleSearchActivity search = start(TempleSearchActivity.class, mSearch.getIntent());
        assertEquals(6, ((RecyclerView) search.findViewById(R.id.result_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void eachFieldMatchesAndTheSubtitleSkipsAnEmptyState() {
        // Matching ignores accents and apostrophes, so Merida finds Mérida and Nukualofa finds
        // Nuku'alofa; city, state and country all match. It does not ignore case: utah finds
        // nothing, while Utah found three.
        type("Merida");
        assertEquals(Arrays.asList("Mérida Mexico"), rows(R.id.list_item_title));
        assertEquals(Arrays.asList("Mérida, Yucatán, Mexico"), rows(R.id.list_item_subtitle));
        type("Nukualofa");
        // Tonga has no state, so its subtitle shows city and country with a single comma between
        // them.
        assertEquals(Arrays.asList("Nuku'alofa, Tonga"), rows(R.id.list_item_subtitle));
        type("Salt Lake City");
        assertEquals(Arrays.asList("Salt Lake"), rows(R.id.list_item_title));
        type("Yucatán");
        assertEquals(Arrays.asList("Mérida Mexico"), rows(R.id.list_item_title));
        type("United States");
        // Four of the six temples have United States as their country.
        assertEquals(4, rows(R.id.list_item_title).size());
        type("utah");
        assertEquals(0, rows(R.id.list_item_title).size());
    }

    private void type(String text) {
        ((EditText) mSearch.findViewById(R.id.searchTextView)).setText(text);
    }

    private int viewIcon() {
        // Returns the resource id the view item's icon drawable was created from, which tells
        // which of the two icons is shown.
        return shadowOf(shadowOf(mSearch).getOptionsMenu().findItem(R.id.action_view).getIcon())
                .getCreatedFromResId();
    }

    /**
     * Collects, in adapter order, the text of the given view from each row, using row to get the
     * view at each position.
     */
    private List<String> rows(int textId) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = (RecyclerView) mSearch.findViewById(R.id.result_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(mSearch, R.id.result_recycler_view, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
