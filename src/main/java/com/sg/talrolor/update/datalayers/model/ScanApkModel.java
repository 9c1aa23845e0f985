/*
 * Describes one APK file found on storage, holding its File, name, package, version, size, icon
 * and creation time, plus installed and selected flags. The fields are public and also have
 * getters and setters, so code can change them either way. The static comparator sorts a list of
 * these models by creation time, with the newest first.
 */
package com.sg.talrolor.update.datalayers.model;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.Comparator;

public class ScanApkModel {

    public long ApkCreatedDate;
    public File Apkfile;
    public String Apkname;
    public String apkPackageName;
    public String apkVersion;
    public double apkSize;
    public Drawable appIcon;
    public boolean isinstalled;
    public boolean isSelected;
    /**
     * The installed and selected flags are not constructor parameters, so both start false until
     * setIsinstalled or setSelected is called.
     */
    public ScanApkModel( File apkFile, String apkName, String apkPackageName, Drawable appIcon, String apkVersion, double apkSize, long apkCreatedDate) {
        Apkfile = apkFile;
        Apkname = apkName;
        this.appIcon=appIcon;
        this.apkVersion=apkVersion;
        this.apkSize=apkSize;
        this.ApkCreatedDate=apkCreatedDate;
        this.apkPackageName = apkPackageName;
    }
    public long getApkCreatedDate() {
        return ApkCreatedDate;
    }
    public String getApkPackageName() {
        return apkPackageName;
    }

    public double getApkSize() {
        return apkSize;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public File getApkfile()
    {
        return Apkfile;
    }

    public String getApkname()
    {
        return Apkname;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isinstalled() {
        return isinstalled;
    }



    public void setApkCreatedDate(long apkCreatedDate) {
        ApkCreatedDate = apkCreatedDate;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public void setApkSize(double apkSize) {
        this.apkSize = apkSize;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setApkfile( File apkfile ) {
        Apkfile = apkfile;
    }

    public void setApkname(String apkname) {
        Apkname = apkname;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setIsinstalled(boolean isinstalled) {
        this.isinstalled = isinstalled;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

   // Newest APK first
   public static Comparator<ScanApkModel> sortByappInstallDate = new Comparator<ScanApkModel>() {
        @Override
        public int compare(ScanApkModel m1, ScanApkModel m2)
        {
            // The arguments are swapped so that larger timestamps come first. With m1 at 100 and
            // m2 at 200, the result is positive, so m2 is placed before m1. Long.compareTo avoids
            // the overflow that subtracting two longs could cause.
            return Long.valueOf(m2.getApkCreatedDate()).compareTo(Long.valueOf(m1.getApkCreatedDate()));
     }
    };

}
