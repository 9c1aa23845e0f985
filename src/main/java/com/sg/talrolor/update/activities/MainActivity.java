/*
 * Home screen of the app. On creation it sets up the toolbar, enqueues a one-time notification
 * work request, starts TimerService, checks for a pending purchase, passes itself to loadServerAds
 * and takes a fresh list of installed package names into the static recentApkPaths. Taps on the
 * toolbar icons and menu tiles all go through onViewClicked, which opens dialogs or other screens
 * and passes fixed integer codes as intent extras. The APK scan tile is gated on storage
 * permissions; onRequestPermissionsResult and onActivityResult share permissionRequestCode to
 * finish that flow. Ad views are shown or hidden in onResume and onComplete, and adLoad replaces
 * this screen with DemoActivity when a stored flag is set.
 */
package com.sg.talrolor.update.activities;

import android.Manifest;
import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.common.lib.core.interfaces.AdCompleteListener;
import app.common.AdManager;
import app.common.DialogHelper;
import app.common.PermissionUtils;
import app.common.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.serverad.OnAdLoaded;
import com.sg.talrolor.update.datalayers.storage.AppPref;
import com.sg.talrolor.update.notification.service.TimerService;
import com.sg.talrolor.update.notification.workmanager.NotificationWorkStart;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Home screen. It serves as its own AdCompleteListener (see getPresenter), and adLoad receives
 * the OnAdLoaded callback.
 */
