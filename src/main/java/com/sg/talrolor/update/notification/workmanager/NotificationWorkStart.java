/*
 * WorkManager calls doWork off the main thread, and each run posts one reminder notification and
 * reports success.
 */
package com.sg.talrolor.update.notification.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.common.Utils;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.application.BaseApplication;

/**
 * The scheduled reminder: posts a notification that opens the splash screen.
 */
public class NotificationWorkStart extends Worker {

    public NotificationWorkStart(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // The channel id is the package name plus "REMINDER". The cast requires the application to
        // be a BaseApplication, whose generateId supplies the notification id.
        Utils.showNotification(context, context.getPackageName().concat("REMINDER"),
                ((BaseApplication) context).generateId(),
                context.getString(R.string.app_name), context.getString(R.string.reminder_message),
                Utils.createSplashIntent(context));
        // Success is always returned, so WorkManager never retries a run.
        return Result.success();
    }
}
