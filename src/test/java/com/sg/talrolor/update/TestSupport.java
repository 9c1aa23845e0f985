/*
 * Gives the tests two kinds of shared setup: polling for background results by repeatedly idling
 * Robolectric's main looper, and registering fake installed packages with the shadow package
 * manager. setLocalTime shifts the default time zone instead of the clock, and callers must
 * restore the zone it returns.
 */
package com.sg.talrolor.update;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting for the app's background work, and installed apps registered with
 * Robolectric's package manager.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds, giving the app's threads (AsyncTask, HTTP)
     * time to post back; fails after ten seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs whatever background threads have posted, so the condition sees
            // their results before the deadline is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The short sleep lets those threads progress between polls instead of spinning.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Installs an app; a launchable one gets a MAIN/LAUNCHER activity. sourceDir may be null.
     */
    public static PackageInfo installApp(String packageName, String label, String versionName, long lastUpdateTime,
                                         boolean system, boolean launchable, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        // First install is one second before the given update time, keeping the two ordered.
        info.firstInstallTime = lastUpdateTime - 1000;
        info.lastUpdateTime = lastUpdateTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Only the system flag is set, so the app counts as a user app unless system is true.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.sourceDir = sourceDir;
        info.applicationInfo.publicSourceDir = sourceDir;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        if (launchable) {
            // The activity name is the package name plus .MainActivity; the MAIN/LAUNCHER filter
            // added below is what makes a launcher query find the app.
            ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
            packageManager.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(main, filter);
        }
        return info;
    }

    /**
     * Sets the default time zone so that the local clock now reads hour:minute:second, since
     * Calendar.getInstance() follows the real clock; returns the old zone to restore.
     */
    public static TimeZone setLocalTime(int hour, int minute, int second) {
        TimeZone old = TimeZone.getDefault();
        long day = 86_400_000L;
        // Offset is the target time of day minus now, reduced modulo one day into [0, day).
        // Example: with UTC now 10:00:00 and target 08:30:30 the difference is -1:29:30, floorMod
        // gives 22:30:30, which is over half a day, so the next line subtracts a day and uses
        // -1:29:30.
        long offset = Math.floorMod(((hour * 60L + minute) * 60 + second) * 1000 - System.currentTimeMillis(), day);
        // Folding into plus or minus twelve hours keeps the offset small enough for the int cast.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
        return old;
    }
}
