/*
 * Covers the list screen reached from the home tiles and the system menu. openList clicks a tile,
 * builds ListActivity from the intent that click started and waits for the adapter to exist;
 * tapRow forces a layout so row views can be found. Tests install fake packages through
 * TestSupport, then check which apps each list keeps and in what order, search filtering, the
 * detail intent and its 4000 result, the phone update settings choice, and the APK backup copy.
 */
package com.sg.talrolor.update.activities;

import static com.sg.talrolor.update.TestSupport.installApp;
import static com.sg.talrolor.update.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.Utils;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.model.AppModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The app lists (installed, system, backup), their search and rows, and the phone update.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    private static ListActivity openList(View tile, android.app.Activity from) {
        tile.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        // The adapter is set once the app list has loaded, so waiting on it avoids reading an
        // empty screen.
        waitUntil(() -> list.adapter != null);
        return list;
    }

    private static String[] names(List<Object> apps) {
        return apps.stream().map(app -> ((AppModel) app).getAppName()).toArray(String[]::new);
    }

    private static void tapRow(ListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rvApps);
        // Measuring and laying out the RecyclerView binds its view holders; without a layout it
        // has no rows to look up by position.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void installedAppsAreUserAppsByNameSearchableAndOpenTheirDetail() {
        // Three user apps, one of them not launchable, and one system app; the detail extras
        // checked later come from these values.
        installApp("com.example.zeta", "zeta", "1.0", 1000, false, true, "/data/app/zeta.apk");
        installApp("com.example.alpha", "Alpha", "2.0", 2000, false, false, "/data/app/alpha.apk");
        installApp("com.example.beta", "beta", "3.0", 3000, false, true, "/data/app/beta.apk");
        installApp("com.example.system", "Clock", "4.0", 4000, true, true, "/system/app/clock.apk");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListActivity list = openList(main.findViewById(R.id.rlAppUpdate), main);

        // The user list keeps the non-launchable Alpha, drops the system Clock and orders names
        // ignoring case; the second name is a package the test did not install.
        assertArrayEquals(new String[]{"Alpha", "Apps & Android System Update", "beta", "zeta"},
                names(list.adapter.getCurrentList()));

        list.svList.setIconified(false);
        // The query matches case-insensitively inside names: "ET" finds beta and zeta but not
        // Alpha.
        list.svList.setQuery("ET", false);
        waitUntil(() -> list.adapter.getCurrentList().size() == 2);
        assertArrayEquals(new String[]{"beta", "zeta"}, names(list.adapter.getCurrentList()));

        // Position 1 of the filtered list is zeta.
        tapRow(list, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.zeta", detail.getStringExtra("PackageName"));
        assertEquals("zeta", detail.getStringExtra("AppName"));
        assertEquals("1.0", detail.getStringExtra("AppVersion"));
        assertEquals("/data/app/zeta.apk", detail.getStringExtra("AppSource"));
        // The selected position is zeta's index in the full list, 3, not its filtered index 1, and
        // the full list is shown again after the tap.
        assertEquals(3, list.selectedPosition);
        waitUntil(() -> list.adapter.getCurrentList().size() == 4);

        // Back from the store with the app gone: DetailActivity answers 4000 and the row goes.
        shadowOf(list).receiveResult(detail, 4000, null);
        // Result 4000 removes just the selected row.
        assertArrayEquals(new String[]{"Alpha", "Apps & Android System Update", "beta"},
                names(list.adapter.getCurrentList()));
    }

    @Test
    public void systemAppsAreLaunchableSystemAppsNewestUpdateFirst() {
        // A user app, two launchable system apps and one system app without a launcher entry.
        installApp("com.example.user", "User", "1.0", 5000, false, true, null);
        installApp("com.example.old", "Old", "1.0", 1000, true, true, null);
        installApp("com.example.hidden", "Hidden", "1.0", 9000, true, false, null);
        installApp("com.example.new", "New", "1.0", 3000, true, true, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlSysUpdate).performClick();
        DeviceSystemAppActivity menu = Robolectric.buildActivity(DeviceSystemAppActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListActivity list = openList(menu.findViewById(R.id.llsysappUpdte), menu);

        assertEquals(25, list.requestType);
        // Only launchable system apps remain, newest last update first: New at 3000 before Old at
        // 1000, while Hidden at 9000 is dropped although it is newest.
        assertArrayEquals(new String[]{"New", "Old"}, names(list.adapter.getCurrentList()));
    }

    @Test
    public void phoneUpdateOpensSystemUpdateSettingsOrGeneralSettings() {
        // With nothing resolving the system update action, Update now falls back to general
        // settings.
        DeviceSystemAppActivity menu = Robolectric.buildActivity(DeviceSystemAppActivity.class).setup().get();
        menu.findViewById(R.id.llPhoneUpdate).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdateNow).performClick();
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());

        Intent systemUpdate = new Intent("android.settings.SYSTEM_UPDATE_SETTINGS");
        android.content.pm.ResolveInfo handler = new android.content.pm.ResolveInfo();
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "com.android.settings";
        handler.activityInfo.name = "SystemUpdate";
        // Once a handler resolves the system update action, the same button starts that action
        // instead.
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(systemUpdate, handler);
        menu.findViewById(R.id.llPhoneUpdate).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdateNow).performClick();
        assertEquals("android.settings.SYSTEM_UPDATE_SETTINGS", shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void backupCopiesTheApkThenOpensScanApk() throws Exception {
        // A five-byte temp file serves as the APK so the copy can be compared byte for byte.
        File source = File.createTempFile("zeta", ".apk");
        Files.write(source.toPath(), new byte[]{1, 2, 3, 4, 5});
        installApp("com.example.zeta", "Zeta", "1.0", 1000, false, true, source.getPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListActivity list = openList(main.findViewById(R.id.rlAppBackUp), main);
        // The row is located by name because the list also holds a package the test did not
        // install.
        int zeta = Arrays.asList(names(list.adapter.getCurrentList())).indexOf("Zeta");

        RecyclerView rows = list.findViewById(R.id.rvApps);
        // Tapping the row opens the detail screen, while the row's own backup button does the
        // copy.
        tapRow(list, zeta);
        assertEquals(DetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        rows.findViewHolderForAdapterPosition(zeta).itemView.findViewById(R.id.btnBackup).performClick();
        // The copy finishes in the background, after which ScanApkActivity is started with 11 as
        // its request extra.
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent scan = shadowOf(list).getNextStartedActivity();
        assertEquals(ScanApkActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(11, scan.getIntExtra("REQFOR_ADDNOT_LOAD", 0));
        // The copy is named from label and version, here "Zeta v-1.0.apk", in the app's storage
        // directory.
        File copy = new File(Utils.getStorageDirectory(list), "Zeta v-1.0.apk");
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));

        list.svList.setIconified(false);
        list.svList.setQuery("no such app", false);
        // A query that matches nothing hides the list and shows the empty view with its title.
        waitUntil(() -> list.adapter.getCurrentList().isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals("No apps found", ((TextView) list.findViewById(R.id.tvEmptyTitle)).getText().toString());
    }
}
