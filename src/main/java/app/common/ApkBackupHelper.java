/*
 * Moves bytes between streams and files for two jobs: copying an installed app's APK into the
 * folder that Utils.getStorageDirectory picks, and keeping the ad server's JSON in one file under
 * internal storage. The file methods print any IOException and carry on, so callers see failure
 * only as the "{}" fallback on reads or a missing backup file. One private copy loop serves both
 * the backup and readText.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File work for APK backups and the stored ad server data.
 */
public class ApkBackupHelper {

    /**
     * Copies the APK at sourceDir to the storage directory as name + ".apk", replacing an older
     * copy of the same name. A failed copy is only logged.
     */
    public static void backupApk(String sourceDir, String name, Context context) {
        File directory = new File(Utils.getStorageDirectory(context));
        // The result is ignored. An existing folder is fine, and a folder that cannot be made
        // surfaces as an IOException when the output opens.
        directory.mkdirs();
        // Opening the output truncates any earlier backup with the same name before the copy
        // starts.
        try (InputStream in = new FileInputStream(sourceDir);
             OutputStream out = new FileOutputStream(new File(directory, name + ".apk"))) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad server's last answer as stored JSON, or "{}" when none is stored.
     */
    public static String getAdDataJson(Context context) {
        File file = new File(context.getFilesDir(), AppConfig.adDataFileName);
        if (!file.exists()) {
            return "{}";
        }
        try (InputStream in = new FileInputStream(file)) {
            return readText(in);
        } catch (IOException e) {
            e.printStackTrace();
            return "{}";
        }
    }

    public static void saveAdDataJson(Context context, String json) {
        // Each save overwrites the whole file; nothing is appended.
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), AppConfig.adDataFileName))) {
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadAppLogoAndName(ImageView ivLogo, String logoUrl, String appName, TextView tvName, Activity activity) {
        // Glide loads the image asynchronously and ties the request to the activity's lifecycle,
        // while the name is set at once.
        Glide.with(activity).load(logoUrl).into(ivLogo);
        tvName.setText(appName);
    }

    /**
     * The rest of the stream as UTF-8 text.
     */
    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Works in 8 KiB chunks. A read may return fewer bytes, so only count bytes are written,
        // and -1 ends the loop.
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
