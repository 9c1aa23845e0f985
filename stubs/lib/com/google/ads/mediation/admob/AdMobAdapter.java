package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads SDK's AdMob adapter, named only as the key of an ad request's
 * extras (see com.google.android.gms.ads.MobileAds).
 */
public final class AdMobAdapter {
}
