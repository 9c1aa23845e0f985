/*
 * Shows the apps that have a pending update, using rows stored in TableAppUpdateData, and runs a
 * fresh scan when that table is empty or the user asks for one. UpdateScanTask loads the rows off
 * the main thread and attaches icons, then onPostExecute either builds the adapter or starts
 * ScanningUpdateService and shows the progress panel. The service reports progress through
 * broadcasts; updateReceiver moves the bar, shows the current app's icon and label, and on the
 * finish flag animates to 100 and reloads the list. Tapping a row opens the store and sets
 * pendingCheck. The next onResume reads the installed package's lastUpdateTime and asks
 * AppInfoLoader for the store data, and onUpdateChecked removes the row when no newer release
 * remains.
 */
package com.sg.talrolor.update.activities;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.updater.core.lib.version.AppInfoLoader;
import app.common.lib.core.interfaces.AdCompleteListener;
import app.common.AdManager;
import app.common.DialogHelper;
import app.common.AppConfig;
import app.common.Utils;
import app.common.DateParser;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sg.talrolor.update.R;
import com.sg.talrolor.update.adapter.UpdateAppListAdapter;
import com.sg.talrolor.update.datalayers.model.AppModel;
import com.sg.talrolor.update.datalayers.storage.TableAppUpdateData;
import com.sg.talrolor.update.notification.service.ScanningUpdateService;
import com.sg.talrolor.update.utils.view.CustomRecyclerView;

import java.util.ArrayList;

/**
 * All Update Activity shows list of all the updates
 */

public class AllUpdateActivity extends BaseActivity implements AdCompleteListener {

