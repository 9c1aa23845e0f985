/*
 * Drives the home screen under Robolectric. The first test checks that one setup enqueues exactly
 * one reminder work and starts TimerService. It then checks that each tile starts the expected
 * screen with the expected int extra, that back opens ExitActivity without finishing home, and
 * that the rate icon opens the rating dialog. The second test checks that SplashActivity stores
 * both purchase flags as false, and that offline home shows the pending-purchase dialog and an
 * offline dialog whose close button dismisses it. The click helper is package-visible so the other
 * activity tests here reuse it.
 */
package com.sg.talrolor.update.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import androidx.work.WorkManager;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.storage.AppPref;
import com.sg.talrolor.update.notification.service.TimerService;
import com.sg.talrolor.update.notification.workmanager.NotificationWorkStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home and the remove-ads purchase. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric's application for this test, used both for preference lookups and for the
     * WorkManager instance the test application installs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the view, idles the main looper so anything the handler posted runs, then takes the
     * next started activity intent off the shadow's queue; it returns null when the click started
     * nothing.
     */
    static Intent click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeSchedulesReminderStartsTimerAndTilesOpenTheirScreens() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The work tag is the worker's class name; get() returns at once because the installed
        // WorkManager runs synchronously, and a count of 1 means setup enqueued it once.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(NotificationWorkStart.class.getName()).get().size());
        assertEquals(TimerService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        Intent intent = click(home, R.id.rlAppUpdate);
        // Joining class name and extra checks both in one assertion, e.g. ListActivity's name
        // followed by 24; a missing extra falls back to 0 and fails.
        assertEquals(ListActivity.class.getName() + 24, intent.getComponent().getClassName() + intent.getIntExtra("REQ_CODE", 0));
        intent = click(home, R.id.rlAppBackUp);
        assertEquals(ListActivity.class.getName() + 22, intent.getComponent().getClassName() + intent.getIntExtra("REQ_CODE", 0));
        intent = click(home, R.id.rlAllUpdate);
        assertEquals(AllUpdateActivity.class.getName() + 21, intent.getComponent().getClassName() + intent.getIntExtra("from_home", 0));
        assertEquals(DeviceSystemAppActivity.class.getName(), click(home, R.id.rlSysUpdate).getComponent().getClassName());
        assertEquals(ScanApkActivity.class.getName(), click(home, R.id.rlScanApk).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(home, R.id.ivSetting).getComponent().getClassName());

        // Back starts ExitActivity but leaves home running, so isFinishing stays false.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());

        // The returned intent is ignored; the rate icon shows a dialog rather than starting a
        // screen.
        click(home, R.id.ivRateApp);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ratingView));
    }

    @Test
    public void removeAdsOfflineAndPendingDialogsAndSplashStoresUnpaidState() {
        AppPref pref = AppPref.getInstance(app);
        // The flag is set true before the splash runs so the reset below is observable.
        pref.setValue("IS_PURCHASE_PENDING", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The default of true means these only pass if false was actually stored.
        assertFalse(pref.getValue("REMOVE_ADS_KEY", true));
        assertFalse(pref.getValue("IS_PURCHASE_PENDING", true));

        pref.setValue("IS_PURCHASE_PENDING", true);
        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pending flag alone makes home show this dialog during setup, with a buy button.
        Dialog pending = ShadowDialog.getLatestDialog();
        assertTrue(pending.isShowing());
        assertNotNull(pending.findViewById(R.id.tvBuy));

        // Offline, the remove-ads icon shows a dialog with a close button instead of the buy flow.
        click(home, R.id.ivInApp);
        Dialog offline = ShadowDialog.getLatestDialog();
        assertNotNull(offline.findViewById(R.id.ivClose));
        offline.findViewById(R.id.ivClose).performClick();
        assertFalse(offline.isShowing());
    }
}
