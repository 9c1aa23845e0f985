/*
 * One method receives each result. packageInfo is the object that was passed in, or null when none
 * was given.
 */
package app.updater.core.lib.version;

import android.content.pm.PackageInfo;

/**
 * Answer of AppInfoLoader, delivered on the main thread. status is the store's "Updated" date, or
 * "Unpublished" or "NetworkError" with an empty latestVersionName.
 */
public interface VersionCallback {

    void versionCall(PackageInfo packageInfo, String latestVersionName, String status, boolean needUpdate);
}
