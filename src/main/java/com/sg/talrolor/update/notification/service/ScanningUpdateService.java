/*
 * Checks every launchable app for a newer version and records the results. onStartCommand empties
 * the update table and, with a network, runs AsyncTaskFOrAppUpdate on the thread pool, which loads
 * the app list and calls getUpdatedAppList to ask AppInfoLoader for each app's latest version.
 * Each callback stores apps needing an update, counts them and broadcasts progress. The callback
 * that brings checkedVersions level with lstAppList sends the final broadcast, posts a
 * notification opening AllUpdateActivity and stops the service. UpdateCount, checkedVersions and
 * lstAppList are shared between the background task and these callbacks.
 */
package com.sg.talrolor.update.notification.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;

import app.common.AppConfig;
import app.common.Utils;
import app.updater.core.lib.version.AppInfoLoader;
import app.updater.core.lib.version.VersionCallback;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.activities.AllUpdateActivity;
import com.sg.talrolor.update.application.BaseApplication;
import com.sg.talrolor.update.datalayers.model.AppModel;
import com.sg.talrolor.update.datalayers.storage.AppPref;
import com.sg.talrolor.update.datalayers.storage.TableAppUpdateData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanningUpdateService extends Service {
    TableAppUpdateData tableAppUpdateData;
    AppPref appPref;
    /**
     * Number of apps found needing an update in the current run; it is reset in doInBackground
     * before the list loads.
     */
    int UpdateCount = 0;
    /**
     * Holds one entry per finished version callback. Its size against lstAppList decides when the
     * scan is complete, and it is cleared afterwards so the next run counts from zero.
     */
    ArrayList<String> checkedVersions = new ArrayList<>();
    AppModel appListModelObject;
    private List<Object> lstAppList = new ArrayList<>();

    /**
     * Receivers of AppConfig.updateCheckReceiverAction get the checked package, the running update
     * count and whether the scan has finished.
     */
    private void sendProgressBroadcast(PackageInfo packageInfo, int UpdateCount, boolean isfinish) {
        Intent intent = new Intent(AppConfig.updateCheckReceiverAction);
        intent.putExtra("PackageInfo",packageInfo);
        intent.putExtra("APPCOUNT",UpdateCount);
        intent.putExtra("isCheckUpdatefinish",isfinish);
        sendBroadcast(intent);
    }

    public void getUpdatedAppList(){

        for (Iterator<Object> iterator = lstAppList.iterator(); iterator.hasNext(); ) {
            appListModelObject = (AppModel) iterator.next();

            // If the package is gone, the lookup failure is logged and null is passed to
            // loadVersion.
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(
                        appListModelObject.packageName,
                        PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Completion is judged by counting callbacks, not by the loop ending, so the final
            // step runs in whichever callback makes the two sizes equal.
            new AppInfoLoader(this).loadVersion(packageInfo, new VersionCallback() {
                @Override
                public void versionCall(PackageInfo checkedPackage, String latestVersionName, String status, boolean needUpdate) {
                    checkedVersions.add(latestVersionName);
                    if (needUpdate) {
                        String value;
                        // A latest version of "0" gives a bare "Update Now"; "2.1" gives "Update
                        // Now v- 2.1".
                        if (latestVersionName.equals("0")) {
                            value = "Update Now";
                        } else {
                            value = "Update Now" + " v- " + latestVersionName;
                        }

                        // The row columns are label, package name, APK path, installed version and
                        // button text, then the first-install and last-update times as millisecond
                        // strings.
                        tableAppUpdateData.insertIntoTable(checkedPackage.applicationInfo.loadLabel(getPackageManager()).toString(),
                                checkedPackage.packageName,
                                checkedPackage.applicationInfo.publicSourceDir,
                                checkedPackage.versionName,
                                value,
                                String.valueOf(checkedPackage.firstInstallTime),
                                String.valueOf(checkedPackage.lastUpdateTime));
                        UpdateCount++;
                    }
                    sendProgressBroadcast(checkedPackage,UpdateCount,false);

                    // With an empty app list no callback runs, so neither the final broadcast nor
                    // the notification is sent; the service stops when it loads the empty list.
                    if (lstAppList.size() == checkedVersions.size()) {
                        sendProgressBroadcast(checkedPackage,UpdateCount,true);

                        Intent intent = new Intent(ScanningUpdateService.this, AllUpdateActivity.class);
                        intent.putExtra("FROM_NOTIFICATION", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        String UpdateTitle = "";
                        // Three updates give "3" followed by the app_ready_update string; none
                        // gives "Check Available" followed by it.
                        if(UpdateCount>0){
                            UpdateTitle = String.valueOf(UpdateCount);
                        }else{
                            UpdateTitle ="Check Available";
                        }

                        // The "ANDROID" suffix keeps these scan notifications on a channel apart
                        // from the "PUSH" channel used for Firebase messages.
                        String channelId = getPackageName().concat("ANDROID");

                        Utils.showNotification(ScanningUpdateService.this, channelId,
                                ((BaseApplication) getApplicationContext()).generateId(),
                                UpdateTitle + getString(R.string.app_ready_update),
                                "Check Available Update in Your Device", intent);

                        ScanningUpdateService.this.stopSelf();
                        checkedVersions.clear();
                    }
                }
            });
        }
    }

    public boolean isNetworkAvailable() {
        // True only when an active network exists and is connected or connecting; no active
        // network gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private class AsyncTaskFOrAppUpdate extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            UpdateCount = 0;
            // Replaces the cleared list with a fresh one, so the size compared in the callbacks is
            // this run's.
            lstAppList = Utils.getLaunchableApps(ScanningUpdateService.this);
            if (lstAppList.isEmpty()) {
                stopSelf();
            }
            getUpdatedAppList();

            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        appPref = AppPref.getInstance(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        lstAppList.clear();
        tableAppUpdateData = new TableAppUpdateData(ScanningUpdateService.this);
        boolean isNetworkAvailable = isNetworkAvailable();
        if (isNetworkAvailable) {
            // Old rows are removed first so the table holds only this run's results. Without a
            // network the table is left as it is, no scan runs and the service stops.
            tableAppUpdateData.deleteAll();
            new AsyncTaskFOrAppUpdate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            stopSelf();
        }
        // If the process is killed before the service stops, the system restarts it and redelivers
        // this intent, so the table is cleared and the scan repeated.
        return START_REDELIVER_INTENT;
    }
}
