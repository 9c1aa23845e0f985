/*
 * JobScheduler counterpart of ScanningUpdateService that runs the same launchable-app version
 * scan, but sends no progress broadcasts and does no network check; the job built by
 * ConnectionReceiver already requires a network. onStartJob empties the update table and passes
 * the JobParameters to AsyncTaskFOrAppUpdate, whose background step loads the app list and
 * requests versions. The callbacks store and count apps needing updates, and the one that
 * completes the count posts the notification. onPostExecute reports the job finished with the same
 * parameters.
 */
package com.sg.talrolor.update.notification.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.common.Utils;
import app.updater.core.lib.version.AppInfoLoader;
import app.updater.core.lib.version.VersionCallback;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.activities.AllUpdateActivity;
import com.sg.talrolor.update.application.BaseApplication;
import com.sg.talrolor.update.datalayers.model.AppModel;
import com.sg.talrolor.update.datalayers.storage.TableAppUpdateData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateJobService extends JobService {
    TableAppUpdateData tableAppUpdateData;
    /**
     * Count of apps needing an update, reset at the start of each background run.
     */
    int UpdateCount = 0;
    ArrayList<String> checkedVersions = new ArrayList<>();
    AppModel appListModelObject;
    private List<Object> lstAppList = new ArrayList<>();

    public void getUpdatedAppList() {
        for (Iterator<Object> iterator = lstAppList.iterator(); iterator.hasNext(); ) {
            appListModelObject = (AppModel) iterator.next();

            // A missing package leaves packageInfo null, and that null still goes to loadVersion.
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(
                        appListModelObject.packageName,
                        PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            new AppInfoLoader(this).loadVersion(packageInfo, new VersionCallback() {
                @Override
                public void versionCall(PackageInfo checkedPackage, String latestVersionName, String status, boolean needUpdate) {
                    checkedVersions.add(latestVersionName);
                    if (needUpdate) {
                        String value;
                        if (latestVersionName.equals("0")) {
                            value = "Update Now";
                        } else {
                            value = "Update Now" + " v- " + latestVersionName;
                        }

                        tableAppUpdateData.insertIntoTable(checkedPackage.applicationInfo.loadLabel(getPackageManager()).toString(),
                                checkedPackage.packageName,
                                checkedPackage.applicationInfo.publicSourceDir,
                                checkedPackage.versionName,
                                value,
                                String.valueOf(checkedPackage.firstInstallTime),
                                String.valueOf(checkedPackage.lastUpdateTime));

                        UpdateCount++;
                    }

                    // With an empty app list no callback runs, so no notification is posted,
                    // though onPostExecute still finishes the job.
                    if (lstAppList.size() == checkedVersions.size()) {

                        Intent intent = new Intent(UpdateJobService.this, AllUpdateActivity.class);
                        intent.putExtra("FROM_NOTIFICATION", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        String UpdateTitle = "";
                        if (UpdateCount > 0) {
                            UpdateTitle = String.valueOf(UpdateCount);
                        } else {
                            UpdateTitle = "Check Available";
                        }

                        String channelId = getPackageName().concat("ANDROID");

                        Utils.showNotification(UpdateJobService.this, channelId,
                                ((BaseApplication) getApplicationContext()).generateId(),
                                UpdateTitle + getString(R.string.app_ready_update),
                                "Check Available Update in Your Device", intent);

                        UpdateJobService.this.stopSelf();
                        // Clearing after completion lets a later job run count its callbacks from
                        // zero.
                        checkedVersions.clear();
                    }
                }
            });
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        lstAppList.clear();
        tableAppUpdateData = new TableAppUpdateData(this);
        tableAppUpdateData.deleteAll();
        new AsyncTaskFOrAppUpdate(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        // Returning true keeps the job active after this method returns, until jobFinished is
        // called from onPostExecute.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks the system not to reschedule the job if it is stopped early.
        return false;
    }

    private class AsyncTaskFOrAppUpdate extends AsyncTask<JobParameters, Void, JobParameters> {
        /**
         * Held so that onPostExecute, on the main thread, can call jobFinished on the right
         * service.
         */
        private final JobService jobService;

        public AsyncTaskFOrAppUpdate(JobService jobService) {
            this.jobService = jobService;
        }

        @Override
        protected JobParameters doInBackground(JobParameters... jobParameters) {
            UpdateCount = 0;
            lstAppList = Utils.getLaunchableApps(UpdateJobService.this);
            getUpdatedAppList();

            // Returns the single JobParameters handed to executeOnExecutor, so onPostExecute
            // finishes the job it was started with.
            return jobParameters[0];
        }

        @Override
        protected void onPostExecute(JobParameters jobParameters) {
            // Runs once the loop has issued every request; the notification step is tied to the
            // callback count, not to this call.
            jobService.jobFinished(jobParameters, false);
        }
    }
}
