package com.cyvedor.mitchell.ldstemples.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarm Manager clears all alarms on reboot, so they must be set again here.
 */
public class BootReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Turn the reminders back on after the phone reboots
        ReminderService.setServiceAlarm(context, true);
    }
}
