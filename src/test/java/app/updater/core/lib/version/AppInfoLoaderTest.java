/*
 * Checks the version answer AppInfoLoader gives for a PackageInfo against a stub store server.
 * Each call records, inside its callback, whether it ran on the main looper together with the four
 * delivered values, and waits by idling the main looper until the callback fires. The cases cover
 * a newer store version, an equal one, the "Varies with device" version decided by last update
 * time, an unpublished package, null input and a closed server.
 */
package app.updater.core.lib.version;

import static org.junit.Assert.*;

import android.content.pm.PackageInfo;
import android.os.Looper;

import app.common.DateParser;

import com.sg.talrolor.update.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import stubserver.StubServer;

/** AppInfoLoader's answers for each store case, delivered on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoLoaderTest {

    private static PackageInfo app(String packageName, String versionName, long lastUpdateTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.lastUpdateTime = lastUpdateTime;
        return info;
    }

    private static void assertAnswer(PackageInfo info, String version, String status, boolean needUpdate) {
        // One-element array so the lambda can store its result; the first entry is true only when
        // the callback ran on the main looper.
        Object[][] answer = new Object[1][];
        new AppInfoLoader(RuntimeEnvironment.getApplication()).loadVersion(info, (p, v, s, u) ->
                answer[0] = new Object[]{Looper.myLooper() == Looper.getMainLooper(), p, v, s, u});
        TestSupport.waitUntil(() -> answer[0] != null);
        assertArrayEquals(new Object[]{true, info, version, status, needUpdate}, answer[0]);
    }

    @Test
    public void answersEachStoreCase() throws Exception {
        String updated = "10 March 2020";
        long date = DateParser.parseLongDate(updated);
        PackageInfo known = app("a.newer", "1.0", date);
        try (StubServer server = new StubServer()) {
            server.pointAppAtThis();
            server.putStoreApp("a.newer", "2.0", updated);
            server.putStoreApp("a.same", "1.0", updated);
            server.putStoreApp("a.varies", "Varies with device", updated);
            assertAnswer(known, "2.0", updated, true);
            assertAnswer(app("a.same", "1.0", 0), "1.0", updated, false);
            // For "Varies with device" the version comes back as "0" and the update flag follows
            // the install time: one millisecond before the store date means an update, the same
            // instant means none.
            assertAnswer(app("a.varies", "1.0", date - 1), "0", updated, true);
            assertAnswer(app("a.varies", "1.0", date), "0", updated, false);
            assertAnswer(app("a.unknown", "1.0", 0), "", "Unpublished", false);
            assertAnswer(null, "", "NetworkError", false);
        }
        // Once the server is closed, the same known app gets a NetworkError.
        assertAnswer(known, "", "NetworkError", false);
    }
}
