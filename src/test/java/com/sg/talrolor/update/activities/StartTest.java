/*
 * Starts the app the way the launcher does: the package's launch intent must resolve to
 * SplashActivity. The splash shows the version label once the main looper idles, and after three
 * seconds of looper time it starts MainActivity and finishes.
 */
package com.sg.talrolor.update.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sg.talrolor.update.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashShowsVersionThenOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Idling runs the posted work so the version label is filled in before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Version 1.1.2", ((TextView) splash.findViewById(R.id.tvAppVersion)).getText().toString());

        // Advancing the looper clock by three seconds lets the splash's delayed start of home run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
