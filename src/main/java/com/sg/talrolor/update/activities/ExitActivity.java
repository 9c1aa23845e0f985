/*
 * An exit confirmation screen. No closes only this screen; Yes finishes the task's affinity stack
 * and then ends the process. A policy row opens PrivacyPolicyActivity with the privacy URL taken
 * from adResponse, and four ad tiles open a dialog for an advertised app entry. On every resume it
 * parses the ad data JSON again and centres the Yes/No row, and it parses the data again whenever
 * the ad layer reports completion. Back finishes only this screen.
 */
package com.sg.talrolor.update.activities;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.common.lib.core.interfaces.AdCompleteListener;
import app.common.ApkBackupHelper;
import app.common.DialogHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.model.AdDataResponse;
import com.sg.talrolor.update.datalayers.model.AdsOfThisCategory;
import com.sg.talrolor.update.datalayers.serverad.OnAdLoaded;
import com.sg.talrolor.update.datalayers.storage.AppPref;

import java.util.ArrayList;
import java.util.List;

public class ExitActivity extends BaseActivity implements OnAdLoaded, AdCompleteListener {

    @BindView(R.id.btnYes)
    AppCompatTextView btnYes;
    @BindView(R.id.btnNo)
    AppCompatTextView btnNo;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.rlExitActivityRoot)
    RelativeLayout rlExitActivityRoot;
    @BindView(R.id.rlPolicy)
    RelativeLayout rlpolicy;
    @BindView(R.id.ivAds1)
    ImageView ivAds1;
    @BindView(R.id.tvAds1)
    TextView tvAds1;
    @BindView(R.id.llAds1)
    LinearLayout llAds1;
    @BindView(R.id.ivAds2)
    ImageView ivAds2;
    @BindView(R.id.tvAds2)
    TextView tvAds2;
    @BindView(R.id.llAds2)
    LinearLayout llAds2;
    @BindView(R.id.llHorizontal1)
    LinearLayout llHorizontal1;
    @BindView(R.id.ivAds3)
    ImageView ivAds3;
    @BindView(R.id.tvAds3)
    TextView tvAds3;
    @BindView(R.id.llAds3)
    LinearLayout llAds3;
    @BindView(R.id.ivAds4)
    ImageView ivAds4;
    @BindView(R.id.tvAds4)
    TextView tvAds4;
    @BindView(R.id.llAds4)
    LinearLayout llAds4;
    @BindView(R.id.llHorizontal2)
    LinearLayout llHorizontal2;
    @BindView(R.id.rlAdLayout)
    RelativeLayout rlAdLayout;
    @BindView(R.id.rlServerAdvertise)
    RelativeLayout rlServerAdvertise;
    @BindView(R.id.llExitButtonLayout)
    LinearLayout llExitButtonLayout;

    /**
     * Replaced on each refreshAds call; openPrivacyPolicy reads it, so it relies on onResume
     * having parsed the data first.
     */
    AdDataResponse adResponse;
    /**
     * Positions in adsOfCategory chosen for the four tiles, all 0 by default; the click handlers
     * use one only after checking that the list is not empty.
     */
    int adIndex1, adIndex2, adIndex3, adIndex4;
    List<AdsOfThisCategory> adsOfCategory = new ArrayList<>();

    /**
     * Both values lie above 0xFFFF, so Character.toChars returns a surrogate pair of two chars,
     * and codePointToString builds a two-char String from it.
     */
    int yesEmojiCode = 0x1F61E;
    int noEmojiCode = 0x1F60A;


    Animation zoomAnim1;
    Animation zoomAnim2;
    Animation zoomAnim3;
    Animation zoomAnim4;

    @Override
    protected AdCompleteListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is added to the window, hence it runs
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        // Forces the window to fill the screen in both directions, whatever size the theme would
        // give it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // getLayoutTransition returns null unless the root layout enables layout transitions, so
        // this line needs that set on rlExitActivityRoot; CHANGING, off by default, animates size
        // and position changes of children.
        rlExitActivityRoot.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        zoomAnim1 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnim2 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnim3 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        zoomAnim4 = AnimationUtils.loadAnimation(this, R.anim.ad_zoom);
        // Leading and trailing spaces pad the label before the appended symbol.
        btnYes.setText(" Yes " + codePointToString(yesEmojiCode));
        btnNo.setText(" No " + codePointToString(noEmojiCode));
    }

    public String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    @Override
    protected void onResume() {
        refreshAds();
        AppPref.getInstance(ExitActivity.this).getValue("REMOVE_ADS_KEY", true);
        // The stored preference is read but ads stay removed regardless
        boolean isAdRemove = true;
        if (!isAdRemove) {
            showAdLayout();
        } else {
            // The new params replace the XML ones: full width, wrapped height, and centred in the
            // RelativeLayout parent.
            RelativeLayout.LayoutParams yesNoParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            yesNoParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            llExitButtonLayout.setLayoutParams(yesNoParam);
        }

        // super.onResume runs after the ads are refreshed and the layout is adjusted.
        super.onResume();
    }

    private void showAdLayout() {
    }

    private void refreshAds() {
        // Gson maps the JSON from ApkBackupHelper onto AdDataResponse, and the result replaces any
        // earlier object.
        adResponse = new Gson().fromJson(ApkBackupHelper.getAdDataJson(this), AdDataResponse.class);
    }


    private void showAdDetail(@NonNull AdsOfThisCategory adsOfThisCategory) {

        // The dialog's action forwards the same ad entry and the clicked view to openPlayStore.
        DialogHelper.showAdvertisedAppDialog(this, adsOfThisCategory, view -> openPlayStore(adsOfThisCategory, view));
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adResponse.getPrivacyUrl());
        launchActivity(intent);
    }

    @Override
    public void adLoad(boolean isLoad) {
        if (isLoad && rlAdLayout != null) {
            showAdLayout();
        }
    }

    private void openPlayStore(AdsOfThisCategory adsOfThisCategory, View view) {
        // TextUtils.isEmpty is true for both null and "", so such entries do nothing; any
        // exception from startActivity, such as no app handling the URI, is caught and ignored.
        if (!TextUtils.isEmpty(adsOfThisCategory.getPlayStoreUrl())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(adsOfThisCategory.getPlayStoreUrl()));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike Yes, back finishes only this activity and leaves the rest of the task in place.
        finish();
    }

    @Override
    public void onComplete() {
        refreshAds();
    }

    @OnClick({R.id.btnNo, R.id.btnYes, R.id.rlPolicy, R.id.llAds1, R.id.llAds2, R.id.llAds3, R.id.llAds4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNo:
                finish();
                break;
            case R.id.btnYes:
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity, and System.exit(0) then terminates the process.
                finishAffinity();
                System.exit(0);
                break;
            case R.id.rlPolicy:
                openPrivacyPolicy();
                break;
            case R.id.llAds1:

                // An empty list makes the tap do nothing; otherwise adIndex1 must be below the
                // list size, or get throws IndexOutOfBoundsException.
                if (adsOfCategory.size() > 0) {
                    showAdDetail(adsOfCategory.get(adIndex1));
                }

                break;
            case R.id.llAds2:
                if (adsOfCategory.size() > 0) {
                    showAdDetail(adsOfCategory.get(adIndex2));
                }
                break;
            case R.id.llAds3:
                if (adsOfCategory.size() > 0)
                    showAdDetail(adsOfCategory.get(adIndex3));
                break;
            case R.id.llAds4:
                if (adsOfCategory.size() > 0)
                    showAdDetail(adsOfCategory.get(adIndex4));
                break;
        }
    }


}
