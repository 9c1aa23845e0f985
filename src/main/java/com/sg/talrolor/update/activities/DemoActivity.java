/*
 * Shows a promotional screen built from JSON returned by ApkBackupHelper. populateViews parses
 * that JSON with Gson into AdDataResponse and fills the logo, description and button labels from
 * its ChangeStatus. A tap on tvNavigate opens that status's store URL, and Back leaves the whole
 * task through finishAffinity.
 */
package com.sg.talrolor.update.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.common.lib.core.interfaces.AdCompleteListener;
import app.common.ApkBackupHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.model.AdDataResponse;
import com.sg.talrolor.update.datalayers.model.ChangeStatus;

public class DemoActivity extends BaseActivity {

    /**
     * Kept after populateViews so the click handler reads the store URL from the same parsed data.
     */
    AdDataResponse adData;

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;

    @Override
    protected AdCompleteListener getPresenter() {
        // No ad completion listener is supplied for this screen.
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        populateViews();
    }
    private void populateViews(){
        String data = ApkBackupHelper.getAdDataJson(this);
        adData = new Gson().fromJson(data, AdDataResponse.class);
        ChangeStatus obj = adData.getChangeStatus();
        try {
            // Logo loading errors are caught and printed, so the text fields below are still
            // filled.
            Glide.with(this).load(obj.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvDescription.setText(obj.getDescription());

        // Button text may hold "name##action"
        if (obj.getButtonText().split("##").length == 2) {
            String[] textArr = obj.getButtonText().split("##");
            tvName.setText(textArr[0]);
            tvNavigate.setText(textArr[1]);
        }else {
            tvNavigate.setText(obj.getButtonText());
        }
    }
    private void openUrl(String url) {
        // A null or empty URL does nothing; any exception from parsing or starting the view
        // intent, such as no app to handle it, is ignored.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {
            }
        }
    }

    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
        openUrl(adData.getChangeStatus().getPlayStoreUrl());
    }
}
