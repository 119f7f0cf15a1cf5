/*
 * Posts a reminder notification each time the service is started, and schedules those starts with
 * the alarm manager: one inexact daily alarm under request code 0 and three weekly alarms, Tuesday
 * to Thursday at 08:00, each under its own day number as request code. setServiceAlarm is the
 * single switch that turns them on or off, and isServiceAlarmOn reports on by finding the code-0
 * pending intent. Every alarm fires the same intent, so each one leads to onHandleIntent on the
 * IntentService worker thread showing the same notification.
 */
package com.cyvedor.mitchell.ldstemples.notifications;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.cyvedor.mitchell.ldstemples.R;
import com.cyvedor.mitchell.ldstemples.userinterface.AboutDeveloperActivity;

import java.util.Calendar;

public class ReminderService extends IntentService
{
    private static final String TAG = "ReminderSerivce";
    /**
     * The daily alarm's period; the weekly alarms use seven times the platform's one-day interval.
     */
    private static final long REMINDER_INTERVAL_DAY = AlarmManager.INTERVAL_DAY;
    private static final int REMINDER_INTERVAL_MINUTE = 1000 * 60;

    public static Intent newIntent(Context context)
    {
        return new Intent(context, ReminderService.class);
    }

    public ReminderService()
    {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Log.i(TAG, "Recieved an intent: " + intent);

        // Create the bitmap
        Bitmap icon = BitmapFactory.decodeResource(getBaseContext().getResources(),
                R.mipmap.ic_angel_moroni);

        // Build notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setTicker("Can you see me?")
                .setSmallIcon(R.drawable.ic_temple_notification)
                .setColor(Color.CYAN)
                .setContentTitle("Hey Sam,")
                .setContentText("Lets review your temple goal.")
                .setAutoCancel(true)
                .setLargeIcon(icon)
                .setVibrate(new long[] {1000, 1000, 1000, 1000, 1000})
                .setLights(Color.BLUE, 3000, 3000);

        // Creating the pending intent
        Intent resultIntent = new Intent(this, AboutDeveloperActivity.class);

        // The stack builder places the activity's declared parent activities under it, so leaving
        // the opened screen goes back through the app rather than straight out;
        // FLAG_UPDATE_CURRENT keeps one pending intent and updates it in place.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(AboutDeveloperActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Setting the pending intent
        mBuilder.setContentIntent(resultPendingIntent);

        // Button for notification
        NotificationCompat.Action action = new NotificationCompat.Action(R.drawable.ic_menu_manage,
                "Review", resultPendingIntent);

        // The action button reuses the tap intent, so both open the same screen.
        mBuilder.addAction(action);

        // Pass the notification to the Notification Manager
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id 0 allows the notification to be updated or cancelled later on
        mNotificationManager.notify(0, mBuilder.build());
    }

    public static void setServiceAlarm(Context context, boolean isOn)
    {
        Intent intent = ReminderService.newIntent(context);
        // Request code 0 identifies the daily alarm; it has to match the code used in
        // isServiceAlarmOn, or that check would not find it.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // The weekly alarms are set on every call, whether turning on or off; when turning off,
        // the loop below cancels them again.
        scheduleAlarm(context, Calendar.TUESDAY);
        scheduleAlarm(context, Calendar.WEDNESDAY);
        scheduleAlarm(context, Calendar.THURSDAY);

        if (isOn)
        {

            // Starts from the current elapsed time, so the first notification comes at once or
            // soon after, then roughly daily, with the system free to shift it.
            alarmManager.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                    REMINDER_INTERVAL_DAY, pendingIntent);
        }
        else
        {
            alarmManager.cancel(pendingIntent);
            // Cancelling the pending intent itself, not just the alarm, is what makes the
            // FLAG_NO_CREATE lookup in isServiceAlarmOn return null afterwards.
            pendingIntent.cancel();
            // The weekly alarms have their own pending intents, one per day, and stop as well.
            for (int dayOfWeek = Calendar.TUESDAY; dayOfWeek <= Calendar.THURSDAY; dayOfWeek++)
            {
                alarmManager.cancel(PendingIntent.getService(context, dayOfWeek, intent, 0));
            }
        }
    }

    public static boolean isServiceAlarmOn(Context context)
    {
        Intent i = ReminderService.newIntent(context);
        PendingIntent pi = PendingIntent.getService(context, 0, i,
                PendingIntent.FLAG_NO_CREATE);

        // Only the daily alarm's pending intent is checked; the weekly ones do not affect the
        // answer.
        return pi != null;
    }

    private static void scheduleAlarm(Context context, int dayOfWeek)
    {
        Calendar triggerTime = Calendar.getInstance();
        // Setting DAY_OF_WEEK moves within the current week while seconds and milliseconds stay
        // those of now; e.g. called on a Thursday at 09:00, Thursday 08:00 is already past, so the
        // check below moves it to the following Thursday.
        triggerTime.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        triggerTime.set(Calendar.HOUR_OF_DAY, 8);
        triggerTime.set(Calendar.MINUTE, 00);

        // If the trigger time is before now, make it a week later
        if (triggerTime.getTimeInMillis() < System.currentTimeMillis())
        {
            triggerTime.add(Calendar.DAY_OF_YEAR, 7);
        }

        Intent intent = ReminderService.newIntent(context);
        // The day is the request code, so each weekly alarm keeps its own pending intent and is
        // not replaced by the next one or by the daily alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, dayOfWeek, intent, 0);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // Repeats every seven days from the first trigger, on wall-clock time so it follows the
        // local 08:00 setting, and wakes the device when it fires.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * 7, pendingIntent);
    }


}
