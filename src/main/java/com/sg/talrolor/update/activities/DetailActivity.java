/*
 * Shows one app's details from intent extras (APK path, package name, name, version) and offers
 * actions on it: launching it, opening its store page, and deleting files inside its
 * external-storage cache folders. onCreate reads the extras, loads the icon from the APK and fills
 * the header. When the package is installed, onCreate also asks AppInfoLoader for version info,
 * whose callback restyles the update button through updateButtonState. Store pages are opened for
 * a result so onActivityResult can check whether the package was removed and finish with a result
 * code. Cache clearing on Android 10 and lower first needs the storage permissions, whose grant is
 * handled in onRequestPermissionsResult, or in onActivityResult after a trip to the app settings.
 */
package com.sg.talrolor.update.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.common.lib.core.interfaces.AdCompleteListener;
import app.updater.core.lib.version.AppInfoLoader;
import app.common.AdManager;
import app.common.DialogHelper;
import app.common.PermissionUtils;
import app.common.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.model.AppModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity implements AdCompleteListener {
    /**
     * Request code of the store page opened by openPlayStore; its return runs the installed check
     * in onActivityResult.
     */
    private final int marketRequestCode = 2;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.icBack)
    ImageView icBack;
    Drawable appIcon;
    String appName = "";
    String appSource = "";
    String appVersion = "";
    @BindView(R.id.ivAppIcon)
    ImageView ivAppIcon;
    private AppModel appModel;
    @BindView(R.id.llClearTemp)
    LinearLayout llClearTemp;
    @BindView(R.id.llLaunchApp)
    LinearLayout llLaunchApp;
    String packageName = "";
    /**
     * Both permissions are requested together, and hasPermissions must report both held before the
     * cache is cleared without a request.
     */
    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Used both for the runtime permission request and for the settings screen opened by
     * requestStoragePermission, so either return path can end in clearing the cache.
     */
    int storagePermissionRequestCode = 456;
    @BindView(R.id.tvAppTittle)
    AppCompatTextView tvAppTittle;
    @BindView(R.id.tvAppVersion)
    AppCompatTextView tvAppVersion;
    @BindView(R.id.tvUpdatebutton)
    AppCompatTextView tvUpdatebutton;

    /**
     * Whether the lookup succeeds alone decides the answer; any package the PackageManager cannot
     * find counts as not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Restyles the update button from AppInfoLoader's result. It does nothing when the button
     * field is null, or, in either branch, when the reported package is not this screen's package.
     */
    private void updateButtonState(PackageInfo appInfo, PackageInfo updateInfo, String updateCode, String status, boolean update) {
        if (this.tvUpdatebutton == null) {
            return;
        }
        if (update) {
            if (!appInfo.packageName.equalsIgnoreCase(this.packageName)) {
                return;
            }
            // "0" shows the update_now text alone; any other code, for example "3", is appended
            // after a space.
            if (updateCode.equals("0")) {
                this.tvUpdatebutton.setText(getString(R.string.update_now));
            } else {
                this.tvUpdatebutton.setText(getString(R.string.update_now) + " " + updateCode);
            }
            this.tvUpdatebutton.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.tvUpdatebutton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
            this.tvUpdatebutton.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
        } else if (appInfo.packageName.equalsIgnoreCase(this.packageName)) {
            // True unless updateCode is empty and the status is NetworkError, the only case that
            // falls through to the nonetwork text. An empty code with status Unpublished gets the
            // unpublished style, and every other result shows no_update.
            if (!updateCode.equals("") || !status.equalsIgnoreCase("NetworkError")) {
                if (updateCode.equals("") && status.equalsIgnoreCase("Unpublished")) {
                    this.tvUpdatebutton.setText(R.string.unpublished);
                    this.tvUpdatebutton.setTextColor(ContextCompat.getColor(this, R.color.white));
                    this.tvUpdatebutton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
                    this.tvUpdatebutton.setBackgroundColor(ContextCompat.getColor(this, R.color.grayunplish));
                    return;
                }
                this.tvUpdatebutton.setText(R.string.no_update);
                this.tvUpdatebutton.setTextColor(ContextCompat.getColor(this, R.color.white));
                this.tvUpdatebutton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
                this.tvUpdatebutton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                return;
            }
            this.tvUpdatebutton.setText(R.string.nonetwork);
            this.tvUpdatebutton.setTextColor(ContextCompat.getColor(this, R.color.white));
            this.tvUpdatebutton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
            this.tvUpdatebutton.setBackgroundColor(ContextCompat.getColor(this, R.color.grayunplish));
        }
    }

    @OnClick({R.id.icBack, R.id.tvUpdatebutton, R.id.llClearTemp, R.id.llLaunchApp, R.id.llOpenPlaystoreApp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                return;
            case R.id.llClearTemp:
                // Permissions are requested only when missing on Android 10 or lower. On newer
                // versions clearing runs directly, though onCreate hides this item there.
                if (!PermissionUtils.hasPermissions(this, this.permissions) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    PermissionUtils.requestPermissions(this, this.permissions, this.storagePermissionRequestCode);
                    return;
                }
                clearAppTempFiles(this.packageName);
                Toast.makeText(this, getString(R.string.clear_application_s_temp_file), Toast.LENGTH_SHORT).show();
                return;
            case R.id.llLaunchApp:
                launchApp(this, this.packageName);
                return;
            case R.id.llOpenPlaystoreApp:
                // The dialog is given a listener that opens the store page for this screen's
                // package; the update button below uses the same dialog.
                DialogHelper.showOpenAppDialog(this, this.appModel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPlayStore(packageName);
                    }
                });
                return;
            case R.id.tvUpdatebutton:
                // Without a connection the no-internet dialog is shown instead of the store
                // dialog.
                if (Utils.isInternetConnected(this)) {
                    DialogHelper.showOpenAppDialog(this, this.appModel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openPlayStore(packageName);
                        }
                    });
                    return;
                } else {
                    DialogHelper.showInternetConnectionDialog(this);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The market: URI is tried first; if no activity handles it, the https store page is opened
     * instead, with the same request code.
     */
    public void openPlayStore(String appname) {
        try {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appname)), marketRequestCode);
        } catch (ActivityNotFoundException ex) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appname)), marketRequestCode);
        }
    }

    // Empties every "cache" subfolder of the given directory
    public void clearCacheDirs(File dir) {
        // Only direct children named exactly "cache" are emptied; the cache folders themselves and
        // all sibling entries stay, and a null or unlistable directory is skipped.
        if (dir != null && dir.isDirectory() && dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                if (file.isDirectory() && file.getName().equals("cache")) {
                    deleteFilesRecursively(file.listFiles());
                }
            }
        }
    }

    /**
     * Works depth first: a directory's contents are deleted before the directory itself, since
     * File.delete removes only empty directories. Delete results are ignored, and a null array, as
     * listFiles returns for an unreadable directory, is a no-op.
     */
    public void deleteFilesRecursively(File[] files) {
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFilesRecursively(file.listFiles());
                } else {
                    file.delete();
                }
                file.delete();
            }
        }
    }

    public void clearAppTempFiles(String appPackage) {
        // For example package com.example.app gives <external
        // storage>/Android/data/com.example.app, whose cache subfolders clearCacheDirs then
        // empties.
        String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + appPackage;
        clearCacheDirs(new File(path));
    }

    @Override
    protected AdCompleteListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_details_app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before loadAppIcon and the AppModel, which use appSource,
        // appName and packageName.
        Intent intent = getIntent();
        this.appSource = intent.getStringExtra("AppSource");
        this.packageName = intent.getStringExtra("PackageName");
        this.appName = intent.getStringExtra("AppName");
        this.appVersion = intent.getStringExtra("AppVersion");
        loadAppIcon();
        this.appModel = new AppModel(this.appName, this.appIcon, this.packageName);
        if (this.packageName.equals(getPackageName())) {
            this.llLaunchApp.setVisibility(View.GONE);
        }
        AdManager.showNativeAd(this.flNativeAd, true, this);
        this.tvAppTittle.setText(this.appName);
        Animation animations = AnimationUtils.loadAnimation(this, R.anim.enter_from_right);
        this.tvAppTittle.clearAnimation();
        this.tvAppTittle.startAnimation(animations);
        this.tvAppVersion.setText(this.appVersion);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            this.llClearTemp.setVisibility(View.GONE);
        }
        PackageInfo packageInfo = null;
        try {
            // If the package is not installed, packageInfo stays null, no version lookup starts,
            // and the update button keeps its layout state.
            packageInfo = getPackageManager().getPackageInfo(this.packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            // This effectively final copy lets the lambda hand the installed package info to
            // updateButtonState along with the loader's results.
            final PackageInfo appPackageInfo = packageInfo;
            new AppInfoLoader(this).loadVersion(packageInfo,
                    (updateInfo, updateCode, status, update) -> updateButtonState(appPackageInfo, updateInfo, updateCode, status, update));
        }
    }

    // Reads the icon from the APK file at appSource
    public void loadAppIcon() {
        // Pointing sourceDir and publicSourceDir at the archive path lets loadIcon read the icon
        // from the APK's own resources. If parsing fails, appIcon stays null and the image view is
        // left unchanged.
        PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(this.appSource, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            appInfo.publicSourceDir = appInfo.sourceDir = this.appSource;
            this.appIcon = appInfo.loadIcon(getPackageManager());
            this.ivAppIcon.setImageDrawable(this.appIcon);
            this.ivAppIcon.setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in_home_flag));
        }
    }

    public boolean launchApp(Context ctx, String appPackage) {
        // Returns false without starting anything when the package has no launcher activity.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(appPackage);
        if (intent == null) {
            return false;
        }
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ctx.startActivity(intent);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 4000, OK finishes with result 4000, while cancel only sets
        // RESULT_CANCELED and keeps this screen open.
        if (requestCode == 4000) {
            if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
            } else if (resultCode == RESULT_OK) {
                setResult(4000);
                finish();
            }
        }
        // Finishing with 4000 when the package is gone passes that outcome to the caller;
        // otherwise the result is RESULT_CANCELED and the screen stays.
        if (requestCode == this.marketRequestCode) {
            // The app is gone after returning from the store
            if (!isPackageInstalled(this.packageName)) {
                setResult(4000);
                finish();
            } else {
                setResult(RESULT_CANCELED);
            }
        }
        // Handles the return from the app settings screen opened by requestStoragePermission; the
        // cache is cleared only if both permissions are now held.
        if (requestCode == this.storagePermissionRequestCode && PermissionUtils.hasPermissions(this, this.permissions)) {
            clearAppTempFiles(this.packageName);
            Toast.makeText(this, getString(R.string.clear_application_s_temp_file), Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onComplete() {
        // Reloads the native ad into the same frame when an ad completes, passing this activity as
        // the listener again.
        AdManager.showNativeAd(this.flNativeAd, true, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        if (requestCode == this.storagePermissionRequestCode) {
            // Cleanup runs only if grantResults is not empty and every entry is granted; otherwise
            // the dialog offers to ask again.
            List<String> approvedPermissions = new ArrayList<>();
            // For example, two requested permissions with one denied give one approved entry
            // against two results, so the dialog is shown instead of clearing.
            int i = 0;
            while (i < grantResults.length) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    approvedPermissions.add(requestedPermissions[i]);
                }
                i++;
            }
            if (grantResults.length > 0 && approvedPermissions.size() == grantResults.length) {
                clearAppTempFiles(this.packageName);
                Toast.makeText(this, getString(R.string.clear_application_s_temp_file), Toast.LENGTH_SHORT).show();
                return;
            }
            showPermissionDialog(requestCode, getString(R.string.readwritepermissiontext), "");
        }
    }

    private void requestStoragePermission(int requestCode, View v) {
        // When PermissionUtils reports that no rationale should be shown, the request is not
        // repeated; the app settings screen is opened with the same request code, and
        // onActivityResult handles its return.
        if (!PermissionUtils.shouldShowRationale(this, this.permissions)) {
            Utils.openAppSettings(this, requestCode);
        } else {
            PermissionUtils.requestPermissions(this, this.permissions, requestCode);
        }
    }

    private void showPermissionDialog(int requestCode, String title, String message) {
        // dismissDialog runs before the new dialog is shown. The first listener retries through
        // requestStoragePermission, and the second listener is empty.
        PermissionUtils.dismissDialog();
        PermissionUtils.showPermissionDialog(this, title, message, view -> requestStoragePermission(requestCode, view), view -> {
        });
    }
}
