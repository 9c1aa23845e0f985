/*
 * Application subclass that stores itself in a static field on creation and then runs shared
 * setup: SupportInit, the Mobile Ads SDK and Utils.loadScreenSize. It also gives an id taken from
 * the current time and a check for an active network.
 */
package com.sg.talrolor.update.application;

import support.base.BaseSupportApplication;
import support.base.SupportInit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.common.Utils;

import com.google.android.gms.ads.MobileAds;

import java.util.Date;
import java.util.Random;

public class BaseApplication extends BaseSupportApplication {
    public static boolean adsEnabled = true;
    public static BaseApplication instance;

    public int generateId() {
        int id;
        try {
            // Seconds since the epoch, taken modulo Integer.MAX_VALUE so the cast to int fits;
            // 1,700,000,000,000 ms gives 1,700,000,000. Ids made within the same second are equal.
            id = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);

        } catch (Exception e) {
            e.printStackTrace();
            // The fallback id lies between 10 and 9008.
            id = new Random().nextInt(8999) + 10;
        }
        return id;
    }

    public boolean isNetworkAvailable() {


        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        /*checking if active network info is not null and if it is connected or connecting*/
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first, so it is non-null before any of the init calls below run.
        instance = this;
        SupportInit.init(this);
        MobileAds.initialize(this);
        Utils.loadScreenSize(this);
    }
}
