/*
 * Drives the daily scan in Robolectric. MainActivity starts TimerService, and the test fires its
 * repeating alarm by hand. With a network, that delivery schedules an UpdateJobService job at
 * once; with no active network, it registers a ConnectionReceiver, and a connectivity broadcast
 * schedules the job later. The job then reads StubServer's store page and leaves a notification
 * and a stored row. Every delivery first clears the shared JobScheduler, so each check sees only
 * what that delivery scheduled.
 */
package com.sg.talrolor.update.notification.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sg.talrolor.update.TestSupport;
import com.sg.talrolor.update.activities.MainActivity;
import com.sg.talrolor.update.datalayers.storage.TableAppUpdateData;
import com.sg.talrolor.update.notification.service.TimerService;
import com.sg.talrolor.update.notification.service.UpdateJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TimeZone;

import stubserver.StubServer;

/** The daily scan: TimerService's alarm, AlaramReceiver, ConnectionReceiver and UpdateJobService. */
@RunWith(RobolectricTestRunner.class)
public class AlaramReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = app.getSystemService(JobScheduler.class);

    /**
     * True while a ConnectionReceiver is registered with the application, which is how the test
     * sees the scan waiting for connectivity.
     */
    private boolean waitsForNetwork() {
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof ConnectionReceiver);
    }

    /**
     * Pending jobs are cancelled first so a job left by an earlier delivery cannot pass the next
     * check. The main looper is then idled so the broadcast's receivers have run before the caller
     * asserts.
     */
    private void deliver(Runnable broadcast) {
        jobs.cancelAll();
        broadcast.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dailyAlarmSchedulesScanNowOrOnceNetworkReturns() throws Exception {
        TestSupport.installApp("a.newer", "Newer", "1.0", 0, false, true, null);
        try (StubServer server = new StubServer()) {
            server.pointAppAtThis();
            server.putStoreApp("a.newer", "2.0", "10 March 2020");
            Robolectric.buildActivity(MainActivity.class).setup();
            Intent timer;
            // MainActivity may start other services first, so intents are skipped until
            // TimerService's turns up; if it never does, getNextStartedService gives null and the
            // test fails with a NullPointerException.
            do {
                timer = shadowOf(app).getNextStartedService();
            } while (!timer.getComponent().getClassName().equals(TimerService.class.getName()));
            Robolectric.buildService(TimerService.class, timer).create().startCommand(0, 1);
            ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
            assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().interval);

            deliver(() -> alarms.fireAlarm(alarms.peekNextScheduledAlarm()));
            assertEquals(111, jobs.getAllPendingJobs().get(0).getId());
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            // The current network is kept so it can be restored below; setting null makes the app
            // see no connection.
            NetworkInfo online = connectivity.getActiveNetworkInfo();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            deliver(() -> alarms.fireAlarm(alarms.peekNextScheduledAlarm()));
            // With no network the alarm must schedule nothing and leave a ConnectionReceiver
            // registered instead.
            assertTrue(jobs.getAllPendingJobs().isEmpty() && waitsForNetwork());
            shadowOf(connectivity).setActiveNetworkInfo(online);
            // The connectivity broadcast wakes the waiting receiver, which must schedule the job
            // and unregister itself, as the next two asserts check.
            deliver(() -> app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
            assertEquals(UpdateJobService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
            assertFalse(waitsForNetwork());

            // The job body is called directly with null parameters; its result is polled for with
            // waitUntil rather than checked at once.
            Robolectric.buildService(UpdateJobService.class).create().get().onStartJob(null);
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            TestSupport.waitUntil(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n ->
                    "1 apps ready to update".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));
            // Store version 2.0 against installed 1.0 yields the stored text "Update Now v- 2.0".
            assertEquals("Update Now v- 2.0", new TableAppUpdateData(app).getUpdateData().get(0).getNewUpdate());
        }
    }

    @Test
    public void dailyAlarmStartedInTheAfternoonIsSetForTenNextMorning() {
        // Sets local time to 15:00:00 and returns the previous default zone, which finally
        // restores so later tests keep their zone.
        TimeZone zone = TestSupport.setLocalTime(15, 0, 0);
        try {
            Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
            Calendar first = Calendar.getInstance();
            first.setTimeInMillis(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().triggerAtTime);
            assertEquals(10, first.get(Calendar.HOUR_OF_DAY));
            // From 15:00, 10:00 the next morning is 19 hours away; requiring more than 18 hours
            // rules out 10:00 the same day, which is already past.
            assertTrue(first.getTimeInMillis() > System.currentTimeMillis() + 18 * 3_600_000L);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
