/*
 * Data record for one installed app: name, icon, package, source path, version string, install and
 * update times and a selection flag, plus three static comparators for sorting lists of them.
 * Fields are public and also reachable through getters and setters. The three-argument constructor
 * leaves the source path and version null and both times at 0.
 */
package com.sg.talrolor.update.datalayers.model;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class AppModel {
    /**
     * Sorts by name ascending, ignoring case through toUpperCase. Every element must be an
     * AppModel with a non-null name, or the cast or the call throws.
     */
    public static Comparator<Object> sortByAppName = new Comparator<Object>() {
        @Override
        public int compare(Object objectName1, Object objectName2) {
            AppModel app1 = (AppModel) objectName1;
            AppModel app2 = (AppModel) objectName2;
            return app1.getAppName().toUpperCase().compareTo(app2.getAppName().toUpperCase());
        }
    };
    public static Comparator<Object> sortByappUpdateDate = new Comparator<Object>() {

        @Override
        public int compare(Object o1, Object o2) {
            AppModel app1 = (AppModel) o1;
            AppModel app2 = (AppModel) o2;
            Long value1 = app1.getUpdateDate();
            Long value2 = app2.getUpdateDate();

            // Comparing value2 to value1 puts the newest first: with update times 200 and 100, the
            // app with 200 comes first.
            return value2.compareTo(value1);
        }
    };
    /**
     * Same rule as the update sort, applied to install time, so the most recent install comes
     * first.
     */
    public static Comparator<Object> sortByappInstallDate = new Comparator<Object>() {

        @Override
        public int compare(Object o1, Object o2) {
            AppModel app1 = (AppModel) o1;
            AppModel app2 = (AppModel) o2;

            Long value1 = app1.getInstallDate();
            Long value2 = app2.getInstallDate();

            return value2.compareTo(value1);
        }
    };
    public Drawable icon;
    public String packageName;
    /**
     * Package-private, so code outside this package reaches it only through getNewUpdate and
     * setNewUpdate.
     */
    String newUpdate;
    public boolean isSelected;
    public int id;
    public String sourceDir;
    public String version;
    public long installDate;
    public long updateDate;
    public String appName;

    public AppModel() {
    }

    public AppModel(String appName, Drawable icon, String packageName, String sourceDir, String version, long installDate, long updateDate) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
        this.sourceDir = sourceDir;
        this.version = version;
        this.installDate = installDate;
        this.updateDate = updateDate;
    }

    public AppModel(String appName, Drawable icon, String packageName) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSourceDir() {
        return sourceDir;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getInstallDate() {
        return installDate;
    }

    public void setInstallDate(long installDate) {
        this.installDate = installDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getNewUpdate() {
        return newUpdate;
    }

    public void setNewUpdate(String newUpdate) {
        this.newUpdate = newUpdate;
    }
}
