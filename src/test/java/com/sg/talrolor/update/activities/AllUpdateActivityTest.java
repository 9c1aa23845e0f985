/*
 * Drives the all-updates screen against rows seeded in the update table, a stub store server and
 * faked package, connectivity and activity managers. The first test opens the screen from the home
 * tile, confirms the store dialog for the first row and simulates coming back with pause and
 * resume, which triggers a recheck. The other tests feed a scan-finished broadcast, toggle the
 * network and the running-service list to exercise the scan-again dialog, and check where leaving
 * goes depending on the from_home extra.
 */
package com.sg.talrolor.update.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppConfig;
import app.common.DateParser;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.TestSupport;
import com.sg.talrolor.update.datalayers.storage.TableAppUpdateData;
import com.sg.talrolor.update.notification.service.ScanningUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import stubserver.StubServer;

/** All updates: stored rows, the store dialog and recheck, offline, scan again, leaving. */
@RunWith(RobolectricTestRunner.class)
public class AllUpdateActivityTest {

    /**
     * Wrapper over the stored update rows, used both to seed rows and to read what the activity
     * left behind.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final TableAppUpdateData table = new TableAppUpdateData(app);

    private static void click(View view) {
        view.performClick();
        // Idling after the click runs the handlers the click posted before the test looks at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the card of row 0, confirms the dialog's Yes and pauses then resumes the activity,
     * standing in for the return from the store.
     */
    private static void openStoreAndReturn(ActivityController<AllUpdateActivity> controller) {
        RecyclerView list = controller.get().findViewById(R.id.rvApps);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvApp));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvYes));
        controller.pause().resume();
    }

    @Test
    public void homeTileListsRowsAndRecheckDropsUpToDateApp() throws Exception {
        String updated = "10 March 2020";
        long date = DateParser.parseLongDate(updated);
        for (String name : new String[]{"a.two", "a.one"}) {
            // Both apps are installed at 1.0 one millisecond before the store date, so the store
            // still reports them as outdated; the rows carry that date as millis.
            TestSupport.installApp(name, name, "1.0", date - 1, false, true, null);
            table.insertIntoTable(name, name, null, "1.0", "Update Now v- 2.0", "1", String.valueOf(date));
        }
        try (StubServer server = new StubServer()) {
            server.pointAppAtThis();
            server.putStoreApp("a.one", "2.0", updated);
            server.putStoreApp("a.two", "2.0", updated);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(main.findViewById(R.id.rlAllUpdate));
            ActivityController<AllUpdateActivity> controller =
                    Robolectric.buildActivity(AllUpdateActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            TextView title = controller.get().findViewById(R.id.tvtittle);
            // The title counts the two seeded rows once loading finishes.
            TestSupport.waitUntil(() -> title.getText().toString().equals("Updates available: 2"));
            RecyclerView list = controller.get().findViewById(R.id.rvApps);
            // The row shows the stored millis formatted as day.month.year.
            assertEquals("10.03.2020", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvUpdateDate)).getText().toString());

            // Reinstalling a.one at 2.0 with the store's date makes the recheck on return treat it
            // as current.
            TestSupport.installApp("a.one", "a.one", "2.0", date, false, true, null);
            openStoreAndReturn(controller);
            // Row 0 is a.one, so the store opened for it; after the return its row leaves both the
            // adapter and the table, leaving a.two.
            assertEquals("market://details?id=a.one", shadowOf(controller.get()).getNextStartedActivity().getDataString());
            TestSupport.waitUntil(() -> controller.get().adapter.getItemCount() == 1);
            assertEquals("a.two", table.getUpdateData().get(0).getPackageName());
            assertEquals(1, table.getUpdateData().size());

            // a.two is still 1.0 with an older date, so a second return keeps it; the half-second
            // wait gives any recheck time to finish before counting.
            openStoreAndReturn(controller);
            long end = System.currentTimeMillis() + 500;
            TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
            assertEquals(1, controller.get().adapter.getItemCount());
        }
    }

    @Test
    public void scanFinishingWithAHundredUpdatesListsThem() {
        PackageInfo info = TestSupport.installApp("a.one", "a.one", "1.0", 1, false, true, null);
        AllUpdateActivity activity = Robolectric.buildActivity(AllUpdateActivity.class).setup().get();
        // Opening the screen with no extras starts a service; the test waits for that start before
        // feeding results.
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        for (int i = 0; i < 100; i++) {
            table.insertIntoTable("a.one", "a.one", null, "1.0", "Update Now", "1", "1");
        }
        // The broadcast reports the scan finished with 100 apps; the screen must then show the
        // list with all 100 stored rows.
        app.sendBroadcast(new Intent(AppConfig.updateCheckReceiverAction).putExtra("PackageInfo", info)
                .putExtra("APPCOUNT", 100).putExtra("isCheckUpdatefinish", true));
        // Advancing the looper clock two seconds lets delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlAppList).getVisibility());
        assertEquals(100, activity.adapter.getItemCount());
    }

    @Test
    public void offlineDialogThenScanAgainRescansUnlessRunningAndLeavingFollowsFromHome() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the screen show its offline dialog on open.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent fromHome = new Intent(app, AllUpdateActivity.class).putExtra("from_home", 21);
        AllUpdateActivity activity = Robolectric.buildActivity(AllUpdateActivity.class, fromHome).setup().get();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        table.insertIntoTable("a.one", "a.one", null, "1.0", "Update Now", "1", "1");
        // Describes the scanning service as running; the activity manager reports it only in the
        // first loop pass.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ScanningUpdateService.class);
        // With the scan running, Scan again keeps the stored row and starts nothing; with it
        // stopped, the table is emptied and a service is started. Either way the progress view is
        // shown.
        for (boolean scanRuns : new boolean[]{true, false}) {
            shadowOf(app.getSystemService(ActivityManager.class))
                    .setServices(scanRuns ? Collections.singletonList(running) : Collections.emptyList());
            click(activity.findViewById(R.id.ivRestartUpdate));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tvCheckNow));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rlProgress).getVisibility());
            assertEquals(scanRuns ? 1 : 0, table.getUpdateData().size());
            assertEquals(scanRuns, shadowOf(app).getNextStartedService() == null);
        }
        // Opened with from_home, run in background just finishes without starting another screen.
        click(activity.findViewById(R.id.tvruninbackground));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Opened without the extra, Back finishes and starts MainActivity.
        AllUpdateActivity notFromHome = Robolectric.buildActivity(AllUpdateActivity.class).setup().get();
        notFromHome.onBackPressed();
        assertTrue(notFromHome.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(notFromHome).getNextStartedActivity().getComponent().getClassName());
    }
}