public class MainActivity extends BaseActivity implements AdCompleteListener, OnAdLoaded {

    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.ivSetting)
    AppCompatImageView ivSetting;
    @BindView(R.id.ivRateApp)
    AppCompatImageView ivRateApp;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rlAppUpdate)
    RelativeLayout rlAppUpdate;
    @BindView(R.id.rlSysUpdate)
    RelativeLayout rlSysUpdate;
    @BindView(R.id.rlAllUpdate)
    RelativeLayout rlAllUpdate;
    @BindView(R.id.rlAppBackUp)
    RelativeLayout rlAppBackUp;
    @BindView(R.id.rlScanApk)
    RelativeLayout rlScanApk;
    @BindView(R.id.rlPermissionManager)
    RelativeLayout rlPermissionManager;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.llButton)
    LinearLayout llButton;
    @BindView(R.id.svMenu)
    ScrollView svMenu;
    /**
     * Both storage permissions are checked and requested together, and the scan screen is opened
     * only when every one of them is granted.
     */
    String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Static, so a single list is shared by all instances and outlives this activity; setupScreen
     * clears it and then points it at a new list on each creation.
     */
    public static ArrayList<String> recentApkPaths = new ArrayList<>();
    /**
     * The same code is used for the runtime permission request, for the return from the app
     * settings screen in onActivityResult, and in onRequestPermissionsResult, so all three must
     * stay equal.
     */
    int permissionRequestCode = 456;

    @OnClick({R.id.ivInApp, R.id.rlPermissionManager, R.id.ivRateApp, R.id.rlAppUpdate, R.id.rlSysUpdate, R.id.ivSetting, R.id.rlAllUpdate, R.id.rlAppBackUp, R.id.rlScanApk})
    public void onViewClicked(View view) {
        // Dispatch is by view id; an id bound for clicks but without a case here does nothing.
        switch (view.getId()) {
            case R.id.ivInApp:
                showInAppDialog();
                break;
            case R.id.ivRateApp:
                DialogHelper.showRateAppDialog(MainActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.openPlayStore(MainActivity.this);
                    }
                });
                break;
            case R.id.ivSetting:
                openSettings();
                break;
            case R.id.rlAppUpdate:
                // The integer travels to ListActivity under the req_code extra key, and the backup
                // tile below opens the same screen with 22 instead of 24.
                openListScreen(24);
                break;
            case R.id.rlSysUpdate:
                Intent intent = new Intent(MainActivity.this, DeviceSystemAppActivity.class);
                // This screen reads its code under the literal key "REQ_CODE", not under a string
                // resource key as ListActivity and AllUpdateActivity do.
                intent.putExtra("REQ_CODE", 25);
                startActivity(intent);
                break;
            case R.id.rlScanApk:
                // Already granted opens the scanner at once. On Android 10 (Q) and below a runtime
                // request is made and its answer arrives in onRequestPermissionsResult. Above Q
                // the scanner opens without the grant.
                if (PermissionUtils.hasPermissions(this, storagePermissions)) {
                    startActivity(new Intent(MainActivity.this, ScanApkActivity.class));
                } else {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        PermissionUtils.requestPermissions(MainActivity.this, storagePermissions, permissionRequestCode);
                    } else {
                        startActivity(new Intent(MainActivity.this, ScanApkActivity.class));
                    }
                }
                break;
            case R.id.rlAllUpdate:
                Intent intentAllUdate = new Intent(MainActivity.this, AllUpdateActivity.class);
                // The extra key is taken from a string resource, so the receiving screen must read
                // it with the same resource.
                intentAllUdate.putExtra(getString(R.string.from_home), 21);
                startActivity(intentAllUdate);
                break;
            case R.id.rlAppBackUp:
                openListScreen(22);
                break;
        }
    }


    private void startMainFlow() {
        launchBaseFlow();
    }

    private void onInAppClicked(View view) {
        startInAppPurchase();
    }

    /**
     * When no rationale is indicated, the user is sent to the app settings screen with the same
     * request code, so the outcome comes back through onActivityResult. Otherwise the runtime
     * request is issued again.
     */
    private void requestStoragePermission(int permissionRequestCode, View view) {
        if (!PermissionUtils.shouldShowRationale(MainActivity.this, storagePermissions)) {
            Utils.openAppSettings(MainActivity.this, permissionRequestCode);
        } else {
            PermissionUtils.requestPermissions(MainActivity.this, storagePermissions, permissionRequestCode);
        }
    }

    private void openSettings() {
        launchActivity(new Intent(MainActivity.this, SettingsActivity.class));
    }

    private void showInAppDialog() {
        // The purchase dialog is offered only when a connection is present; with no connection the
        // user sees the connection dialog instead.
        if (Utils.isInternetConnected(MainActivity.this))
            DialogHelper.showBuyAdFreeDialog(MainActivity.this, view -> onInAppClicked(view));
        else
            DialogHelper.showInternetConnectionDialog(MainActivity.this);
    }


    public void openListScreen(int reqcode) {
        Intent intent = new Intent(MainActivity.this, ListActivity.class);
        intent.putExtra(getString(R.string.req_code), reqcode);
        startActivity(intent);
    }

    private void launchBaseFlow() {
        loadServerAds(this);
    }

    @Override
    protected AdCompleteListener getPresenter() {
        return this;
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.app_name));
        ivSetting.setVisibility(View.VISIBLE);
        ivInApp.setVisibility(View.VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void animateRateApp() {
        ivRateApp.setVisibility(View.VISIBLE);
        ivRateApp.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.shake));
    }

    /**
     * The stored flag defaults to false, so the dialog appears only once the flag has been set to
     * true. It is checked both during setup and again after ad completion.
     */
    private void checkPendingPurchase() {
        if (AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
            DialogHelper.showAdFreePendingDialog(this);
        }
    }

    private void showPermissionDialog(int requestCode, String permissionMessage, String storagePermissionMessage) {
        // Any permission dialog that is already showing is dismissed first, so repeated denials do
        // not stack dialogs. The positive action repeats requestStoragePermission and the negative
        // one does nothing.
        PermissionUtils.dismissDialog();
        PermissionUtils.showPermissionDialog(MainActivity.this, permissionMessage, storagePermissionMessage, view -> requestStoragePermission(requestCode, view),
                view -> {
                });
    }

    private void scheduleNotificationWork() {
        // The delay is in minutes. Each call enqueues a new request, because plain enqueue does
        // not replace earlier work the way unique work would.
        long delay = Utils.getMinutesUntilActiveWindow();
        OneTimeWorkRequest notificationWork =
                new OneTimeWorkRequest.Builder(NotificationWorkStart.class)
                        .setInitialDelay(delay, TimeUnit.MINUTES)
                        .build();
        WorkManager.getInstance(getApplicationContext()).enqueue(notificationWork);
    }

    private void setupScreen() {
        setupToolbar();
        if (Utils.isInternetConnected(this)) {
            // the stored flag is read, but this branch never runs
            if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) && false) {
                FrameLayout.LayoutParams layoutParms = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                llButton.setLayoutParams(layoutParms);
            }
        }

        // getLayoutTransition returns null unless the ScrollView has a LayoutTransition, such as
        // from animateLayoutChanges in the layout; without one this line throws.
        svMenu.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        scheduleNotificationWork();
        startService(new Intent(this, TimerService.class));
        checkPendingPurchase();
        startMainFlow();
        animateRateApp();
        // Clearing first also empties the old list for any code still holding a reference to it,
        // before the field is pointed at the new list.
        recentApkPaths.clear();
        recentApkPaths = Utils.getInstalledPackageNames(MainActivity.this);
    }

    @Override
    protected Integer getLayoutId() {
        // the stored flag is read, but the ad-free layout is always used
        return AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true) || true ? R.layout.activity_main :
                R.layout.activity_main_before_adsfree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupScreen reads bound views such as tvToolbarTitle and svMenu, so it runs only after
        // super.onCreate.
        setupScreen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is reached on return from the app settings screen. The result code is ignored and
        // the permissions are checked again directly.
        if (requestCode == permissionRequestCode) {
            if (PermissionUtils.hasPermissions(this, storagePermissions))
                startActivity(new Intent(MainActivity.this, ScanApkActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens ExitActivity instead of closing this screen.
        launchActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    public void onComplete() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true) || true) {
            ivInApp.setVisibility(View.GONE);
            rlAds.setVisibility(View.GONE);
        } else {
            AdManager.showNativeAd(rlAds, true, this);
        }
        // The pending-purchase check runs again after the ad step completes, as well as during
        // setup.
        checkPendingPurchase();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow calls the superclass back handling directly, so it bypasses
                // the ExitActivity override above.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Collects the granted permissions. The scanner opens only when the count of granted
            // permissions equals the count of results, for example 2 of 2. An empty result array,
            // which a cancelled request can produce, falls to the dialog.
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    list.add(permissions[i]);
                }
            }
            if (grantResults.length > 0 && list.size() == grantResults.length) {
                startActivity(new Intent(MainActivity.this, ScanApkActivity.class));
            } else {
                showPermissionDialog(requestCode, getString(R.string.readwritepermissiontext), "");
            }
        }
    }

    @Override
    protected void onResume() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true) || true) {
            ivInApp.setVisibility(View.GONE);
            rlAds.setVisibility(View.GONE);
        } else {
            AdManager.showNativeAd(rlAds, true, this);
        }
        // Hides the purchase icon when the stored flag is false; the flag defaults to true when it
        // has never been stored.
        if (!AppPref.getInstance(MainActivity.this).getValue("IS_FROM_PLAY_STORE", true)) {
            ivInApp.setVisibility(View.GONE);
        }
        super.onResume();

    }

    @Override
    public void adLoad(boolean status) {
        // The status argument is not read; only the stored isStatusChanged flag decides. The call
        // to finish removes this screen so that back does not return to it.
        if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            startActivity(new Intent(MainActivity.this, DemoActivity.class));
            finish();
        }
    }
}
