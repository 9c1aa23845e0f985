/*
 * Compares an installed app with its store listing. loadVersion hands the work to a static pool of
 * four threads that every instance shares, so at most four page fetches run at once. Each task
 * downloads the details page, pulls out the version and "Updated" text with findField, and decides
 * whether an update is needed. It then posts the result to the main thread through the instance's
 * Handler. A missing PackageInfo or a failed fetch also ends in a callback on the main thread.
 */
package app.updater.core.lib.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import app.common.ApkBackupHelper;
import app.common.AppConfig;
import app.common.DateParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an app's store page off the main thread and tells whether the installed version is behind
 * the one the store offers.
 */
public class AppInfoLoader {

    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler;

    public AppInfoLoader(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Calls back with the store's version ("0" when the store names none, as for "Varies with
     * device") and its "Updated" date; an unknown package gives ("", "Unpublished") and a failed
     * fetch or a missing PackageInfo ("", "NetworkError"), neither needing an update.
     */
    public void loadVersion(PackageInfo packageInfo, VersionCallback callback) {
        if (packageInfo == null) {
            // Posted rather than called directly, so the callback runs on the main thread after
            // loadVersion returns, like every other result.
            mainHandler.post(() -> callback.versionCall(null, "", "NetworkError", false));
            return;
        }
        executor.execute(() -> {
            String latestVersionName = "";
            String status;
            boolean needUpdate = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.storeDetailsUrl + packageInfo.packageName).openConnection();
                // Both limits are 15 seconds. A timeout throws an IOException and so ends as
                // NetworkError.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                    status = "Unpublished";
                } else {
                    String page = ApkBackupHelper.readText(connection.getInputStream());
                    latestVersionName = findField(page, "Current Version");
                    status = findField(page, "Updated");
                    // A version with no digit at all, such as "Varies with device", cannot be
                    // compared. Instead, the store's update date is compared with the local
                    // install's last update time.
                    if (!latestVersionName.matches(".*\\d.*")) {
                        latestVersionName = "0";
                        needUpdate = DateParser.parseLongDate(status) > packageInfo.lastUpdateTime;
                    } else {
                        // This is a plain string comparison. "1.2.4" against an installed "1.2.3"
                        // gives true, and so does "1.2" against "1.2.0"; an older store version
                        // also counts as an update.
                        needUpdate = !latestVersionName.equals(packageInfo.versionName);
                    }
                }
                connection.disconnect();
            } catch (IOException e) {
                latestVersionName = "";
                status = "NetworkError";
            }
            // Copied into final locals because the lambda below can capture only effectively final
            // variables.
            String version = latestVersionName;
            String state = status;
            boolean update = needUpdate;
            mainHandler.post(() -> callback.versionCall(packageInfo, version, state, update));
        });
    }

    // The first text after the label's closing tag, whatever tags stand between them.
    private static String findField(String page, String label) {
        // Example: for "Current Version</div><span class=\"v\"> 1.2.3 </span>", the span tag is
        // skipped, and the lazy group with the trailing \s* gives "1.2.3". With no match the
        // result is "".
        Matcher matcher = Pattern.compile(Pattern.quote(label) + "</div>(?:\\s*<[^>]+>)*\\s*([^<]+?)\\s*<").matcher(page);
        return matcher.find() ? matcher.group(1) : "";
    }
}
