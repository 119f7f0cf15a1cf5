/*
 * Checks, under Robolectric, what MainActivity does on start and through its options menu. On
 * start it reads the temple list into the shared UserData, and it either asks for location
 * permission or stores the last location. Its menu opens the other screens, swaps the log and
 * stats fragments and switches the reminder alarms. Each test gets a fresh UserData from setUp and
 * launches the activity with startMain. Tests that start it twice see the second start write into
 * the same UserData, so the two starts can be compared.
 */
package com.cyvedor.mitchell.ldstemples.userinterface;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.database.UserData;
import com.cyvedor.mitchell.ldstemples.notifications.ReminderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cyvedor.mitchell.ldstemples.Fixtures.newUserData;
import static com.cyvedor.mitchell.ldstemples.Fixtures.pick;
import static com.cyvedor.mitchell.ldstemples.Fixtures.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The UserData set fresh in setUp for each test; assertions read the temple map, location and
     * other state the activity writes into it.
     */
    private UserData mUserData;

    @Before
    public void setUp() throws Exception {
        mUserData = newUserData();
    }

    @Test
    public void startReadsTheTemplesOnceAndShowsTheLog() {
        MainActivity activity = startMain();

        // Six temples come from the data read at start; the Mérida entry checks that accented
        // names and the state field come through the read.
        assertEquals(6, mUserData.getTempleMap().size());
        assertEquals("Yucatán", mUserData.getTempleMap().get("Mérida Mexico").getState());
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof LogFragment);
        // With no visits saved, the log's empty view is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_visits_view).getVisibility());

        // The removal still holds after a second start, which gives 5, so a later start does not
        // read the temples again.
        mUserData.getTempleMap().remove("Salt Lake");
        startMain();
        assertEquals(5, mUserData.getTempleMap().size());
    }

    @Test
    public void lastLocationIsStoredWhenGrantedAndAskedForWhenNot() {
        // Robolectric grants no permissions by default, so this first start has to request fine
        // location and stores nothing.
        MainActivity denied = startMain();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(mUserData.getLastLocation());

        // A fix at 40.0, -111.0 is set as the GPS provider's last known location and the
        // permission is granted; only then does a new start store it, so the stored latitude reads
        // 40.0.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.0);
        here.setLongitude(-111.0);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        startMain();
        assertEquals(40.0, mUserData.getLastLocation().getLatitude(), 0);
    }

    @Test
    public void menuOpensEachScreen() {
        MainActivity activity = startMain();

        Intent visit = pick(activity, R.id.action_new_visit);
        assertEquals(TempleVisitActivity.class.getName(), visit.getComponent().getClassName());
        // "empty" for both extras marks a new visit with no temple chosen.
        assertEquals("empty", visit.getStringExtra("visitID"));
        assertEquals("empty", visit.getStringExtra("templeName"));

        Intent search = pick(activity, R.id.action_search);
        assertEquals(TempleSearchActivity.class.getName(), search.getComponent().getClassName());
        // The default passed here is true, so each assertFalse passes only if the extra was put as
        // false, not merely left out.
        assertFalse(search.getBooleanExtra("loggingVisit", true));
        assertFalse(search.getBooleanExtra("imageView", true));

        Intent about = pick(activity, R.id.action_about);
        assertEquals(AboutAppActivity.class.getName(), about.getComponent().getClassName());

        // Stats and log replace each other in the same fragment_container rather than starting an
        // activity.
        pick(activity, R.id.action_stats);
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof StatsFragment);
        pick(activity, R.id.action_log);
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof LogFragment);
    }

    @Test
    public void remindersItemSwitchesTheAlarmsAndShowsTheirState() {
        MainActivity activity = startMain();
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The first pick turns reminders on: ReminderService reports its alarm on, four alarms are
        // scheduled and the menu item is checked. The second pick turns them all off and unchecks
        // the item.
        pick(activity, R.id.action_reminders);
        assertTrue(ReminderService.isServiceAlarmOn(context));
        assertEquals(4, shadowOf(alarms).getScheduledAlarms().size());
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.action_reminders).isChecked());

        pick(activity, R.id.action_reminders);
        assertFalse(ReminderService.isServiceAlarmOn(context));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_reminders).isChecked());
    }
}
