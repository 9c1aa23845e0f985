/*
 * The fields have no setters, so nothing here sets them, and each getter returns null until the
 * fields are filled.
 */
package com.sg.talrolor.update.datalayers.model;

/**
 * One advertised app: its logo URL, name and store URL.
 */
public class AdsOfThisCategory {

    private String appLogo;
    private String appName;
    private String playStoreUrl;

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
