/*
 * Keeps a daily alarm that sends an explicit broadcast to AlaramReceiver at 10:00 local time.
 * onCreate registers a receiver instance, which onDestroy unregisters, and each start command
 * schedules the alarm again. Because the same PendingIntent is reused, repeated starts replace the
 * alarm rather than stacking copies.
 */
package com.sg.talrolor.update.notification.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.sg.talrolor.update.notification.receiver.AlaramReceiver;

import java.util.Calendar;

public class TimerService extends Service {
    AlarmManager am;
    private BroadcastReceiver alarmReciever;

    private void registerNotificationReceiver() {
        alarmReciever = new AlaramReceiver();
        IntentFilter intentFilter = new IntentFilter();
        registerReceiver(alarmReciever, intentFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerNotificationReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(alarmReciever);
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        Intent myintent = new Intent(this, AlaramReceiver.class);

        PendingIntent pendingIntent = null;
        // Request code 0 with no flags returns the same PendingIntent for this intent on every
        // call, which lets setRepeating overwrite an earlier alarm.
        pendingIntent = PendingIntent.getBroadcast(
                this, 0, myintent, 0);

        am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar currentCalendar = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        int HOURS = 10;
        calendar.set(Calendar.HOUR_OF_DAY, HOURS); // At the hour you wanna fire
        calendar.set(Calendar.MINUTE, 0); // Particular minute
        calendar.set(Calendar.SECOND, 0); // particular second
        long firstMillis = calendar.getTimeInMillis(); // result is millisecond

        // Example: if the service starts at 14:30, today's 10:00 has already passed, so the else
        // branch moves the first alarm to 10:00 tomorrow; if it starts at 09:00, the first alarm
        // fires today at 10:00.
        if (firstMillis >= currentCalendar.getTimeInMillis()) {
            // The interval is one day; RTC does not wake the device, so the alarm
            // fires at the next wake.
            am.setRepeating(AlarmManager.RTC, firstMillis, AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            firstMillis = calendar.getTimeInMillis(); // result is millisecond
            am.setRepeating(AlarmManager.RTC, firstMillis, AlarmManager.INTERVAL_DAY, pendingIntent);
        }

        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // argument is never read, so a restart with a null intent still schedules the alarm again.
        return START_STICKY;
    }
}
