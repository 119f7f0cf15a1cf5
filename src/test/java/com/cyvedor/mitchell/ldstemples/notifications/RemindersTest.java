/*
 * Follows the reminder path in two steps. First, a boot broadcast must arm an alarm whose pending
 * intent starts ReminderService. Second, ReminderService, run directly, must post a notification
 * whose tap and first action open the about-developer screen with the main screen beneath it.
 */
package com.cyvedor.mitchell.ldstemples.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.userinterface.AboutDeveloperActivity;
import com.cyvedor.mitchell.ldstemples.userinterface.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cyvedor.mitchell.ldstemples.Fixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void bootSetsTheAlarmsThatStartTheReminderService() {
        // Nothing is scheduled at first, so the later true can only come from the broadcast.
        assertFalse(ReminderService.isServiceAlarmOn(mContext));
        mContext.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to its receiver before the alarm is
        // checked.
        idle();

        assertTrue(ReminderService.isServiceAlarmOn(mContext));
        AlarmManager alarms = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent operation = shadowOf(alarms).getNextScheduledAlarm().operation;
        // The alarm's operation must start a service, and its saved intent must resolve through
        // the package manager to ReminderService, which checks the manifest entry too.
        assertTrue(shadowOf(operation).isServiceIntent());
        Intent service = shadowOf(operation).getSavedIntent();
        assertEquals(ReminderService.class.getName(),
                mContext.getPackageManager().resolveService(service, 0).serviceInfo.name);
    }

    @Test
    public void serviceNotifiesAndOpensAboutDeveloperAboveTheMainScreen() {
        // handleIntent runs the service's work at once on the test thread, with no alarm involved.
        Robolectric.buildIntentService(ReminderService.class, ReminderService.newIntent(mContext)).handleIntent();

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is expected under ID 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Hey Sam,", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Lets review your temple goal.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_temple_notification, notification.getSmallIcon().getResId());
        // Auto-cancel removes the notification once it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals("Review", notification.actions[0].title.toString());
        // The action and the notification body share one pending intent.
        assertEquals(notification.contentIntent, notification.actions[0].actionIntent);

        // The pending intent holds two intents, the main screen first, so Back from the
        // about-developer screen lands on the main screen.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(AboutDeveloperActivity.class.getName(), stack[1].getComponent().getClassName());
    }
}
