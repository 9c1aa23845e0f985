/*
 * Tests the Scan APK screen against archives that apk() builds on disk by running aapt in a child
 * process. Each test writes files into the app's storage directory, opens ScanApkActivity, waits
 * until the activity has set its adapter, and then reads labels and views from the RecyclerView's
 * rows. emptyStorage runs before and after every test, so a test only ever sees its own files. The
 * tests need an aapt executable on the PATH and the framework resource archive at the path passed
 * with -I.
 */
package com.sg.talrolor.update.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.common.Utils;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** The Scan APK screen over real archives made with aapt at run time. */
@RunWith(RobolectricTestRunner.class)
public class ScanApkActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the folder the tests fill, and the activity lists what is in it.
     */
    private final File dir = new File(Utils.getStorageDirectory(app));

    /**
     * mkdirs comes first because listFiles returns null for a missing folder. Only plain files
     * directly inside are removed; delete fails quietly on a folder that is not empty.
     */
    @Before
    @After
    public void emptyStorage() {
        dir.mkdirs();
        for (File f : dir.listFiles()) {
            f.delete();
        }
    }

    /** Writes name.apk for pkg/version (padKb of stored padding), dated day of March 2023. */
    private File apk(String name, String pkg, String version, int padKb, int day) throws Exception {
        // The work folder is named after the APK, so a repeated name overwrites the earlier
        // manifest and padding.
        File work = new File(app.getCacheDir(), name);
        File assets = new File(work, "assets");
        assets.mkdirs();
        File manifest = new File(work, "AndroidManifest.xml");
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + pkg + "\" android:versionName=\"" + version + "\"><application android:label=\"" + name + "\"/></manifest>");
        // The padding is all zero bytes, and the -0 bin flag below stores .bin files uncompressed,
        // so padKb adds its full size to the archive. For example, 1536 KB is 1,572,864 bytes,
        // which is 1.5 × 1,048,576 and shows as 1.5MB.
        Files.write(new File(assets, "pad.bin").toPath(), new byte[padKb * 1024]);
        File out = new File(dir, name + ".apk");
        // -f overwrites an existing output, and -I supplies the framework resources that the
        // android: attributes in the manifest resolve against. inheritIO sends aapt's messages to
        // the test log.
        Process p = new ProcessBuilder("aapt", "package", "-f", "-0", "bin", "-M", manifest.getPath(), "-A", assets.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath()).inheritIO().start();
        // A nonzero exit code fails the test here rather than leaving a missing or partial file.
        assertEquals(0, p.waitFor());
        // Setting the modification time at noon of the given day lets a test fix the list order; a
        // higher day is newer.
        out.setLastModified(new GregorianCalendar(2023, Calendar.MARCH, day, 12, 0).getTimeInMillis());
        return out;
    }

    private ScanApkActivity open(Intent intent) {
        // Setup can return before the listing is ready, so this waits until the adapter has been
        // assigned.
        ScanApkActivity activity = Robolectric.buildActivity(ScanApkActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> activity.adapter != null);
        return activity;
    }

    private View row(ScanApkActivity activity, int row) {
        // Idling applies pending adapter updates and layout first. getChildAt counts attached
        // rows, so the index is the on-screen position.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.rvApks.getChildAt(row);
    }

    private String text(ScanApkActivity activity, int row, int id) {
        return ((TextView) row(activity, row).findViewById(id)).getText().toString();
    }

    @Test
    public void homeTileListsApksNewestFirstWithInstallAndShare() throws Exception {
        // Only com.example.two is registered as installed, so only Two's row shows the install
        // info.
        TestSupport.installApp("com.example.two", "Two", "2.0", 1000L, false, true, null);
        // One is 1.5 MB and dated day 5, Two has no padding and is dated day 20, so Two sorts
        // first as the newer file.
        apk("One", "com.example.one", "1.0", 1536, 5);
        File two = apk("Two", "com.example.two", "2.5", 0, 20);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlScanApk).performClick();
        ScanApkActivity activity = open(shadowOf(main).getNextStartedActivity());

        assertEquals(2, activity.rvApks.getChildCount());
        assertEquals("Two", text(activity, 0, R.id.tvApkName));
        assertEquals("V 2.5", text(activity, 0, R.id.tvApkVersion));
        // The date label is day, month and year joined by dots, taken from the modification time
        // apk() set.
        assertEquals("20.03.2023", text(activity, 0, R.id.tvApkDate));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.tvInstallinfo).getVisibility());
        assertEquals("One", text(activity, 1, R.id.tvApkName));
        assertEquals("1.5MB", text(activity, 1, R.id.tvApkSize));
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.tvInstallinfo).getVisibility());

        // Install is a view intent with the package-archive MIME type on a content URI from the
        // app's provider, carrying a read grant so the installer can open the file.
        row(activity, 0).findViewById(R.id.tvInstallApk).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content://com.sg.talrolor.update.provider/media/Two.apk", uri.toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Share wraps a send intent carrying the same URI in a chooser, and the shared file is
        // left in place.
        row(activity, 0).findViewById(R.id.tvShareApk).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(two.exists());
    }

    @Test
    public void deleteRemovesExactlyTheCheckedFiles() throws Exception {
        // Days 1, 2 and 3 make the order C, B, A, at rows 0, 1 and 2.
        File a = apk("A", "com.example.a", "1", 0, 1);
        File b = apk("B", "com.example.b", "1", 0, 2);
        File c = apk("C", "com.example.c", "1", 0, 3);
        ScanApkActivity activity = open(new Intent(app, ScanApkActivity.class));
        // The delete icon stays hidden while nothing is checked.
        assertEquals(View.GONE, activity.ivDelete.getVisibility());

        // Row 0 (C) is checked, row 2 (A) is checked and then unchecked, and row 1 (B) is checked.
        // So the delete must remove C and B and keep A, which shows the toggle really clears a
        // check.
        row(activity, 0).findViewById(R.id.cbapk).performClick();
        row(activity, 2).findViewById(R.id.cbapk).performClick();
        row(activity, 2).findViewById(R.id.cbapk).performClick();
        row(activity, 1).findViewById(R.id.cbapk).performClick();
        assertEquals(View.VISIBLE, activity.ivDelete.getVisibility());
        activity.ivDelete.performClick();

        assertFalse(c.exists());
        assertFalse(b.exists());
        assertTrue(a.exists());
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("A", text(activity, 0, R.id.tvApkName));
        // Once the checked files are gone, nothing is checked and the icon is hidden again.
        assertEquals(View.GONE, activity.ivDelete.getVisibility());
    }

    @Test
    public void folderWithoutReadableApksShowsEmptyView() throws Exception {
        // Three bytes are not a readable archive and the .txt file is not an APK, so both are
        // skipped and the list is empty.
        Files.write(new File(dir, "broken.apk").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(dir, "notes.txt").toPath(), new byte[]{1});
        ScanApkActivity activity = open(new Intent(app, ScanApkActivity.class));
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.llEmptyViewMain.getVisibility());
        assertEquals(View.GONE, activity.rvApks.getVisibility());
        assertEquals(app.getString(R.string.no_apk_found),
                ((TextView) activity.llEmptyViewMain.findViewById(R.id.tvEmptyTitle)).getText().toString());
    }
}
