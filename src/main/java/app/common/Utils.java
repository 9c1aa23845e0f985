/*
 * Stateless Android helpers that screens call directly. The only shared state sits in AppConfig:
 * loadScreenSize writes the display size there, and getStorageDirectory reads its fallback path
 * from it. getStorageDirectory also gives the folder that ApkBackupHelper.backupApk writes into.
 * isInternetConnected, openPlayStore, shareFile, getStorageDirectory and showNotification each
 * pick a different platform call depending on the API level. isInternetConnected and
 * getLaunchableApps turn errors into false or an empty list rather than throwing.
 */
package app.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.common.logging.AnalyticsLogger;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.activities.SplashActivity;
import com.sg.talrolor.update.datalayers.model.AppModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers for connectivity, store links, sharing, notifications and installed-app queries.
 */
public class Utils {
    /**
     * Returns true only for a usable network. A missing ConnectivityManager or any exception
     * yields false. The application context is tried first, then the given context.
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm = null;
        try {

            try {
                // If reaching the service through the application context throws, the given
                // context is asked instead. If both fail, cm stays null and the method ends with
                // false.
                cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception iex) {
                iex.printStackTrace();
                try {
                    cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            }

            if (cm != null) {

                // Before Lollipop, any interface in the CONNECTED state counts and its name is
                // logged. From Lollipop on, only the active network is checked, and "connecting"
                // also counts.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // The first CONNECTED interface returns true. When none is connected, the loop
                    // ends and the method falls through to false.
                    NetworkInfo[] info = cm.getAllNetworkInfo();
                    if (info != null) {
                        for (NetworkInfo anInfo : info) {
                            if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                                AnalyticsLogger.log("Utils", "isConnectingToInternet: NETWORKNAME=" + anInfo.getTypeName());

                                return true;
                            }
                        }
                    }
                } else {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    // getActiveNetworkInfo is null when there is no default network, and that
                    // gives false.
                    return networkInfo != null && networkInfo.isConnectedOrConnecting();
                }

            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        return false;
    }

    /**
     * Opens this app's store page. The market scheme needs a store app to handle it; without one,
     * the http URL is handed to a browser instead.
     */
    public static void openPlayStore(Context context) {
        // A store app handles the market scheme and opens this app's details page by package name.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // NO_HISTORY keeps the store screen out of this task's back stack. NEW_TASK allows
            // starting from a non-Activity context.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        } else {
            // Below Lollipop the same flags are set, except CLEAR_WHEN_TASK_RESET.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The fallback carries only NEW_TASK. If no app handles the http URL either, this
            // second ActivityNotFoundException reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

    }

