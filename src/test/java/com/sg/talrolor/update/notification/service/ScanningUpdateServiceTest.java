/*
 * Opens AllUpdateActivity, which requests ScanningUpdateService, then starts that service by hand
 * against StubServer store pages for three installed apps. The test then checks the stored rows,
 * the summary notification and the list the activity shows. a.hidden is installed with its sixth
 * flag false and is absent from the rows. a.varies shows that a non-numeric store version still
 * gives a row, with no version suffix.
 */
package com.sg.talrolor.update.notification.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.TestSupport;
import com.sg.talrolor.update.activities.AllUpdateActivity;
import com.sg.talrolor.update.datalayers.storage.TableAppUpdateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** The update scan as All updates starts it: stored rows, progress broadcasts, notification, list. */
@RunWith(RobolectricTestRunner.class)
public class ScanningUpdateServiceTest {

    @Test
    public void scanStartedByAllUpdatesStoresNotifiesAndLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.installApp("a.newer", "Newer", "1.0", 0, false, true, null);
        TestSupport.installApp("a.varies", "Varies", "1.0", 0, false, true, null);
        TestSupport.installApp("a.hidden", "Hidden", "1.0", 0, false, false, null);
        try (StubServer server = new StubServer()) {
            server.pointAppAtThis();
            server.putStoreApp("a.newer", "2.0", "10 March 2020");
            server.putStoreApp("a.varies", "Varies with device", "10 March 2020");
            server.putStoreApp("a.hidden", "2.0", "10 March 2020");
            AllUpdateActivity activity = Robolectric.buildActivity(AllUpdateActivity.class).setup().get();
            // The service start is only waited for, not assumed at once; until the scan ends the
            // progress view must be visible.
            TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rlProgress).getVisibility());
            // Robolectric does not run started services itself, so the recorded intent is replayed
            // through buildService and the service sees the same extras.
            Robolectric.buildService(ScanningUpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            TestSupport.waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());

            // Rows are sorted before comparing so storage order does not matter; a.varies gets a
            // bare "Update Now" because its store version is not a number.
            assertEquals("[a.newer: Update Now v- 2.0, a.varies: Update Now]", new TableAppUpdateData(app).getUpdateData()
                    .stream().map(row -> row.getPackageName() + ": " + row.getNewUpdate()).sorted().collect(Collectors.toList()).toString());
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            // Two stored rows give "2 apps ready to update"; the hidden app is not counted.
            assertEquals("2 apps ready to update", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(AllUpdateActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

            // Two seconds of main-looper time let the activity's delayed handling of the scan
            // result run before the list is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rlAppList).getVisibility());
            assertEquals("Updates available: 2", ((TextView) activity.findViewById(R.id.tvtittle)).getText().toString());
        }
    }
}
