/*
 * Starts nothing; it only posts the callback to the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: it initialises at once
 * and fills no ad.
 */
public class MobileAds {

    public static void initialize(Context context) {
    }

    /**
     * Reports back on the main thread, as the SDK does once it is ready.
     */
    public static void initialize(Context context, Runnable onInitializationComplete) {
        new Handler(Looper.getMainLooper()).post(onInitializationComplete);
    }
}
