/*
 * Tests the detail screen built from the four extras the list screen passes. The update button
 * text is read after the store lookup finishes, for each answer of the stub server and for a
 * closed server. The other tests check launching the app, the store round trip that returns 4000
 * once the package is removed, and clearing an app's cache folders under external storage.
 */
package com.sg.talrolor.update.activities;

import static com.sg.talrolor.update.TestSupport.installApp;
import static com.sg.talrolor.update.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.sg.talrolor.update.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

/**
 * The app detail screen: launch, clearing cache folders, and the store's answer on its button.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private static DetailActivity openDetail(String packageName) {
        Intent intent = new Intent()
                .putExtra("PackageName", packageName)
                .putExtra("AppName", "Zeta")
                .putExtra("AppVersion", "1.0")
                .putExtra("AppSource", "/data/app/zeta.apk");
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static String updateButtonText(DetailActivity detail) {
        TextView button = detail.findViewById(R.id.tvUpdatebutton);
        // The button reads "Checking" while the lookup runs; waiting past that yields the final
        // answer.
        waitUntil(() -> !button.getText().toString().startsWith("Checking"));
        return button.getText().toString();
    }

    @Test
    public void updateButtonShowsEachStoreAnswer() throws Exception {
        // All three are installed at 1.0; the server knows newer at 2.1 and same at 1.0, and has
        // no entry for unknown.
        installApp("com.example.newer", "Newer", "1.0", 1000, false, true, null);
        installApp("com.example.same", "Same", "1.0", 1000, false, true, null);
        installApp("com.example.unknown", "Unknown", "1.0", 1000, false, true, null);
        try (StubServer server = new StubServer()) {
            server.pointAppAtThis();
            server.putStoreApp("com.example.newer", "2.1", "12 March 2024");
            server.putStoreApp("com.example.same", "1.0", "12 March 2024");

            assertEquals("Update now 2.1", updateButtonText(openDetail("com.example.newer")));
            assertEquals("No update", updateButtonText(openDetail("com.example.same")));
            assertEquals("Unpublished", updateButtonText(openDetail("com.example.unknown")));
        }
        // After the server closes, the lookup fails and the button reports no network.
        assertEquals("No network", updateButtonText(openDetail("com.example.same")));
    }

    @Test
    public void launchesTheAppAndReturns4000WhenItIsGoneAfterTheStore() {
        installApp("com.example.zeta", "Zeta", "1.0", 1000, false, true, null);
        DetailActivity detail = openDetail("com.example.zeta");

        detail.findViewById(R.id.llLaunchApp).performClick();
        assertEquals("com.example.zeta", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());

        // Idling settles the launch before the store button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.llOpenPlaystoreApp).performClick();
        // The store opens only after the dialog's Yes, with a market link for the package.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertEquals("market://details?id=com.example.zeta", store.getDataString());

        // The package is removed before the store result arrives, so the activity returns 4000 and
        // finishes even though the store's result code was 0.
        shadowOf(detail.getPackageManager()).removePackage("com.example.zeta");
        shadowOf(detail).receiveResult(store, 0, null);
        assertEquals(4000, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void clearTempEmptiesOnlyCacheFoldersAndKeepsThem() throws Exception {
        File appData = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.zeta");
        File cached = new File(appData, "cache/images/a.png");
        // A folder named cache deeper inside files, used to show that only the top-level cache
        // folder is cleared.
        File kept = new File(appData, "files/cache/b.txt");
        assertTrue(cached.getParentFile().mkdirs() && kept.getParentFile().mkdirs());
        assertTrue(cached.createNewFile() && kept.createNewFile());

        openDetail("com.example.zeta").clearAppTempFiles("com.example.zeta");

        // The cache folder survives but is empty, so nested folders such as images are removed
        // too.
        assertTrue(new File(appData, "cache").isDirectory());
        assertEquals(0, new File(appData, "cache").list().length);
        assertTrue(kept.exists());
        assertFalse(cached.exists());
    }
}
