/*
 * Checks the reminder that MainActivity enqueues through WorkManager, found by the tag named after
 * NotificationWorkStart. At a fixed local time the work must be enqueued once, with an exact
 * initial delay. Running it by hand must post a notification whose tap opens SplashActivity marked
 * as launched from a notification.
 */
package com.sg.talrolor.update.notification.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.common.AppConfig;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.TestSupport;
import com.sg.talrolor.update.activities.MainActivity;
import com.sg.talrolor.update.activities.SplashActivity;
import com.sg.talrolor.update.application.WorkManagerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.TimeZone;

/** The reminder MainActivity schedules. */
@RunWith(RobolectricTestRunner.class)
public class NotificationWorkStartTest {

    @Test
    public void homeSchedulesReminderThatOpensSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Local time is 20:00:30; the zone is restored right after setup because only the delay
        // computed while scheduling depends on it.
        TimeZone zone = TestSupport.setLocalTime(20, 0, 30);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
        } finally {
            TimeZone.setDefault(zone);
        }
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosByTag(NotificationWorkStart.class.getName()).get();
        assertEquals(1, works.size());
        assertEquals(WorkInfo.State.ENQUEUED, works.get(0).getState());
        // From 20:00:30 the expected delay is exactly 59 minutes, so the reminder falls due at
        // 20:59:30 local time.
        assertEquals(59 * 60_000, WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                .getWorkSpec(works.get(0).getId().toString()).initialDelay);

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
        // No notification exists before the work runs, so the one checked later can only come from
        // the worker.
        assertEquals(0, notifications.size());
        // WorkManagerTestSupport is asked to run this work id now instead of after its delay; the
        // SUCCEEDED state below confirms it ran.
        WorkManagerTestSupport.runNow(app, works.get(0).getId());

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(works.get(0).getId()).get().getState());
        Notification reminder = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.reminder_message), reminder.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        // The false default means a missing extra fails the check.
        assertTrue(opens.getBooleanExtra(AppConfig.launchedFromNotifKey, false));
    }
}
