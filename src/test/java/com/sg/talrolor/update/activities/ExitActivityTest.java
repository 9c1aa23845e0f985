/*
 * Tests the exit screen opened by Back on the home screen. The privacy link is checked against a
 * URL saved beforehand, No and Back just close the screen, and Yes is checked by installing a
 * security manager that turns System.exit into a SecurityException carrying the status, restoring
 * the previous manager afterwards.
 */
package com.sg.talrolor.update.activities;

import static com.sg.talrolor.update.activities.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import app.common.ApkBackupHelper;

import com.sg.talrolor.update.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.security.Permission;

/** Exit: Yes closes the app, No and Back close the screen, the privacy link. */
@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    /** Turns the app's System.exit into an exception that carries its status. */
    private static final class ExitTrap extends SecurityManager {
        /**
         * Allows every other permission check, so only exit is trapped and the test can still
         * restore the previous manager.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    /**
     * Opens ExitActivity from the intent that Back on MainActivity starts.
     */
    private ExitActivity openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        return Robolectric.buildActivity(ExitActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void yesExitsNoAndBackCloseThePrivacyLinkOpensStoredUrl() {
        // The privacy link reads its URL from this saved JSON.
        ApkBackupHelper.saveAdDataJson(RuntimeEnvironment.getApplication(), "{\"privacyUrl\":\"http://127.0.0.1/p.html\"}");
        ExitActivity exit = openFromHome();
        Intent privacy = click(exit, R.id.rlPolicy);
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://127.0.0.1/p.html", privacy.getStringExtra("url"));

        click(exit, R.id.btnNo);
        assertTrue(exit.isFinishing());
        exit = openFromHome();
        exit.onBackPressed();
        assertTrue(exit.isFinishing());

        exit = openFromHome();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new ExitTrap());
        try {
            // Yes must call System.exit(0); reaching fail means the click returned without
            // exiting.
            exit.findViewById(R.id.btnYes).performClick();
            fail("System.exit not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Besides exiting, the activity is also left finishing.
        assertTrue(exit.isFinishing());
    }
}
