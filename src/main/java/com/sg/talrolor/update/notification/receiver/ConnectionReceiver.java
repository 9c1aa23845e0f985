/*
 * Waits for a broadcast that finds the network up, then starts one update scan and unregisters
 * itself. On API 20 (KITKAT_WATCH) and below it starts ScanningUpdateService directly. On newer
 * versions it schedules UpdateJobService through JobScheduler with a network requirement, so the
 * job runs once any connection exists.
 */
package com.sg.talrolor.update.notification.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sg.talrolor.update.application.BaseApplication;
import com.sg.talrolor.update.notification.service.ScanningUpdateService;
import com.sg.talrolor.update.notification.service.UpdateJobService;

public class ConnectionReceiver extends BroadcastReceiver {
    private void startService(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            Intent serviceIntent = new Intent(context, ScanningUpdateService.class);
            context.startService(serviceIntent);
        } else {
            ComponentName componentName = new ComponentName(context, UpdateJobService.class);
            // With the fixed job id 111, a new schedule call replaces a pending job with the same
            // id rather than queueing a second one.
            JobInfo info = new JobInfo.Builder(111, componentName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setRequiresCharging(false)
                    .build();

            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(info);
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The cast requires the application class to be BaseApplication; any other class throws
        // ClassCastException.
        BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
        boolean isNetworkAvailable = baseApplication.isNetworkAvailable();
        // Without a network nothing is started and the receiver stays registered for the next
        // broadcast.
        if (isNetworkAvailable) {
            startService(context);
            // Unregister the receiver after start service
            context.getApplicationContext().unregisterReceiver(this);
        }
    }
}
