package com.sg.talrolor.update.application;

import org.robolectric.shadows.ShadowEnvironment;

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
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        WorkManagerTestSupport.close();
        super.onTerminate();
    }
}
