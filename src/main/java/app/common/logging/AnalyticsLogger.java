/*
 * Debug lines go under the caller's tag, and events go as info lines under one fixed tag, in the
 * form name, colon, value.
 */
package app.common.logging;

import android.util.Log;

/**
 * Writes diagnostic lines and named events to the system log.
 */
public class AnalyticsLogger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logEvent(String name, String value) {
        Log.i("AnalyticsEvent", name + ": " + value);
    }
}
