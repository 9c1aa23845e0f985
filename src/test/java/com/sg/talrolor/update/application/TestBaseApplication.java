package com.sg.talrolor.update.application;

/**
 * Robolectric uses this in place of BaseApplication: it does the host's part of starting
 * WorkManager, which Robolectric's missing provider start would otherwise leave undone.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        WorkManagerTestSupport.initialize(this);
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        WorkManagerTestSupport.close();
        super.onTerminate();
    }
}