    /**
     * Writes the default display's size in pixels to AppConfig for the current orientation. It is
     * a no-op when no WindowManager is available, and after a rotation the values stay stale until
     * called again.
     */
    @TargetApi(13)
    public static void loadScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(wm==null)
            return;
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        AppConfig.screenWidth = size.x;
        AppConfig.screenHeight = size.y;
    }


    /**
     * Shares an APK. From N on, the file becomes a content URI with a read grant, because file
     * URIs handed to other apps throw FileUriExposedException there. A provider with authority
     * "<package>.provider" must cover the file's path, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static void shareFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // setFlags replaces all flags, so it has to run before the read grant is added below; in
        // the other order the grant would be wiped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri pdfUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //provider name is the second param
            pdfUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            // Below N the file URI is passed as it is, and no read grant is added.
            pdfUri = Uri.fromFile(file);
        }

        intent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        // The MIME type is always the APK type, whatever the file's name.
        intent.setType("application/vnd.android.package-archive");
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static void shareText(Context context, String shareText) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // Two blank lines separate the caller's text from this app's store link.
        share.putExtra(Intent.EXTRA_TEXT,
                shareText + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        share.setType("text/plain");
        context.startActivity(Intent.createChooser(share, "Share"));
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        Intent appSettings = new Intent();
        appSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI selects this app's own details page in the system settings.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        appSettings.setData(uri);
        // A positive requestCode makes the caller's onActivityResult fire on return. Zero or a
        // negative value just opens the settings screen.
        if (requestCode > 0) {
            activity.startActivityForResult(appSettings, requestCode);
        } else {
            activity.startActivity(appSettings);
        }
    }

    public static void hideKeyboard(FragmentActivity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // check if no view has focus:
            if (inputManager != null && activity.getCurrentFocus() != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Minutes until 9:00 today, until 21:00 today once 9:00 has passed, or until 9:00 tomorrow
    // once 21:00 has passed.
    public static long getMinutesUntilActiveWindow() {

        Calendar currentDate = Calendar.getInstance();

        Calendar dateObj = Calendar.getInstance();
        Calendar dateObj2 = Calendar.getInstance();

        dateObj.set(Calendar.HOUR_OF_DAY, 9);
        dateObj.set(Calendar.MINUTE, 00);
        dateObj.set(Calendar.SECOND, 0);


        dateObj2.set(Calendar.HOUR_OF_DAY, 21);
        dateObj2.set(Calendar.MINUTE, 0);
        dateObj2.set(Calendar.SECOND, 0);

        Date currentLocalTime = currentDate.getTime();
        Date date = dateObj.getTime();
        Date date2 = dateObj2.getTime();


        // Example: at 7:30 this is 90 minutes. At 15:00, 9:00 has passed, so the target becomes
        // 21:00, giving 360. At exactly 9:00 it also switches to 21:00. After 21:00 the target is
        // 9:00 tomorrow, so 22:00 gives 660. toMinutes truncates, so 90.5 minutes becomes 90.
        long diff = date.getTime() - currentLocalTime.getTime();
        if (diff <= 0)
            diff = date2.getTime() - currentLocalTime.getTime();
        // At exactly 21:00 both earlier differences are zero or less, so this branch gives 720
        // minutes to tomorrow's 9:00.
        if (diff <= 0)
            diff = date.getTime() + TimeUnit.DAYS.toMillis(1) - currentLocalTime.getTime();

        return TimeUnit.MILLISECONDS.toMinutes(diff);
    }

    /**
     * Builds AppModel entries for installed apps that have a launch intent. Any exception returns
     * an empty list instead of a partial one.
     */
    public static List<Object> getLaunchableApps(Context context) {
        try {
            PackageInfo packageInfo = null;
            List<Object> appModels = new ArrayList<>();
            final PackageManager pm = context.getPackageManager();


            final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ApplicationInfo> packages;
            // Every installed package is listed, then only those with a launch intent go on to the
            // slower per-package lookups below.
            packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

            List<ApplicationInfo> arrayList = new ArrayList<>();
            for (int i = 0; i < packages.size(); i++) {
                // getLaunchIntentForPackage returns null when the package has no launcher or info
                // activity, so that package is left out.
                Object object = pm.getLaunchIntentForPackage(packages.get(i).packageName);
                if (object == null) {
                } else {
                    arrayList.add(packages.get(i));
                }
            }
            for (ApplicationInfo applicationInfo : arrayList) {

                try {
                    // An app removed between listing and this lookup throws NameNotFoundException
                    // and is skipped, without ending the whole list.
                    packageInfo = context.getPackageManager().getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    packageInfo = null;
                    continue;
                }

                // The list keeps the order of getInstalledApplications and is not sorted.
                String name = applicationInfo.loadLabel(context.getPackageManager()).toString();
                Drawable icon = applicationInfo.loadIcon(context.getPackageManager());
                String packageName = applicationInfo.packageName;
                // publicSourceDir is the APK path that other apps can read, the kind of path
                // backupApk takes as sourceDir.
                String appSourceDirPath = applicationInfo.publicSourceDir;
                String versionName = packageInfo.versionName;
                // Both times are in milliseconds since the epoch, as PackageInfo reports them.
                long firstInstallTime = packageInfo.firstInstallTime;
                long lastUpdateTime = packageInfo.lastUpdateTime;
                appModels.add(new AppModel(name, icon, packageName, appSourceDirPath, versionName, firstInstallTime, lastUpdateTime));


            }
            return appModels;
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }

    public static ArrayList<String> getInstalledPackageNames(Context context) {
        ArrayList<String> arr = new ArrayList<>();
        // Includes every package the system lets this app see, launchable or not.
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            arr.add(app.packageName);
        }
        return arr;
    }

    /**
     * Above API 29 this uses the first app-specific media directory. Otherwise it uses the shared
     * path from AppConfig. Both results end with "/".
     */
    public static String getStorageDirectory(Context context) {
        // getExternalMediaDirs lists one folder per storage volume, and index 0 is the primary
        // one.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            return context.getExternalMediaDirs()[0].getAbsolutePath() + "/";
        else
            return AppConfig.defaultStoragePath;
    }

    /**
     * Posting again with the same id replaces the earlier notification.
     */
    public static void showNotification(Context context, String channelId, int id, String title, String message, Intent intent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Without a NotificationManager nothing is posted and no channel is created.
        if(notificationManager==null)
            return;

        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code is always 0, so intents that differ only in extras resolve to the
            // same PendingIntent. Below S, FLAG_ONE_SHOT lets the notification's tap fire only
            // once.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The colour is resolved from the app's resources and tints the notification's small icon.
        int notificationColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // Creating a channel whose id already exists only updates its name and description. The
        // importance, lights and vibration set here apply only the first time the channel is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the channel for the notification
            NotificationChannel mChannel = new NotificationChannel(channelId, context.getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(context.getString(R.string.scheduled_notification));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(mChannel);
        }

        // Below O the platform ignores channelId. setAutoCancel removes the notification once it
        // is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setColor(notificationColor)
                .setContentIntent(pendingIntent);

        notificationManager.notify(id, notificationBuilder.build());

    }

    /**
     * Opens SplashActivity in a fresh task, clearing any existing activities. The extra lets it
     * know it was launched from a notification.
     */
    public static Intent createSplashIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK allows starting from a non-Activity context such as a service or receiver, and
        // CLEAR_TASK takes effect only together with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AppConfig.launchedFromNotifKey, true);
        return intent;
    }

    public static boolean isInstalledFromStore(Context context) {
        // Matching is by substring, so short entries such as "vivo" or "xiaomi" match any
        // installer name that contains them.
        List<String> storePackageList = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback", "com.sec.android.app.samsungapps", "com.realmestore.app", "com.amazon.venezia", "vivo", "xiaomi", "com.heytap.market"));
        // The installer is looked up for this app's own package only.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // No recorded installer, as with adb installs, counts as not from a store.
        if (installerPackageName != null) {
            for (String storePackageName : storePackageList) {
                // Example: an installer of "com.android.vending" matches the first entry and gives
                // true; "com.example.market" matches none and ends in false.
                if (installerPackageName.contains(storePackageName))
                    return true;
            }
        }
        return false;
    }
}
