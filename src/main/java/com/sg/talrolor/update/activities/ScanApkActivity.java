/*
 * onCreate shows or hides the native ad, then puts the list's empty view in a loading state and
 * starts LoadApkTask on the thread pool. The task reads archive info for each file in the
 * background, and onPostExecute then builds the adapter and swaps the message to "no APK found".
 * apkList is shared by the adapter, updateDeleteButton and deleteSelectedApks. Deleting therefore
 * edits the very list the adapter shows before refreshing it, and the adapter's selection callback
 * keeps the delete button in step.
 */
package com.sg.talrolor.update.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.AdManager;
import app.common.Utils;
import app.common.lib.core.interfaces.AdCompleteListener;

import butterknife.BindView;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.adapter.ScanApkAdapter;
import com.sg.talrolor.update.datalayers.model.ScanApkModel;
import com.sg.talrolor.update.utils.view.CustomRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Lists the APK files in the storage directory, where backups go, newest first; checked files can
 * be deleted together.
 */
public class ScanApkActivity extends BaseActivity {

    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.rvApks)
    CustomRecyclerView rvApks;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;

    /**
     * Starts empty, so any code reading it before the task finishes sees no items.
     */
    ArrayList<ScanApkModel> apkList = new ArrayList<>();
    /**
     * Null until onPostExecute runs.
     */
    ScanApkAdapter adapter;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_scan_apk;
    }

    @Override
    protected AdCompleteListener getPresenter() {
        // With no listener, BaseActivity does not start the ads SDK for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened right after a backup (REQFOR_ADDNOT_LOAD 11), the screen shows no ad.
        if (getIntent().getIntExtra("REQFOR_ADDNOT_LOAD", 0) == 11) {
            flNativeAd.setVisibility(View.GONE);
        } else {
            AdManager.showNativeAd(flNativeAd, true, this);
        }
        // The empty view is set before the adapter, so it is shown with the loading message while
        // the scan runs.
        rvApks.setEmptyView(llEmptyViewMain);
        rvApks.setEmptyMessage(getString(R.string.scanning_progress), true);
        // The thread-pool executor keeps the scan from queueing behind other AsyncTasks on the
        // default serial executor.
        new LoadApkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class LoadApkTask extends AsyncTask<Void, Void, ArrayList<ScanApkModel>> {

        @Override
        protected ArrayList<ScanApkModel> doInBackground(Void... voids) {
            ArrayList<ScanApkModel> apks = new ArrayList<>();
            // listFiles gives null when the directory is missing or cannot be listed, which leads
            // to an empty list and the "no APK found" message.
            File[] files = new File(Utils.getStorageDirectory(ScanApkActivity.this)).listFiles();
            if (files == null) {
                return apks;
            }
            // Package lookups use the outer activity's PackageManager.
            PackageManager packageManager = getPackageManager();
            for (File file : files) {
                // Files that are not readable archives are left out.
                PackageInfo packageInfo = file.getName().endsWith(".apk")
                        ? packageManager.getPackageArchiveInfo(file.getPath(), 0) : null;
                if (packageInfo == null) {
                    continue;
                }
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Archive info carries no path, and the label and icon are read from it.
                appInfo.sourceDir = appInfo.publicSourceDir = file.getPath();
                // Size is given in megabytes, so a file of 5,242,880 bytes gives 5.0.
                ScanApkModel model = new ScanApkModel(file, appInfo.loadLabel(packageManager).toString(),
                        packageInfo.packageName, appInfo.loadIcon(packageManager), packageInfo.versionName,
                        file.length() / (1024.0 * 1024.0), file.lastModified());
                // A model is marked installed only when its package name is in
                // MainActivity.recentApkPaths.
                model.setIsinstalled(MainActivity.recentApkPaths.contains(packageInfo.packageName));
                apks.add(model);
            }
            // The order comes from ScanApkModel.sortByappInstallDate.
            Collections.sort(apks, ScanApkModel.sortByappInstallDate);
            return apks;
        }

        @Override
        protected void onPostExecute(ArrayList<ScanApkModel> apks) {
            // Results are dropped when the screen is closing, so no adapter is set on a finishing
            // activity.
            if (isFinishing()) {
                return;
            }
            apkList = apks;
            // Every selection change in a row recomputes the delete button from the whole list.
            adapter = new ScanApkAdapter(apkList, ScanApkActivity.this) {
                @Override
                public void onItemSelectionChanged(int pos, boolean isSelected, ScanApkModel scanApkModel) {
                    updateDeleteButton();
                }
            };
            rvApks.setAdapter(adapter);
            // From here the empty view appears only when the list is empty, and without the
            // loader.
            rvApks.setEmptyMessage(getString(R.string.no_apk_found), false);
        }
    }

    /**
     * Any single selected item makes the button visible, and none hides it.
     */
    private void updateDeleteButton() {
        boolean anySelected = false;
        for (ScanApkModel model : apkList) {
            anySelected |= model.isSelected();
        }
        ivDelete.setVisibility(anySelected ? View.VISIBLE : View.GONE);
    }

    private void deleteSelectedApks() {
        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // walked.
        for (Iterator<ScanApkModel> iterator = apkList.iterator(); iterator.hasNext(); ) {
            ScanApkModel model = iterator.next();
            // A file whose delete fails stays in the list and stays selected, so the delete button
            // remains shown.
            if (model.isSelected() && model.getApkfile().delete()) {
                iterator.remove();
            }
        }
        // A full refresh reaches CustomRecyclerView's observer, which shows the empty view if
        // every item was deleted.
        adapter.notifyDataSetChanged();
        updateDeleteButton();
    }

    /**
     * Called with the clicked view, and only icBack and ivDelete are handled.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.ivDelete:
                deleteSelectedApks();
                break;
        }
    }
}