    /**
     * Hold the row last tapped: onItemClick fills them, and onResume and onUpdateChecked read them
     * after the user comes back from the store.
     */
    int position;
    int appId;
    String packageName;
    /**
     * True from a row tap until the next onResume, so the version check runs once per tap.
     */
    boolean pendingCheck;
    /**
     * Install or update time of the tapped package in milliseconds, read in onResume and compared
     * with the date parsed from the store status.
     */
    long lastUpdateTime;
    String versionName;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.tvtittle)
    AppCompatTextView tvtittle;
    @BindView(R.id.rvApps)
    CustomRecyclerView rvApps;
    @BindView(R.id.flNativeAd1)
    FrameLayout flNativeAd1;
    @BindView(R.id.rlAppList)
    RelativeLayout rlAppList;
    @BindView(R.id.ivEmptyImage)
    ImageView ivEmptyImage;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.scanningAnimation)
    LottieAnimationView scanningAnimation;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.pbUpdate)
    ProgressBar pbUpdate;
    @BindView(R.id.ivAppIcon)
    AppCompatImageView ivAppIcon;
    @BindView(R.id.tvscanningdetail)
    AppCompatTextView tvscanningdetail;
    @BindView(R.id.tvruninbackground)
    AppCompatTextView tvruninbackground;
    @BindView(R.id.ivRestartUpdate)
    ImageView ivRestartUpdate;
    AsyncTask<Void, Void, Void> asyncRetrieveAppInfo;
    TableAppUpdateData updateTable;
    /**
     * Shared by the background task, the receiver and the adapter; the scan-finished path replaces
     * the reference with a fresh list from the table instead of changing the old one.
     */
    ArrayList<AppModel> appList = new ArrayList<>();
    public UpdateAppListAdapter adapter;
    /**
     * Read from the launching intent and 0 when the extra is absent; the value 21 makes back and
     * "run in background" just finish this activity.
     */
    int source = 0;

    @Override
    protected AdCompleteListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_allupdate;
    }


    //Receiver to handle progress when scanning is going on
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The count is used directly as the bar's value, so the service's counts are expected
            // to fall within the bar's range.
            int progress = intent.getIntExtra("APPCOUNT", 0);
            // The PackageInfo extra is null for an app removed while the scan ran.
            PackageInfo info = intent.getParcelableExtra("PackageInfo");
            String appLabel = info == null ? "" : info.applicationInfo.loadLabel(getPackageManager()).toString();
            // The first nonzero count switches to the progress panel if it is hidden, so a scan
            // started from elsewhere still shows progress here.
            if (progress != 0 && rlProgress.getVisibility() == View.GONE)
                showScanningProgress();
            if (pbUpdate != null) {
                pbUpdate.setProgress(progress);
            }
            if (ivAppIcon != null && info != null) {
                Drawable icon = info.applicationInfo.loadIcon(getPackageManager());
                ivAppIcon.setImageDrawable(icon);

                Animation animation = AnimationUtils.loadAnimation(AllUpdateActivity.this,
                        R.anim.enter_from_right);
                ivAppIcon.clearAnimation();
                ivAppIcon.startAnimation(animation);


            }
            if (tvscanningdetail != null) {
                if (intent.getBooleanExtra("isCheckUpdatefinish", false)) {
                    // Animates from the last reported value to 100 over one second, for example 80
                    // to 100; the panels swap only on the frame that reaches 100.
                    ValueAnimator animator = ValueAnimator.ofInt(progress, 100);
                    animator.setDuration(1000);
                    animator.addUpdateListener(valueAnimator -> {
                        if (pbUpdate != null) {
                            int displayedAnimatedValue = (int) valueAnimator.getAnimatedValue();
                            pbUpdate.setProgress(displayedAnimatedValue);
                            if (pbUpdate.getProgress() == 100) {
                                rlProgress.setVisibility(View.GONE);
                                rlAppList.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    animator.start();
                    // Once scanning finishes, the list and icons are reloaded from the table after
                    // 1.5 seconds on the main thread.
                    if (tvscanningdetail != null) {
                        new Handler().postDelayed(() -> {
                            // Icons are looked up here on the main thread; a package missing by
                            // now only logs and keeps its row without an icon.
                            appList = updateTable.getUpdateData();
                            for (AppModel model : appList) {
                                try {
                                    model.setIcon(getPackageManager().getApplicationIcon(model.getPackageName()));
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (tvtittle != null) {
                                // The title shows the label plus the count, for example the label
                                // followed by " 3" for three rows.
                                tvtittle.setText(getString(R.string.app_update_available) + " " + appList.size());
                                adapter.updateList(appList);
                            }
                        }, 1500);
                    }
                } else {
                    // With no PackageInfo in the broadcast the label is empty, so only
                    // "Scanning..." is shown.
                    tvscanningdetail.setText("Scanning..." + appLabel);
                }
            }
        }
    };

    @Override
    public void onComplete() {
        // Refreshes both native ad slots each time the ad callback fires.
        AdManager.showNativeAd(flNativeAd, true, this);
        AdManager.showNativeAd(flNativeAd1, true, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.showNativeAd(flNativeAd, true, this);
        AdManager.showNativeAd(flNativeAd1, true, this);
        AdManager.initAds(this);
        source = getIntent().getIntExtra(getString(R.string.from_home), 0);
        updateTable = new TableAppUpdateData(this);
        // Until UpdateScanTask finishes, the empty view shows the scanning message.
        rvApps.setEmptyView(llEmptyViewMain);
        rvApps.setEmptyMessage(getString(R.string.scanning_progress), true);
        asyncRetrieveAppInfo = new UpdateScanTask();
        // Runs on the thread pool executor, so it does not wait behind other AsyncTasks queued on
        // the default serial executor.
        asyncRetrieveAppInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Registered here and unregistered in onDestroy; broadcasts sent before this line are not
        // received.
        registerReceiver(updateReceiver, new IntentFilter(AppConfig.updateCheckReceiverAction));
    }

    public class UpdateScanTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Background priority raised by one favorable step.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
            appList = updateTable.getUpdateData();
            // The try is inside the loop, so one uninstalled package leaves only its own icon
            // unset and the other rows still get theirs.
            for (int i = 0; i < appList.size(); i++) {
                try {
                    AppModel model = appList.get(i);
                    model.setIcon(getPackageManager().getApplicationIcon(model.getPackageName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Skips all view work when the activity is already closing.
            if (!isFinishing()) {
                // An empty table means no scan results yet: when online the table is cleared and a
                // new scan starts, otherwise the connection dialog is shown.
                if (appList.size() == 0) {
                    tvtittle.setText(getString(R.string.app_name));
                    if (Utils.isInternetConnected(AllUpdateActivity.this)) {
                        appList.clear();
                        updateTable.deleteAll();

                        Intent serviceIntent = new Intent(AllUpdateActivity.this, ScanningUpdateService.class);
                        startService(serviceIntent);
                        showScanningProgress();
                    } else {
                        DialogHelper.showInternetConnectionDialog(AllUpdateActivity.this);
                    }
                } else {
                    tvtittle.setText(getString(R.string.app_update_available)
                            + " " + appList.size());
                }
                // The adapter is built in both branches, so an empty list gets the no-update
                // message behind the progress panel.
                setupAdapter();

            }
        }
    }


    /**
     * Matches running services by class name; Check Now uses it so an ongoing scan is not
     * restarted and its table is not wiped.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    @OnClick({R.id.icBack, R.id.ivRestartUpdate, R.id.tvruninbackground})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.ivRestartUpdate:
                showScanAgainDialog();
                break;
            case R.id.tvruninbackground:
                // The same source test as onBackPressed: finish when it is 21, otherwise go back
                // to the main screen.
                if (source == 21) {
                    finish();
                } else {
                    goToMain();
                }
                break;
        }
    }

    public void showScanAgainDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.scann_again_dialog);
        // Transparent window background so only the dialog layout's own shape is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView tvCheckNow = dialog.findViewById(R.id.tvCheckNow);
        TextView tvNotNow = dialog.findViewById(R.id.tvNotNow);

        tvCheckNow.setOnClickListener(v -> {
            onCheckNowClicked(dialog, v);
        });


        tvNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    private void onCheckNowClicked(Dialog dialog, View v) {
        // The dialog is dismissed before any other step, so it closes even when only the
        // connection dialog follows.
        dialog.dismiss();
        if (Utils.isInternetConnected(AllUpdateActivity.this)) {
            appList.clear();
            showScanningProgress();
            // If the service is already running, only the progress panel is shown and the receiver
            // keeps updating it; the table is left as it is.
            if (!isServiceRunning(ScanningUpdateService.class)) {
                updateTable.deleteAll();
                Intent serviceIntent = new Intent(AllUpdateActivity.this, ScanningUpdateService.class);
                startService(serviceIntent);
            }
        } else {
            DialogHelper.showInternetConnectionDialog(AllUpdateActivity.this);
        }
    }

    public void setupAdapter() {
        rvApps.setEmptyView(llEmptyViewMain);
        // An anonymous subclass so a row tap can record the row's id, position, package and
        // version on this activity.
        adapter = new UpdateAppListAdapter(appList, this) {
            @Override
            public void onItemClick(int pos, final AppModel model) {
                // The dialog's action opens the store; the fields set below let onResume verify
                // the update after the user returns.
                DialogHelper.showOpenAppDialog(AllUpdateActivity.this, model, v -> openStore(model.getPackageName()));
                appId = model.getId();
                position = pos;
                packageName = model.getPackageName();
                versionName = model.getVersion();
                pendingCheck = true;
            }
        };
        if (appList.size() == 0) {
            rvApps.setEmptyMessage(getString(R.string.no_update_list_msg), false);
        }
        rvApps.setAdapter(adapter);
        rvApps.setEmptyMessage(getString(R.string.no_update_list_msg), false);
    }

    /**
     * Opens app details in playstore to update
     *
     * @param packageName packagename of the app to be updated.
     */
    public void openStore(String packageName) {
        // Tries the market scheme first; if no activity handles it, the store's web page for the
        // same package is opened instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Check for Updates using packageinfo.
     */
    public void checkUpdates() {
        // Stays null when the package is no longer installed and is passed to the loader as is.
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppInfoLoader loader = new AppInfoLoader(this);
        // The loader's callback forwards its four values unchanged to onUpdateChecked.
        loader.loadVersion(info, (packageInfo, latestVersion, status, updateAvailable) -> onUpdateChecked(packageInfo, latestVersion, status, updateAvailable));
    }


    private void onUpdateChecked(PackageInfo packageInfo, String latestVersion, String status, boolean updateAvailable) {
        // A null status or "NetWorkError" leaves the row in place; otherwise the status is parsed
        // as a date in milliseconds.
        if (status != null && !status.equalsIgnoreCase("NetWorkError")) {
            long updateTime = DateParser.parseLongDate(status);
            // If the store date is not after the local update time, the app counts as updated. For
            // example, a store date of 900 and a lastUpdateTime of 1000 remove the row at the
            // saved position and the table record with the saved id.
            if (updateTime <= lastUpdateTime) {
                adapter.removeItem(position);
                updateTable.deleterecord(String.valueOf(appId));
            }
        }
    }

    public void goToMain() {
        Intent intent = new Intent(AllUpdateActivity.this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity on the back stack and closes the activities
        // above it; this activity then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    public void onBackPressed() {
        if (source == 21)
            finish();
        else
            goToMain();
        // The interstitial is requested after the finish or navigation call has been made.
        AdManager.showInterstitialAd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingCheck) {
            // Cleared before the check so later resumes without a new tap do not repeat it.
            pendingCheck = false;
            PackageInfo info = null;
            try {
                // If the lookup fails, versionName and lastUpdateTime keep their earlier values
                // (lastUpdateTime starts at 0) and checkUpdates still runs.
                info = getPackageManager().getPackageInfo(packageName, 0);
                versionName = info.versionName;
                lastUpdateTime = info.lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            checkUpdates();
        }
    }

    /*
     * Methods handles progress and all UI related to Progress
     * */
    public void showScanningProgress() {
        // Hides the list behind the progress panel, tints the bar's indeterminate drawable with
        // the primary color and starts the scanning animation.
        rlProgress.setVisibility(View.VISIBLE);
        rlAppList.setVisibility(View.GONE);
        pbUpdate.getIndeterminateDrawable().setColorFilter
                (ContextCompat.getColor
                        (AllUpdateActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        scanningAnimation.playAnimation();
    }
}
