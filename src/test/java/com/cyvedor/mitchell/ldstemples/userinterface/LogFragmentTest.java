/*
 * Shows three things about the visit log on the launcher. It picks up visits saved while it was
 * open once the activity is paused and resumed. It lists them with the later date first. Tapping a
 * row opens the edit screen for that visit.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.model.Visit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.cyvedor.mitchell.ldstemples.Fixtures.idle;
import static com.cyvedor.mitchell.ldstemples.Fixtures.newUserData;
import static com.cyvedor.mitchell.ldstemples.Fixtures.saveVisit;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogFragmentTest {

    @Before
    public void setUp() throws Exception {
        newUserData();
    }

    @Test
    public void logShowsVisitsNewestFirstAfterResumeAndOpensOne() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        // With no visits stored, the empty-state view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_visits_view).getVisibility());

        saveVisit("Salt Lake", 2020, 0, 5);
        Visit newest = saveVisit("Mérida Mexico", 2021, 2, 10);
        // The visits go straight into UserData, and the test relies on the pause and resume to
        // refresh the list.
        controller.pause().resume();
        idle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.visit_recycler_view);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_visits_view).getVisibility());
        // Two saved visits give two rows, and the empty view is gone.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 holds the later-dated visit. Its title is the formatted date and its subtitle
        // the temple name.
        assertEquals(newest.getFormattedDate(), ((TextView) first.findViewById(R.id.list_item_title)).getText().toString());
        assertEquals("Mérida Mexico", ((TextView) first.findViewById(R.id.list_item_subtitle)).getText().toString());
        assertEquals("Salt Lake", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.list_item_subtitle)).getText().toString());

        first.findViewById(R.id.list_item_visit_card).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(TempleVisitActivity.class.getName(), edit.getComponent().getClassName());
        // An existing visit is passed by ID, and "empty" as the temple name means none is
        // preselected.
        assertEquals(newest.getID().toString(), edit.getStringExtra("visitID"));
        assertEquals("empty", edit.getStringExtra("templeName"));
    }
}
