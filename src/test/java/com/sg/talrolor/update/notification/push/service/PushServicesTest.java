/*
 * Finds the push message service and the token service by their intent actions in the app's
 * manifest, then creates and starts them with Robolectric. Each must stop itself after one start
 * command. A message with a title and body must post no notification, and a token refresh must log
 * the current instance token once under "FCM Token".
 */
package com.sg.talrolor.update.notification.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The push message and token services, found through the manifest's actions. */
@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Restricting the query to the app's own package and requiring exactly one match means the
     * manifest declares a single handler for the action. startCommand passes flags 0 and start id
     * 1, and isStoppedBySelf is true only if the service called stopSelf.
     */
    private Service start(String action, Intent intent) throws Exception {
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(new Intent(action).setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        Class<? extends Service> type = Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class);
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void messageIsHandledWithoutNotification() throws Exception {
        start("com.google.firebase.MESSAGING_EVENT", new Intent().putExtra("title", "Hi").putExtra("body", "News"));
        // Zero notifications means the message was handled without posting anything.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void tokenRefreshLogsToken() throws Exception {
        start("com.google.firebase.INSTANCE_ID_EVENT", new Intent());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FCM Token");
        assertEquals(1, logs.size());
        // The single log entry must match the token FirebaseInstanceId returns now.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), logs.get(0).msg);
    }
}
