/*
 * Decides whether this app may ask the ads SDK for an interstitial and holds the loaded one for
 * the screens. loadInterstitialAd checks one held ad and three stored flags before it starts an
 * asynchronous load. The load callback stores the ad in a static field that all activities share.
 * showInterstitialAd shows that ad once and empties the field, so a new load must finish before
 * the next show.
 */
package app.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.sg.talrolor.update.datalayers.storage.AppPref;

/**
 * The screens' ad slots and interstitials. Ads are asked for only for a store install with ad
 * consent and without the ad-free purchase; a slot that gets no ad stays hidden.
 */
public class AdManager {

    /**
     * Null until a load succeeds, and again after a failed load or a show.
     */
    private static InterstitialAd interstitialAd;

    public static void initAds(Activity activity) {
        MobileAds.initialize(activity);
    }

    /**
     * The ads SDK serves no native ad to this app, so the slot is hidden.
     */
    public static void showNativeAd(ViewGroup adSlot, boolean large, Activity activity) {
        adSlot.setVisibility(View.GONE);
    }

    public static void loadInterstitialAd(Activity activity) {
        AppPref appPref = AppPref.getInstance(activity);
        // An ad already held stops a new request. Otherwise the flags must read store install
        // true, consent true and ad-free false; any other mix returns without asking.
        if (interstitialAd != null || !appPref.getValue("IS_FROM_PLAY_STORE", false)
                || !appPref.getValue("ADS_CONSENT_SET_KEY", false) || appPref.getValue("REMOVE_ADS_KEY", false)) {
            return;
        }
        // The load is asynchronous and the field is set only in the callback, so a show right
        // after this call finds nothing.
        InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shows a loaded interstitial once; without one nothing happens.
     */
    public static void showInterstitialAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            interstitialAd = null;
        }
    }
}
