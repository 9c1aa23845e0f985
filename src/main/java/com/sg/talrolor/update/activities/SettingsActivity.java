/*
 * The screen returns itself as the presenter, so BaseActivity starts the ads SDK and onComplete
 * then puts a native ad in rlAds. onClick dispatches on the clicked view's id. Privacy reads the
 * ad response that BaseActivity.loadServerAds saved as JSON and passes its URL to
 * PrivacyPolicyActivity. The ad-free purchase only starts through a confirmation dialog, and only
 * when a connection is found. Update check, sharing and rating each hand off to DialogHelper or
 * Utils.
 */
package com.sg.talrolor.update.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.common.AdManager;
import app.common.ApkBackupHelper;
import app.common.DialogHelper;
import app.common.Utils;
import app.common.lib.core.interfaces.AdCompleteListener;

import butterknife.BindView;

import com.google.gson.Gson;
import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.model.AdDataResponse;

/**
 * Settings: licence credits, privacy policy, the ad-free purchase, this app's update check,
 * sharing and rating.
 */
public class SettingsActivity extends BaseActivity implements AdCompleteListener {

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tvLicence)
    AppCompatTextView tvLicence;
    @BindView(R.id.ivLicense)
    AppCompatImageView ivLicense;
    @BindView(R.id.rlLicence)
    RelativeLayout rlLicence;
    @BindView(R.id.rlPrivacy)
    RelativeLayout rlPrivacy;
    @BindView(R.id.ivConsent)
    AppCompatImageView ivConsent;
    @BindView(R.id.rlConsent)
    RelativeLayout rlConsent;
    @BindView(R.id.tvInApp)
    AppCompatTextView tvInApp;
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.rlInApp)
    RelativeLayout rlInApp;
    @BindView(R.id.tvCheckUpdate)
    AppCompatTextView tvCheckUpdate;
    @BindView(R.id.ivCheckUpdate)
    AppCompatImageView ivCheckUpdate;
    @BindView(R.id.rlCheckUpdate)
    RelativeLayout rlCheckUpdate;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected AdCompleteListener getPresenter() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ad consent is the ads service's own screen, which is not part of this app.
        rlConsent.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        // The ad is placed only once the SDK reports it is ready.
        AdManager.showNativeAd(rlAds, true, this);
    }

    /**
     * Ids without a case are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.rlLicence:
                launchActivity(new Intent(this, LicenseDetailActivity.class));
                break;
            case R.id.rlPrivacy:
                // Parses the response last saved by BaseActivity.loadServerAds.
                AdDataResponse adData = new Gson().fromJson(ApkBackupHelper.getAdDataJson(this), AdDataResponse.class);
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                // PrivacyPolicyActivity receives the address under the extra key "url".
                intent.putExtra("url", adData.getPrivacyUrl());
                launchActivity(intent);
                break;
            case R.id.rlInApp:
                // When offline, a connection dialog is shown instead and no purchase starts.
                if (Utils.isInternetConnected(this))
                    DialogHelper.showBuyAdFreeDialog(this, v -> startInAppPurchase());
                else
                    DialogHelper.showInternetConnectionDialog(this);
                break;
            case R.id.rlCheckUpdate:
                DialogHelper.showUpdateCheckDialog(this);
                break;
            case R.id.rlShareApp:
                Utils.shareText(this, getString(R.string.share_app_text));
                break;
            case R.id.rlRateApp:
                // The dialog's callback is what opens the store.
                DialogHelper.showRateAppDialog(this, v -> Utils.openPlayStore(this));
                break;
        }
    }
}
