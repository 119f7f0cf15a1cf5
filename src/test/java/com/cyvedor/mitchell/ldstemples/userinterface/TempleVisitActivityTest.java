/*
 * Checks TempleVisitActivity, which creates, edits and erases a visit. It covers picking the
 * temple through the search screen for a result, setting the date, counting, saving, deleting, and
 * what back and up do with unsaved changes. newVisit opens the screen as MainActivity's new-visit
 * item does, and logged opens it from the log's first card. ADD, SUBTRACT and NUMBER are parallel:
 * index i of each names the plus button, minus button and shown count of one field. press clicks a
 * dialog button and idles, so its effects are in place before the assertions.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.database.UserData;
import com.cyvedor.mitchell.ldstemples.model.Visit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;

import static com.cyvedor.mitchell.ldstemples.Fixtures.idle;
import static com.cyvedor.mitchell.ldstemples.Fixtures.newUserData;
import static com.cyvedor.mitchell.ldstemples.Fixtures.pick;
import static com.cyvedor.mitchell.ldstemples.Fixtures.row;
import static com.cyvedor.mitchell.ldstemples.Fixtures.saveVisit;
import static com.cyvedor.mitchell.ldstemples.Fixtures.start;
import static com.cyvedor.mitchell.ldstemples.Fixtures.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TempleVisitActivityTest {
    /**
     * The order is the five counts for others, then the same five for family, matching the counts
     * array read back after saving.
     */
    private static final int[] ADD = {R.id.baptisms_add, R.id.confirmations_add, R.id.initiatories_add,
            R.id.endowments_add, R.id.sealings_add, R.id.baptisms_family_add, R.id.confirmations_family_add,
            R.id.initiatories_family_add, R.id.endowments_family_add, R.id.sealings_family_add};
    private static final int[] SUBTRACT = {R.id.baptisms_subtract, R.id.confirmations_subtract,
            R.id.initiatories_subtract, R.id.endowments_subtract, R.id.sealings_subtract,
            R.id.baptisms_family_subtract, R.id.confirmations_family_subtract,
            R.id.initiatories_family_subtract, R.id.endowments_family_subtract, R.id.sealings_family_subtract};
    private static final int[] NUMBER = {R.id.baptisms_number, R.id.confirmations_number,
            R.id.initiatories_number, R.id.endowments_number, R.id.sealings_number,
            R.id.baptisms_family_number, R.id.confirmations_family_number, R.id.initiatories_family_number,
            R.id.endowments_family_number, R.id.sealings_family_number};

    private UserData mUserData;

    @Before
    public void setUp() throws Exception {
        mUserData = newUserData();
    }

    private TempleVisitActivity newVisit() {
        return start(TempleVisitActivity.class, pick(startMain(), R.id.action_new_visit));
    }

    /** Opens the newest logged visit from the log's first card. */
    private TempleVisitActivity logged() {
        MainActivity main = startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.visit_recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_visit_card).performClick();
        // The card click is recorded by the shadow as a started intent, and that intent then
        // starts the editor.
        return start(TempleVisitActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // idle lets pending main-thread work run before the test reads the results of the click.
        idle();
    }

    private static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void newVisitIsSavedWithTempleDateCountsAndNotes() {
        TempleVisitActivity editor = newVisit();

        // The temple button starts the search screen for a result. The search is started from that
        // recorded request, and its row 3, Nuku'alofa Tonga in the full list, is clicked.
        editor.findViewById(R.id.visit_temple).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        TempleSearchActivity search = start(TempleSearchActivity.class, request);
        row(search, R.id.result_recycler_view, 3).findViewById(R.id.list_item_temple_card).performClick();
        assertTrue(search.isFinishing());
        // Picking a temple finishes the search. Robolectric does not pass results between
        // activities on its own, so the result code and intent are delivered to the editor here.
        shadowOf(editor).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The button adds " Temple" to the name, while the saved Visit keeps the bare name.
        assertEquals("Nuku'alofa Tonga Temple", ((Button) editor.findViewById(R.id.visit_temple)).getText().toString());

        // The date button shows the DatePicker fragment through the framework fragment manager,
        // and idle lets that transaction finish so findFragmentByTag can find it. Month 2 is
        // zero-based, so the date set is March 9, 2024.
        editor.findViewById(R.id.visit_date).performClick();
        idle();
        ((TempleVisitActivity.SelectDateFragment) editor.getFragmentManager().findFragmentByTag("DatePicker"))
                .onDateSet(null, 2024, 2, 9);
        assertEquals("March 9, 2024", ((Button) editor.findViewById(R.id.visit_date)).getText().toString());

        // Subtracting at zero must leave the count at zero, so after i + 1 adds each counter shows
        // i + 1: 1 for baptisms, 10 for family sealings.
        for (int i = 0; i < ADD.length; i++) {
            click(editor, SUBTRACT[i], 1);
            click(editor, ADD[i], i + 1);
            assertEquals(Integer.toString(i + 1), ((TextView) editor.findViewById(NUMBER[i])).getText().toString());
        }
        ((EditText) editor.findViewById(R.id.editText)).setText("A peaceful morning");
        // Saving shows a toast, closes the editor and stores one visit. That visit holds the
        // picked temple, the date at midnight, the notes and each count, and a select_content
        // event is logged under the FirebaseAnalytics tag.
        pick(editor, R.id.action_save);

        assertEquals("Visit Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertEquals(1, mUserData.getVisitsCount());
        Visit saved = mUserData.getVisitMap().firstEntry().getValue();
        assertEquals("Nuku'alofa Tonga", saved.getTempleName());
        assertEquals(new GregorianCalendar(2024, 2, 9).getTime(), saved.getDate());
        assertEquals("A peaceful morning", saved.getNotes());
        int[] counts = {saved.getBaptisms(), saved.getConfirmations(), saved.getIniatorys(), saved.getEndowments(),
                saved.getSealings(), saved.getFamilyBaptisms(), saved.getFamilyConfirmations(),
                saved.getFamilyIniatorys(), saved.getFamilyEndowments(), saved.getFamilySealings()};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(i + 1, counts[i]);
        }
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("select_content"));
    }

    @Test
    public void loggedVisitIsEditedInPlaceOrErased() {
        // The visit is changed and updated before the log opens, so the editor must show the
        // stored values, not defaults.
        Visit visit = saveVisit("Salt Lake", 2022, 5, 1);
        visit.setBaptisms(2);
        visit.setNotes("First");
        mUserData.updateVisit(visit);

        TempleVisitActivity editor = logged();
        assertEquals("Salt Lake Temple", ((Button) editor.findViewById(R.id.visit_temple)).getText().toString());
        assertEquals(visit.getFormattedDate(), ((Button) editor.findViewById(R.id.visit_date)).getText().toString());
        assertEquals("2", ((TextView) editor.findViewById(R.id.baptisms_number)).getText().toString());
        assertEquals("First", ((EditText) editor.findViewById(R.id.editText)).getText().toString());
        // One more baptism and a save leave the count at 1 while the same ID now holds 3, so
        // saving edits the visit in place.
        click(editor, R.id.baptisms_add, 1);
        pick(editor, R.id.action_save);
        assertEquals(1, mUserData.getVisitsCount());
        assertEquals(3, mUserData.getVisit(visit.getID().toString()).getBaptisms());

        editor = logged();
        // The negative button cancels the delete. The positive one erases the visit, shows a toast
        // and closes the editor.
        pick(editor, R.id.action_delete);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, mUserData.getVisitsCount());
        pick(editor, R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Visit Erased", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertNull(mUserData.getVisit(visit.getID().toString()));
    }

    @Test
    public void saveNeedsATempleUnlessOneIsPreselected() {
        TempleVisitActivity editor = newVisit();
        // A counter change alone is not enough: without a temple, save only shows a toast, stays
        // open and stores nothing.
        click(editor, R.id.baptisms_add, 1);
        pick(editor, R.id.action_save);
        assertEquals("Please select a temple", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(0, mUserData.getVisitsCount());

        // A templeName extra preselects the temple, and saving then works without touching any
        // counter.
        Intent preselected = TempleVisitActivity.newIntent(editor);
        preselected.putExtra("visitID", "empty");
        preselected.putExtra("templeName", "Salt Lake");
        editor = start(TempleVisitActivity.class, preselected);
        assertEquals("Salt Lake Temple", ((Button) editor.findViewById(R.id.visit_temple)).getText().toString());
        pick(editor, R.id.action_save);
        assertEquals("Salt Lake", mUserData.getVisitMap().firstEntry().getValue().getTempleName());
    }

    @Test
    public void editsAreKeptWhenTheScreenIsRotated() {
        // setup runs the full start, so recreate goes through saving and restoring state as a
        // rotation does.
        ActivityController<TempleVisitActivity> controller =
                Robolectric.buildActivity(TempleVisitActivity.class, pick(startMain(), R.id.action_new_visit)).setup();
        click(controller.get(), R.id.baptisms_add, 2);
        TempleVisitActivity editor = controller.recreate().get();
        assertEquals("2", ((TextView) editor.findViewById(R.id.baptisms_number)).getText().toString());
        // Back after recreation does not finish, so the editor still counts as changed after the
        // restore.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backAsksOnlyAfterChangesAndClosingDiscardsThem() {
        // An untouched editor finishes on back without a toast or dialog.
        TempleVisitActivity untouched = newVisit();
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());

        TempleVisitActivity changed = newVisit();
        // One change makes back show a dialog whose negative button is Discard Changes. Pressing
        // it shows a toast, closes the editor and saves nothing.
        click(changed, R.id.sealings_add, 1);
        changed.onBackPressed();
        assertFalse(changed.isFinishing());
        assertEquals("Discard Changes", ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Visit Discarded", ShadowToast.getTextOfLatestToast());
        assertTrue(changed.isFinishing());
        assertEquals(0, mUserData.getVisitsCount());

        Visit visit = saveVisit("Salt Lake", 2022, 5, 1);
        TempleVisitActivity editor = logged();
        click(editor, R.id.baptisms_add, 1);
        // The up action with an unsaved change closes with a toast, and the stored visit keeps 0
        // baptisms.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        assertEquals("Changes not saved", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mUserData.getVisit(visit.getID().toString()).getBaptisms());

        // Deleting a new, never-saved visit just closes the editor; the Salt Lake visit saved
        // above is still the only one.
        TempleVisitActivity erased = newVisit();
        pick(erased, R.id.action_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(erased.isFinishing());
        assertEquals(1, mUserData.getVisitsCount());
    }
}
