/*
 * Runs three setup steps before BaseApplication's own onCreate: it installs a synchronous
 * WorkManager, adds a shared storage volume and re-enables ButterKnife's clicks. All three run
 * before super.onCreate, so the base start already finds them in place. On terminate it closes the
 * WorkManager database before the base shutdown.
 */
package com.sg.talrolor.update.application;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric uses this in place of BaseApplication: it does the host's part of starting
 * WorkManager, which Robolectric's missing provider start would otherwise leave undone, and gives
 * the device a shared storage volume (getExternalMediaDirs is empty without one).
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        WorkManagerTestSupport.initialize(this);
        ShadowEnvironment.addExternalDir("storage");
        enableClicks();
        super.onCreate();
    }

    // ButterKnife's debouncer turns clicks back on by a post that Robolectric drops when a test ends.
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onTerminate() {
        // The database is closed before the base terminate runs.
        WorkManagerTestSupport.close();
        super.onTerminate();
    }
}
