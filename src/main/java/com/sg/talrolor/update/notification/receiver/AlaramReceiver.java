/*
 * Handles the daily alarm broadcast by starting update work once the network is up. With a
 * connection, startService launches a scanning service on older platforms or schedules a job on
 * newer ones. Without a connection, a connectivity listener is held in connectionReceiver until a
 * later broadcast finds the network up and removes it. Each broadcast is logged to analytics.
 */
package com.sg.talrolor.update.notification.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import app.common.logging.AnalyticsLogger;

import com.sg.talrolor.update.application.BaseApplication;
import com.sg.talrolor.update.notification.service.ScanningUpdateService;
import com.sg.talrolor.update.notification.service.UpdateJobService;

public class AlaramReceiver extends BroadcastReceiver {
    public ConnectionReceiver connectionReceiver;

    private void startService(Context context) {
        // JobScheduler exists only from API 21, so devices at or below KITKAT_WATCH (API 20) start
        // the service directly instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            context.startService(new Intent(context, ScanningUpdateService.class));
        } else {
            // Because the id is fixed at 111, a later schedule call replaces a pending job with
            // that id rather than adding a second one.
            JobInfo jobInfo = new JobInfo.Builder(111,
                    new ComponentName(context, UpdateJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setRequiresCharging(false)
                    .build();
            JobScheduler jobSchedule = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobSchedule.schedule(jobInfo);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AnalyticsLogger.log("Apps", "Receive");

        // With a network, the work starts and any waiting connectivity listener is removed;
        // otherwise a listener is registered to wait.
        if (((BaseApplication) context.getApplicationContext()).isNetworkAvailable()) {
            startService(context);
            if (connectionReceiver != null) {
                context.unregisterReceiver(connectionReceiver);
                connectionReceiver = null;
                AnalyticsLogger.log("Apps", "Service");
            }
        } else {
            // The null check stops repeated offline broadcasts on this instance from registering
            // the listener more than once.
            if (connectionReceiver == null) {
                connectionReceiver = new ConnectionReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                context.getApplicationContext().registerReceiver(connectionReceiver, intentFilter);
                AnalyticsLogger.log("Apps", "connection");
            }
        }
    }

}
