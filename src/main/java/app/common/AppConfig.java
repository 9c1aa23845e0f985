package app.common;

import android.os.Environment;

import com.sg.talrolor.update.datalayers.model.Consent;

/**
 * Process-wide mutable settings. screenWidth and screenHeight stay 0 until Utils.loadScreenSize
 * runs.
 */
public class AppConfig {

    static String adDataFileName = "adDataFile";

    public static Consent consent;

    public static String launchedFromNotifKey = "launchedFromNotif";
    public static String updateCheckReceiverAction = "UPDATE_CHECK_RECEIVER";
    public static String defaultStoragePath = Environment.getExternalStorageDirectory().getPath() + "/Apps & Android System Update/";
    public static String storageRoot = defaultStoragePath;

    /**
     * Where AppInfoLoader reads an app's store page (the package name is appended) and where the
     * ad server of ApiInterface answers (Retrofit needs the trailing "/"). Both can be pointed
     * elsewhere, such as a local stand-in.
     */
    public static String storeDetailsUrl = "https://play.google.com/store/apps/details?id=";
    public static String adServerUrl = "http://localhost/";

    public static int screenWidth;
    public static int screenHeight;


}
