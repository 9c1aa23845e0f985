/*
 * Lists apps of one kind, chosen by the int extra under the req_code string: the result of
 * Utils.getLaunchableApps (22), apps without the system flag (24), or launchable system apps (25).
 * onCreate reads the type, and loadAppsByType styles the header and starts a background task that
 * fills appList. onPostExecute passes that list to showAppList, which copies it into displayedList
 * and builds an AppListAdapter whose callbacks open a detail screen or back up an APK. Search text
 * filters through the adapter, and searchActive tells item clicks to map filtered positions back.
 * actionCount is shared by item clicks and finished backups and decides when an interstitial is
 * shown.
 */
package com.sg.talrolor.update.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;

import app.common.AdManager;
import app.common.ApkBackupHelper;
import app.common.PermissionUtils;
import app.common.Utils;

import app.common.lib.core.interfaces.AdCompleteListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.adapter.AppListAdapter;
import com.sg.talrolor.update.datalayers.model.AppModel;
import com.sg.talrolor.update.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListActivity extends BaseActivity implements AdCompleteListener, SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {
    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.tvtittle)
    AppCompatTextView tvtittle;
    @BindView(R.id.svList)
    SearchView svList;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;
    @BindView(R.id.rvApps)
    CustomRecyclerView rvApp;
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
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;

    public AppListAdapter adapter;
    PackageManager packageManager;
    /**
     * Latest load task. The installed and system loaders check its cancelled flag for each app,
     * and onDestroy cancels it.
     */
    AsyncTask loadTask;

    /**
     * 22, 24 or 25 from the starting intent, or 0 if the extra is absent. With 0, loadAppsByType
     * matches no case and nothing loads.
     */
    int requestType = 0;
    ProgressDialog progressDialog;

    /**
     * Filled on a worker thread by the load tasks, then read on the main thread in showAppList
     * after onPostExecute.
     */
    List<Object> appList = new ArrayList<>();
    List<Object> filteredList = new ArrayList<>();

    /**
     * Stops two detail screens opening from quick taps: the first item click clears it, and
     * onResume sets it again.
     */
    boolean detailOpenAllowed = true;

    /**
     * Scratch fields written for each app by loadInstalledApps and loadSystemApps just before each
     * AppModel is built; both loaders share them.
     */
    String appName = "";
    String packageName = "";
    String sourceDir = "";
    String versionName = "";
    Drawable appIcon;
    int pendingIndex = 0;
    long installTime;
    long updateTime;

    @BindView(R.id.lltopForGradient)
    LinearLayout lltopForGradient;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;

    /**
     * Storage permissions requested before a backup when they are missing on API 29 (Q) and lower.
     * 456 is the request code checked in onActivityResult.
     */
    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    int permissionRequestCode = 456;
    // An interstitial ad is shown on every second action
    int actionCount = 2;
    private AppModel selectedApp;
    /**
     * Position of the opened app in the full list, used to refresh that row when the detail screen
     * returns result 4000.
     */
    int selectedPosition;

    // 22: backup apps, 24: installed apps, 25: system apps
    private void loadAppsByType(int type) {
        // The three cases differ only in title, gradient and loader class. The empty view shows
        // the scanning message until showAppList swaps in the no-app message, and any other type
        // leaves the screen with no list and no task.
        switch (type) {
            case 22:
                tvtittle.setText(R.string.backup_apps);
                rlToolBar.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradient_backup_app, null));
                lltopForGradient.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradient_backup_app, null));
                rvApp.setEmptyView(llEmptyViewMain);
                rvApp.setEmptyMessage(getString(R.string.scanning_progress), true);
                // Here loadTask is assigned only after the task starts. LoadBackupAppsTask never
                // reads loadTask, so the order does not matter for this case.
                loadTask = new LoadBackupAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                AdManager.showNativeAd(flNativeAd,true,ListActivity.this);
                break;

            case 24:
                tvtittle.setText(R.string.install_apps);
                rlToolBar.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradient_install_app, null));
                lltopForGradient.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradient_install_app, null));
                rvApp.setEmptyView(llEmptyViewMain);
                rvApp.setEmptyMessage(getString(R.string.scanning_progress), true);
                // Assigned before it starts: the loader polls loadTask from the worker thread.
                loadTask = new LoadInstalledAppsTask();
                ((LoadInstalledAppsTask) loadTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                AdManager.showNativeAd(flNativeAd,true,ListActivity.this);
                break;

            case 25:
                tvtittle.setText(R.string.system_apps);
                rlToolBar.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradient_system_app, null));
                lltopForGradient.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gradient_system_app, null));
                rvApp.setEmptyView(llEmptyViewMain);
                rvApp.setEmptyMessage(getString(R.string.scanning_progress), true);
                // Assigned before it starts: the loader polls loadTask from the worker thread.
                loadTask = new LoadSystemAppsTask();
                ((LoadSystemAppsTask) loadTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                AdManager.showNativeAd(flNativeAd,true,ListActivity.this);
                break;
        }
    }

    public class LoadBackupAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // A positive value lowers the thread's priority, keeping the scan behind UI work.
            android.os.Process.setThreadPriority(9);
            // Replaces appList, while the other two loaders append to the existing list.
            appList = Utils.getLaunchableApps(ListActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Skips building the adapter when the activity is already finishing.
            if (!isFinishing()) {
                showAppList();
            }
        }
    }

    public class LoadInstalledAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            android.os.Process.setThreadPriority(9);
            loadInstalledApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (!isFinishing()) {
                showAppList();
            }
        }
    }

    public class LoadSystemAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            android.os.Process.setThreadPriority(9);
            loadSystemApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (!isFinishing()) {
                showAppList();
            }
        }
    }

    List<Object> displayedList = new ArrayList<>();
    private List<Object> cachedList = new ArrayList<>();

    private void showAppList() {
        // addAll appends, so displayedList gains every loaded app each time a load task completes.
        displayedList.addAll(appList);
        rvApp.setEmptyView(llEmptyViewMain);
        // The adapter receives displayedList and requestType, and its two click callbacks are
        // overridden here so they reach this activity's state.
        adapter = new AppListAdapter(displayedList, requestType, this) {
            @Override
            public void onBackupClicked(int position, AppModel model, View v) {
                selectedApp = model;
                // Permission is requested only when it is missing and the device runs API 29 or
                // lower; above that the backup starts directly. The outcome is re-checked in
                // onActivityResult under permissionRequestCode.
                if (!PermissionUtils.hasPermissions(ListActivity.this, permissions) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    PermissionUtils.requestPermissions(ListActivity.this, permissions, permissionRequestCode);
                } else {
                    new BackupAppTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedApp);
                }
            }

            @Override
            public void onItemClicked(int position, AppModel model) {
                if (detailOpenAllowed) {
                    detailOpenAllowed = false;

                    Intent intent = new Intent(ListActivity.this, DetailActivity.class);
                    intent.putExtra("AppName", model.getAppName());
                    intent.putExtra("AppSource", model.getSourceDir());
                    intent.putExtra("PackageName", model.getPackageName());
                    intent.putExtra("AppInstallDate", model.getInstallDate());
                    intent.putExtra("AppUpdateDate", model.getUpdateDate());
                    intent.putExtra("AppVersion", model.getVersion());
                    // While filtering, map the filtered position back to the full list
                    if (searchActive) {
                        searchActive = false;
                        selectedPosition = adapter.getSourcePosition(position);
                    } else {
                        selectedPosition = position;
                    }

                    // Collapses the search view and clears the search flags before the detail
                    // screen opens.
                    resetSearchState();

                    // Request code 4000. onActivityResult refreshes the row only when the detail
                    // screen also returns result code 4000.
                    startActivityForResult(intent, 4000);

                    // Worked example: actionCount starts at 2, so the first click shows an ad and
                    // leaves it at 1. The second click shows none and leaves it at 2, and the
                    // third shows one again.
                    if (actionCount % 2 == 0) {
                        actionCount = 0;
                        AdManager.showInterstitialAd(ListActivity.this);
                    }
                    actionCount++;
                }
            }
        };

        rvApp.setAdapter(adapter);
        rvApp.setEmptyMessage(getString(R.string.no_app), false);
    }

    private void onSearchOpened(View v) {
        tvtittle.setVisibility(View.GONE);
    }

    private boolean onSearchClosed() {
        tvtittle.setVisibility(View.VISIBLE);
        // Returning false lets the SearchView also run its own close handling.
        return false;
    }

    private void resetSearchState() {


        searchActive = false;
        svList.setIconified(true);
        svList.setIconified(true);
        Utils.hideKeyboard(this);

        filteredList = new ArrayList<>();
        tvtittle.setVisibility(View.VISIBLE);
    }

    /**
     * Set true by each query change and set false when search collapses or a detail screen opens.
     */
    private boolean searchActive;

    /**
     * Copies each given app's APK on a worker thread through ApkBackupHelper while a modal spinner
     * is shown. It then opens ScanApkActivity with extra REQFOR_ADDNOT_LOAD set to 11.
     */
    public class BackupAppTask extends AsyncTask<AppModel, Void, Void> {
        @Override
        protected void onPreExecute() {
            showProgressDialog("Please Wait...");
        }

        @Override
        protected Void doInBackground(AppModel... apps) {
            for (AppModel app : apps) {
                // The backup name is the app name plus " v-" and the version, for example "Notes
                // v-2.1" for app "Notes" at version "2.1".
                ApkBackupHelper.backupApk(app.sourceDir, app.appName + " v-" + app.version, ListActivity.this);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // progressDialog here is the one created in onPreExecute by showProgressDialog.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            // Uses the same alternation as item clicks and the same counter, so a backup that
            // follows an ad-showing click shows no ad. Both branches open ScanApkActivity, and
            // only the ad differs.
            if (actionCount % 2 == 0)
            {
                actionCount = 0;

                Intent intent = new Intent(ListActivity.this, ScanApkActivity.class);
                intent.putExtra("REQFOR_ADDNOT_LOAD", 11);
                ListActivity.this.startActivity(intent);
                AdManager.showInterstitialAd(ListActivity.this);
            } else
            {
                Intent intent = new Intent(ListActivity.this, ScanApkActivity.class);
                intent.putExtra("REQFOR_ADDNOT_LOAD", 11);
                ListActivity.this.startActivity(intent);
            }
            actionCount++;
        }
    }

    /**
     * Keeps apps without FLAG_SYSTEM, reads each one's PackageInfo for its version and install and
     * update times, appends an AppModel to appList, and sorts the list by name.
     */
    public void loadInstalledApps() {
        packageManager = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> onlyInstalled = new ArrayList<>();
        for (int i = 0; i < installedApps.size(); i++) {
            if ((installedApps.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                onlyInstalled.add(installedApps.get(i));
            }
        }

        for (ApplicationInfo app : onlyInstalled) {
            // Checked once per app, so a cancel from onDestroy stops the scan early and skips the
            // sort.
            if (loadTask.isCancelled()) return;
            PackageInfo packageInfo = null;

            try {
                packageInfo = getPackageManager().getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that disappears during the scan is skipped.
                e.printStackTrace();
                continue;
            }

            appName = app.loadLabel(getPackageManager()).toString();
            appIcon = app.loadIcon(getPackageManager());
            packageName = app.packageName;
            sourceDir = app.publicSourceDir;
            versionName = packageInfo.versionName;
            installTime = packageInfo.firstInstallTime;
            updateTime = packageInfo.lastUpdateTime;

            appList.add(new AppModel(appName, appIcon, packageName, sourceDir, versionName, installTime, updateTime));
        }
        Collections.sort(appList, AppModel.sortByAppName);
    }

    /**
     * Keeps apps that have FLAG_SYSTEM and a launch intent, then sorts by update date rather than
     * by name.
     */
    public void loadSystemApps() {
        PackageManager systemPackageManager = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ApplicationInfo> installedApps = systemPackageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> systemApps = new ArrayList<>();
        for (int i = 0; i < installedApps.size(); i++) {
            // getLaunchIntentForPackage returns null for packages with no launcher entry, so
            // system packages that cannot be launched are left out.
            if (null != systemPackageManager.getLaunchIntentForPackage(installedApps.get(i).packageName) && (installedApps.get(i).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                systemApps.add(installedApps.get(i));
            }
        }

        for (ApplicationInfo app : systemApps) {
            PackageInfo packageInfo = null;
            if (loadTask.isCancelled()) return;
            try {
                packageInfo = getPackageManager().getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }

            appName = app.loadLabel(getPackageManager()).toString();
            appIcon = app.loadIcon(getPackageManager());
            packageName = app.packageName;
            sourceDir = app.publicSourceDir;
            versionName = packageInfo.versionName;
            installTime = packageInfo.firstInstallTime;
            updateTime = packageInfo.lastUpdateTime;

            appList.add(new AppModel(appName, appIcon, packageName, sourceDir, versionName, installTime, updateTime));
        }
        Collections.sort(appList, AppModel.sortByappUpdateDate);
    }

    public void showProgressDialog(String message) {
        // Each call creates a new non-cancelable spinner dialog and keeps only the latest one in
        // progressDialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    protected AdCompleteListener getPresenter() {
        // Returns this activity as the AdCompleteListener, whose onComplete is defined below.
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestType = getIntent().getIntExtra(getString(R.string.req_code), 0);
        // Loading starts before the search view is set up. onQueryTextChange ignores queries while
        // adapter is still null.
        loadAppsByType(requestType);
        setupSearchView();
    }

    public void setupSearchView() {
        // search_src_text is the SearchView's inner text field, recolored white to show on the
        // colored toolbar.
        EditText txtSearch = svList.findViewById(R.id.search_src_text);
        txtSearch.setTextColor(getResources().getColor(R.color.white));
        txtSearch.setHintTextColor(getResources().getColor(R.color.white));

        svList.setOnQueryTextListener(this);
        svList.setOnSearchClickListener(v -> {
            onSearchOpened(v);
        });
        svList.setOnCloseListener(() -> {
            return onSearchClosed();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4000 from the detail screen refreshes only the row at selectedPosition.
        if (requestCode == 4000 && resultCode == 4000) {
            if (selectedPosition != -1) {

                adapter.updateItem(selectedPosition);
            }
        }
        // Re-checks the storage permissions under their request code and, if they are now granted,
        // starts the backup for selectedApp.
        if (requestCode == permissionRequestCode) {
            if (PermissionUtils.hasPermissions(this, permissions)) {
                new BackupAppTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedApp);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the search view collapsed, the screen closes, with no interstitial for type 25. Otherwise
        // the search view is collapsed first.
        if (svList.isIconified()) {
            searchActive = false;
            if (requestType != 25) AdManager.showInterstitialAd(ListActivity.this);
            super.onBackPressed();

        } else {
            svList.setIconified(true);
            searchActive = false;

        }
    }

    @Override
    public void onComplete() {
        // Loads the next interstitial and gives displayedList to the adapter again, if the adapter
        // exists.
        AdManager.loadInterstitialAd(ListActivity.this);

        if (adapter != null) {
            adapter.updateList(displayedList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Cancelling stops the installed and system loaders at their next isCancelled check.
            // AsyncTask skips onPostExecute for a cancelled task.
            loadTask.cancel(true);
            loadTask.isCancelled();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (adapter != null && query != null) {
            adapter.getFilter().filter(query);
            // Every non-null query, including an empty one, marks search as active.
            searchActive = true;

            if (adapter.getCurrentList().size() <= 0) {
                rvApp.setEmptyMessage(getString(R.string.no_app), false);
            }
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default action.
        return false;
    }

    @Override
    protected void onResume() {
        // Allows item clicks again on return from the detail screen and loads the next
        // interstitial.
        detailOpenAllowed = true;
        AdManager.loadInterstitialAd(ListActivity.this);
        super.onResume();
    }

    @OnClick({R.id.icBack, R.id.svList})
    public void onViewClicked(View view) {
        // Only icBack has an action. Clicks on svList also arrive here but match no case.
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
        }
    }

}
