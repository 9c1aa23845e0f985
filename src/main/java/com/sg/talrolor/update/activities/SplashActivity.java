/*
 * Splash screen that records whether the app came from the store, runs checkPurchaseState, and
 * then starts a countdown. The countdown starts at once when offline or when the consent or
 * remove-ads flag is set; otherwise it starts through onComplete, the AdCompleteListener callback
 * this activity returns as its presenter. Either the timer finishing or the interstitial load
 * callback leads to checkPermissions. That method proceeds straight away or asks for the
 * permissions with request code 1210. The answers come back through onRequestPermissionsResult or
 * onActivityResult and lead either to the next screen or to a rationale dialog.
 * proceedToNextScreen acts only on its first call. While navigated is still false, onStop and the
 * back button end the process.
 */
package com.sg.talrolor.update.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.common.lib.core.interfaces.AdCompleteListener;
import app.common.PermissionUtils;
import app.common.Utils;
import app.common.logging.AnalyticsLogger;

import butterknife.BindView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.storage.AppPref;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements AdCompleteListener {
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;
    /**
     * Set by startSplashTimer. The ad callbacks cancel it so the countdown does not trigger a
     * second permission check.
     */
    CountDownTimer timer;

    /**
     * Holds a loaded ad only after onAdLoaded. It stays null when loading fails or is never
     * attempted, and then no ad is shown.
     */
    InterstitialAd interstitialAd;
    /**
     * Set by setSplashDelay just before each timer is created.
     */
    int delayMillis;
    /**
     * Several paths reach proceedToNextScreen: the timer, ad load or failure, permission results
     * and the skip button. This flag lets only the first one navigate.
     */
    boolean proceeded = false;
    /**
     * Set when leaving for the next screen or for app settings, so the onStop caused by that move
     * does not kill the process.
     */
    boolean navigated = false;


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected AdCompleteListener getPresenter() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored IS_FROM_PLAY_STORE value is read later by loadInterstitialAd,
        // proceedToNextScreen and setSplashDelay.
        AppPref.getInstance(SplashActivity.this).setValue("IS_FROM_PLAY_STORE", Utils.isInstalledFromStore(SplashActivity.this));
        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
        // always taken; the stored remove-ads flag is read but not used here
        if (true || AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", true)) {
            checkPurchaseState();
        }
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", Utils.isInstalledFromStore(SplashActivity.this));
        // When online with neither flag set, no timer starts here and the splash waits for
        // onComplete.
        if (!Utils.isInternetConnected(this)) {
            startSplashTimer();
        } else if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", true) || AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true)) {
            startSplashTimer();
        }
    }

    @Override
    public void onComplete() {
        startSplashTimer();
    }

    /**
     * If tvAppVersion was not bound, nothing starts, so this call opens no path out of the splash.
     * The ad load is requested before the timer exists, and its callbacks cancel whatever timer is
     * current.
     */
    private void startSplashTimer() {
        if (tvAppVersion != null) {
            showAppVersion();
            loadInterstitialAd();
            setSplashDelay();
            // The countdown ticks once a second, but ticks do nothing. Only onFinish matters, and
            // it moves on to the permission check.
            timer = new CountDownTimer(delayMillis, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    checkPermissions();
                }
            }.start();
        }
    }


    /**
     * Sends the task to the back, finishes, and then ends this app's own process, so nothing after
     * this call in the caller is expected to run.
     */
    private void exitApp() {
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Nulling the timer after cancelling makes repeated calls from the ad callbacks harmless.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * An empty permissions array, or one whose permissions are all granted, goes straight to the
     * next screen. Otherwise any open dialog is dismissed and the system request is made with code
     * 1210.
     */
    private void checkPermissions() {
        if (permissions.length > 0) {
            if (PermissionUtils.hasPermissions(SplashActivity.this, permissions)) {
                proceedToNextScreen();
            } else {
                PermissionUtils.dismissDialog();
                requestContactPermissionFallback();
            }
        } else {
            proceedToNextScreen();
        }
    }


    private void showAppVersion() {
        // The fixed text "1.1.2" is appended to the version label resource.
        tvAppVersion.setText(getString(R.string.version) + "1.1.2");
    }

    /**
     * The dialog's first button asks for the permissions again (possibly through settings), and
     * the second button continues to the next screen without them.
     */
    private void showPermissionRationale(int requestCode, String title, String message) {
        PermissionUtils.dismissDialog();
        PermissionUtils.showPermissionDialog(this, title,

                message, v -> {
                    requestContactPermission(requestCode, v);
                }, v -> {
                    onSkipPermissionClick(v);
                });
    }

    private void requestContactPermission(int requestCode, View view) {
        // When the system will no longer show its own prompt, the user is sent to app settings,
        // and the result returns to onActivityResult with the same code. navigated is set so the
        // onStop caused by leaving for settings does not kill the process.
        if (!PermissionUtils.shouldShowRationale(this, permissions)) {
            Utils.openAppSettings(this, requestCode);
            navigated = true;
        } else {
            PermissionUtils.requestPermissions(this, permissions, requestCode);
        }
    }

    private void requestContactPermissionFallback() {
        PermissionUtils.requestPermissions(this, permissions, 1210);
    }

    private void onSkipPermissionClick(View view) {
        proceedAfterPermission();
    }


    /**
     * The ad is requested only when both the store-install and consent flags are stored as true.
     * Otherwise only the timer moves the splash on.
     */
    private void loadInterstitialAd() {
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false) && AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdRequest adRequest;
            boolean showNPA = AppPref.getInstance(this).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false);
            if (showNPA) {
                Bundle extras = new Bundle();
                // The "npa" extra set to "1" asks AdMob for non-personalized ads.
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                AnalyticsLogger.logEvent("Non personalize", "Non personalize");
            } else {
                adRequest = new AdRequest.Builder().build();
            }
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // A loaded ad cuts the splash short: the timer is cancelled and the
                            // permission check runs at once.
                            interstitialAd = ad;
                            cancelTimer();
                            checkPermissions();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // On failure the timer is cancelled and the permission check is
                            // delayed 3000 ms on a Handler bound to the calling thread's looper.
                            interstitialAd = null;
                            cancelTimer();
                            final Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                cancelTimer();
                                checkPermissions();
                            }, 3000);
                        }
                    });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On returning from settings, the grant state is checked again instead of relying on
        // resultCode.
        if (requestCode == 1210) {
            if (PermissionUtils.hasPermissions(this, permissions)) {
                proceedAfterPermission();
            } else {
                showPermissionRationale(requestCode, getString(R.string.contact_permission_msg),
                        getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1210) {
            // The code moves on only when every result is granted. For example, with 2 requested
            // and 1 granted, 1 != 2, so the rationale dialog is shown. An empty grantResults
            // matches 0 == 0 but fails the length check, so nothing happens.
            List<String> grantedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                }
            }
            if (grantedPermissions.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    proceedAfterPermission();
                }
            } else {
                showPermissionRationale(requestCode, getString(R.string.contact_permission_msg),
                        getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    private void proceedAfterPermission() {
        proceedToNextScreen();
    }

    private void proceedToNextScreen() {
        if (!proceeded) {
            proceeded = true;
            // When offline with isStatusChanged stored as true, DemoActivity opens. Otherwise
            // MainActivity opens through launchActivity.
            if (!Utils.isInternetConnected(SplashActivity.this) && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
                startActivity(new Intent(SplashActivity.this, DemoActivity.class));
                finish();
            } else {
                launchActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
            // The interstitial is shown after the next activity is launched, and only for store
            // installs whose ad actually loaded.
            if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
                if (interstitialAd != null) {
                    interstitialAd.show(SplashActivity.this);
                }
            }
            // navigated is set before finish so the onStop that follows does not call exitApp.
            navigated = true;
            finish();
        }
    }

    private void setSplashDelay() {
        // Each branch below assigns 3000, so the delay is always 3000 ms whatever the stored flags
        // and connection state are.
        boolean removeAdsForCurrentSession = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", true);
        // always taken; the stored remove-ads flag does not change the delay
        if (true || removeAdsForCurrentSession) {
            delayMillis = 3000;
        } else {
            delayMillis = 15000;
        }
        if (!Utils.isInternetConnected(this)) {
            delayMillis = 3000;
        }
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", true)) {
            delayMillis = 3000;
        }
    }

    @Override
    protected void onStop() {
        // Leaving the splash before navigation, for example with the home button, ends the process
        // before super.onStop runs.
        if (!navigated) {
            exitApp();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back before navigation kills the process. After navigation, back falls through to the
        // normal behaviour.
        if (!navigated) {
            exitApp();
        }
        super.onBackPressed();
    }
}
