/*
 * Saves two visits into a fresh UserData, opens the stats fragment from MainActivity's menu and
 * checks each total it shows against sums worked by hand. The other column adds the non-family
 * fields and the family column adds the family fields. So the first visit gives 3 + 1 other and 2
 * + 1 family, and the second gives 1 other and 1 family.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.widget.TextView;

import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.model.Visit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cyvedor.mitchell.ldstemples.database.UserData;

import static com.cyvedor.mitchell.ldstemples.Fixtures.newUserData;
import static com.cyvedor.mitchell.ldstemples.Fixtures.pick;
import static com.cyvedor.mitchell.ldstemples.Fixtures.startMain;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatsFragmentTest {

    @Before
    public void setUp() throws Exception {
        newUserData();
    }

    @Test
    public void statisticsSumTheSavedVisits() {
        // Visits are saved before startMain, so the stats fragment reads them when it is first
        // shown.
        UserData userData = UserData.getInstance(RuntimeEnvironment.getApplication());
        Visit first = new Visit();
        first.setTempleName("Salt Lake");
        first.setBaptisms(3);
        first.setConfirmations(1);
        first.setFamilyBaptisms(2);
        first.setFamilySealings(1);
        userData.addVisit(first);
        Visit second = new Visit();
        second.setTempleName("St. George");
        second.setEndowments(1);
        second.setFamilyConfirmations(1);
        userData.addVisit(second);

        MainActivity activity = startMain();
        pick(activity, R.id.action_stats);

        assertEquals("3", text(activity, R.id.baptisms_other));
        assertEquals("2", text(activity, R.id.baptisms_family));
        // Baptisms: 3 for others plus 2 for family gives 5.
        assertEquals("5", text(activity, R.id.baptisms_total));
        assertEquals("1", text(activity, R.id.endowments_total));
        // Other total 3 + 1 + 1 = 5, family total 2 + 1 + 1 = 4, together 9, over the two saved
        // visits.
        assertEquals("5", text(activity, R.id.total_other));
        assertEquals("4", text(activity, R.id.total_family));
        assertEquals("9", text(activity, R.id.total_total));
        assertEquals("2", text(activity, R.id.total_visits));
        // Temple counts come from the six read at start: 4 dedicated, 1 under construction and 1
        // announced. Two distinct temples were visited, shown against the 4 dedicated.
        assertEquals("4", text(activity, R.id.temples_dedicated));
        assertEquals("1", text(activity, R.id.temples_construction));
        assertEquals("1", text(activity, R.id.temples_announced));
        assertEquals("6", text(activity, R.id.temples_total));
        assertEquals("2/4", text(activity, R.id.temples_attended));
    }

    /**
     * Reads the shown text of the TextView with the given id.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
