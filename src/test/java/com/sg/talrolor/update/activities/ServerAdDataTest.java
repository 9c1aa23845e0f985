/*
 * Checks how server ad data flows through the app, with StubServer answering for the app's key.
 * MainActivity.loadServerAds fetches the data, stores the JSON through ApkBackupHelper and keeps
 * the isStatusChanged preference in step with the answer. When the status is changed, home
 * finishes itself and starts DemoActivity. DemoActivity splits the button text at "##" into a name
 * and a button label, loads the logo from the server and opens the store URL. Offline, the stored
 * flag alone sends the splash screen to DemoActivity.
 */
package com.sg.talrolor.update.activities;

import static com.sg.talrolor.update.TestSupport.waitUntil;
import static com.sg.talrolor.update.activities.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ApkBackupHelper;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.storage.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Server ad data: home stores it, a changed status opens DemoActivity; the offline start. */
@RunWith(RobolectricTestRunner.class)
public class ServerAdDataTest {

    /**
     * Base64 image bytes served as logo.png so that DemoActivity's ImageView receives a drawable.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both URLs point back at the running server, so the privacy page and the logo are fetched
     * from it; changed becomes isStatusChanged.
     */
    private static String adData(StubServer server, boolean changed, String buttonText) {
        return "{\"privacyUrl\":\"" + server.baseUrl() + "p.html\",\"changeStatus\":{\"description\":\"Moved\","
                + "\"buttonText\":\"" + buttonText + "\",\"playStoreUrl\":\"http://127.0.0.1/new\",\"appLogo\":\""
                + server.baseUrl() + "files/logo.png\",\"isStatusChanged\":" + changed + "}}";
    }

    private DemoActivity demo(Intent intent) {
        return Robolectric.buildActivity(DemoActivity.class, intent).setup().get();
    }

    @Test
    public void changedStatusFromServerOpensDemoScreen() throws Exception {
        // try-with-resources shuts the server down even when an assertion fails; pointAppAtThis
        // must run before any activity makes a request.
        try (StubServer server = new StubServer()) {
            server.pointAppAtThis();
            server.putAdData("com.sg.talrolor.update", adData(server, true, "New app##Install"));
            server.putFile("logo.png", Base64.decode(PNG, Base64.DEFAULT));
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A changed status makes home finish itself once the answer arrives, which happens off
            // the test thread, hence the wait.
            waitUntil(home::isFinishing);
            assertTrue(AppPref.getInstance(app).getValue("isStatusChanged", false));
            assertTrue(ApkBackupHelper.getAdDataJson(app).contains("New app##Install"));

            DemoActivity demo = demo(shadowOf(home).getNextStartedActivity());
            assertEquals("Moved", ((TextView) demo.findViewById(R.id.tvDescription)).getText().toString());
            // "New app##Install" is split at "##": the first part is the name and the second the
            // button label.
            assertEquals("New app", ((TextView) demo.findViewById(R.id.tvName)).getText().toString());
            assertEquals("Install", ((TextView) demo.findViewById(R.id.tvNavigate)).getText().toString());
            ImageView logo = demo.findViewById(R.id.ivLogo);
            // The logo is downloaded asynchronously, so the click waits until it has been drawn.
            waitUntil(() -> logo.getDrawable() != null);
            Intent store = click(demo, R.id.tvNavigate);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("http://127.0.0.1/new", store.getDataString());
        }
    }

    @Test
    public void failedOrErrorAnswerStoresNothingAndUnchangedStatusClearsFlagAndPlainButtonText() throws Exception {
        try (StubServer server = new StubServer()) {
            server.pointAppAtThis();
            // No ad data has been put yet, so the first request fails.
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            List<Boolean> loaded = new ArrayList<>();
            // loadServerAds reports success as a boolean; each call appends one entry, so the list
            // index is the call order.
            home.loadServerAds(loaded::add);
            waitUntil(() -> !loaded.isEmpty());
            assertEquals(false, loaded.get(0));
            // A failed request leaves the stored JSON at its empty-object default.
            assertEquals("{}", ApkBackupHelper.getAdDataJson(app));

            // The second, valid answer stores the JSON and sets the flag; its result is only
            // awaited, not checked.
            server.putAdData("com.sg.talrolor.update", adData(server, true, "Continue"));
            home.loadServerAds(loaded::add);
            waitUntil(() -> loaded.size() == 2);
            // An isError answer reports false and keeps both the flag and the JSON from the
            // previous good answer.
            server.putAdData("com.sg.talrolor.update", "{\"isError\":true,\"data\":[]}");
            home.loadServerAds(loaded::add);
            waitUntil(() -> loaded.size() == 3);
            assertEquals(false, loaded.get(2));
            assertTrue(AppPref.getInstance(app).getValue("isStatusChanged", false));
            assertTrue(ApkBackupHelper.getAdDataJson(app).contains(server.baseUrl() + "p.html"));

            // The flag is set true explicitly so that clearing it is observable whatever the
            // earlier calls left behind.
            AppPref.getInstance(app).setValue("isStatusChanged", true);
            server.putAdData("com.sg.talrolor.update", adData(server, false, "Continue"));
            home.loadServerAds(loaded::add);
            waitUntil(() -> loaded.size() == 4);
            assertEquals(true, loaded.get(3));
            assertFalse(AppPref.getInstance(app).getValue("isStatusChanged", true));

            // Button text without "##" is shown unchanged, and the name falls back to the app name
            // string.
            DemoActivity demo = demo(new Intent(app, DemoActivity.class));
            assertEquals("Continue", ((TextView) demo.findViewById(R.id.tvNavigate)).getText().toString());
            assertEquals(app.getString(R.string.app_name), ((TextView) demo.findViewById(R.id.tvName)).getText().toString());
        }
    }

    @Test
    public void offlineStartWithChangedStatusOpensDemoScreen() {
        AppPref.getInstance(app).setValue("isStatusChanged", true);
        // With no network, the decision rests only on the stored flag.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the clock by three seconds runs the splash's delayed navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DemoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
