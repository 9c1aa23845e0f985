/*
 * Every screen builds on this class by supplying a layout id and an optional listener for the ads
 * SDK. onCreate sets the layout before binding views, because binding looks the views up in it. It
 * then starts the ads SDK only when a listener is given. loadServerAds makes a new Retrofit client
 * on each call, saves a good response as JSON through ApkBackupHelper and records its suspended
 * flag in AppPref. The purchase methods turn a billing state into two boolean AppPref flags, and
 * both flows run through storePurchaseState.
 */
package com.sg.talrolor.update.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.common.ApkBackupHelper;
import app.common.AppConfig;
import app.common.lib.core.interfaces.AdCompleteListener;

import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.sg.talrolor.update.datalayers.model.AdDataResponse;
import com.sg.talrolor.update.datalayers.model.ChangeStatus;
import com.sg.talrolor.update.datalayers.retrofit.ApiInterface;
import com.sg.talrolor.update.datalayers.serverad.OnAdLoaded;
import com.sg.talrolor.update.datalayers.storage.AppPref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of every screen: sets the layout, binds its views, and tells the screen's listener once the
 * ads SDK is ready. Also holds the ad server call and the ad-free purchase.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The same id is used to launch the purchase and to query its state, so the two always refer
     * to one product.
     */
    private static final String REMOVE_ADS_PRODUCT_ID = "remove_ads";

    /**
     * Permissions asked for at start; the app needs none there.
     */
    protected String[] permissions = {};

    protected abstract Integer getLayoutId();

    /**
     * The listener told when the ads SDK is ready, or null for none.
     */
    protected abstract AdCompleteListener getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is set.
        ButterKnife.bind(this);
        AdCompleteListener adCompleteListener = getPresenter();
        if (adCompleteListener != null) {
            // The listener's onComplete runs when SDK setup finishes, so screens returning null
            // never start the SDK from here.
            MobileAds.initialize(this, adCompleteListener::onComplete);
        }
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Asks the ad server for this app's data, stores the answer and its status-change flag, and
     * reports on the main thread whether it arrived.
     */
    public void loadServerAds(OnAdLoaded onAdLoaded) {
        // The main-thread callback executor means onResponse and onFailure may touch views
        // directly.
        ApiInterface apiInterface = new Retrofit.Builder()
                .baseUrl(AppConfig.adServerUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .build()
                .create(ApiInterface.class);
        // The app's package name is the key the server looks the data up by.
        apiInterface.getServerAdsUsingAppKey(getPackageName()).enqueue(new Callback<AdDataResponse>() {
            @Override
            public void onResponse(Call<AdDataResponse> call, Response<AdDataResponse> response) {
                AdDataResponse adDataResponse = response.body();
                // An HTTP error, an empty body or a server error flag all report false and store
                // nothing, so earlier saved data is kept.
                if (!response.isSuccessful() || adDataResponse == null || adDataResponse.getIsError()) {
                    onAdLoaded.adLoad(false);
                    return;
                }
                // The whole response is kept as JSON, which SettingsActivity later parses for the
                // privacy URL.
                ApkBackupHelper.saveAdDataJson(BaseActivity.this, new Gson().toJson(adDataResponse));
                ChangeStatus changeStatus = adDataResponse.getChangeStatus();
                // A missing changeStatus counts as not suspended, so the flag is written as false.
                AppPref.getInstance(BaseActivity.this).setValue("isStatusChanged", changeStatus != null && changeStatus.getIsSuspended());
                onAdLoaded.adLoad(true);
            }

            @Override
            public void onFailure(Call<AdDataResponse> call, Throwable t) {
                // Network or parsing failures report false, the same as a bad response.
                onAdLoaded.adLoad(false);
            }
        });
    }

    public void startInAppPurchase() {
        // storePurchaseState is handed the state the purchase flow ends with.
        BillingClient.launchPurchase(this, REMOVE_ADS_PRODUCT_ID, this::storePurchaseState);
    }

    public void checkPurchaseState() {
        storePurchaseState(BillingClient.queryPurchaseState(REMOVE_ADS_PRODUCT_ID));
    }

    /**
     * At most one of the two flags is true: PURCHASED sets only the first, PENDING only the
     * second, and any other state clears both.
     */
    private void storePurchaseState(int purchaseState) {
        AppPref appPref = AppPref.getInstance(this);
        appPref.setValue("REMOVE_ADS_KEY", purchaseState == BillingClient.PURCHASED);
        appPref.setValue("IS_PURCHASE_PENDING", purchaseState == BillingClient.PENDING);
    }
}
