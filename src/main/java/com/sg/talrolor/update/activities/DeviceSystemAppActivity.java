/*
 * Offers two routes to updates. One row opens ListActivity and passes along the request code this
 * screen was started with. The other shows an update dialog whose action opens the system-update
 * settings screen, or the general settings screen when that cannot be used. The activity also
 * tints the status bar, initialises ads and shows a native ad in rlAds. It shows the ad again
 * whenever the ad layer calls onComplete, and it requests an interstitial before handling back.
 */
package com.sg.talrolor.update.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.lib.core.interfaces.AdCompleteListener;
import app.common.AdManager;
import app.common.DialogHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.sg.talrolor.update.R;

import java.util.List;

public class DeviceSystemAppActivity extends BaseActivity implements AdCompleteListener {

    @BindView(R.id.llsysappUpdte)
    LinearLayout llsysappUpdte;
    @BindView(R.id.llPhoneUpdate)
    LinearLayout llphoneupdate;
    @BindView(R.id.icBack)
    ImageView icBack;
    @BindView(R.id.tvtittle)
    AppCompatTextView tvtittle;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Read from the launching intent's "REQ_CODE" extra, defaulting to 0 when absent, and
     * forwarded unchanged to ListActivity.
     */
    int reqCode=0;

    @Override
    protected AdCompleteListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_devicesystem_app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqCode=getIntent().getIntExtra("REQ_CODE",0);
        //----------------------------------------------------status bar color----------------------------------------------------

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // Ads are initialised before the first native ad is requested into rlAds.
        AdManager.initAds(this);
       //-------------------------------------------Native Ads--------------------------------------------------------
        AdManager.showNativeAd(rlAds, true, this);
    }

    @Override
    public void onComplete() {
        // onComplete can arrive after finishing has begun; no new ad is placed into a closing
        // screen.
        if (!isFinishing()) {
            AdManager.showNativeAd(rlAds, true, this);
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before super.onBackPressed finishes the activity.
        AdManager.showInterstitialAd(this);
        super.onBackPressed();
    }


    //-----------------------------------------onClick Methods-----------------------------------------------------
    @OnClick({R.id.icBack, R.id.llPhoneUpdate, R.id.llsysappUpdte})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llsysappUpdte:
                Intent intentlist = new Intent(DeviceSystemAppActivity.this, ListActivity.class);
                intentlist.putExtra("REQ_CODE",reqCode);
                startActivity(intentlist);
                break;
            case R.id.llPhoneUpdate:
                // The lambda runs only when the dialog's action is taken, and it asks for the
                // system-update settings action.
                DialogHelper.showUpdateDialog(DeviceSystemAppActivity.this,
                        v -> openSettingsAction(DeviceSystemAppActivity.this, "android.settings.SYSTEM_UPDATE_SETTINGS")
                );
                break;
            case R.id.icBack:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Since && binds tighter than ||, the test is (API 16 to 18) OR (no activity resolves the
     * action). Example: on API 17 the general settings screen always opens; on API 30 the specific
     * action opens only if some activity resolves it, and otherwise ACTION_SETTINGS is used.
     */
    public void openSettingsAction(final Context context, final String action) {
        final Intent actionIntent = new Intent(action, null);
        final Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);

        final int sdk = Build.VERSION.SDK_INT;
        context.startActivity(sdk >= Build.VERSION_CODES.JELLY_BEAN && sdk < Build.VERSION_CODES.KITKAT || !isIntentAvailable(context, actionIntent) ? settingsIntent : actionIntent);
    }

    public Boolean isIntentAvailable(final Context context, final Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the same set
        // startActivity considers for an implicit intent; a null or empty list counts as
        // unavailable.
        final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null && list.size() > 0) {
            return true;
        }

        return false;
    }

}
