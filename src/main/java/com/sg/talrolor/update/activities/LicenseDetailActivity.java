/*
 * Shows a license and credits page: on creation it styles the toolbar and status bar, adds side
 * margins to the web view, then loads the first entry found in the app's "license" asset folder
 * into that web view. Back navigation comes from the toolbar's home button, which is routed to the
 * back action. No presenter is given to the base activity, which gets its layout from getLayoutId.
 */
package com.sg.talrolor.update.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.common.lib.core.interfaces.AdCompleteListener;

import butterknife.BindView;

import com.sg.talrolor.update.R;

import java.io.IOException;

public class LicenseDetailActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @BindView(R.id.wvAll)
    WebView wvAll;

    @BindView(R.id.ivRateApp)
    AppCompatImageView ivRateApp;


    /**
     * Folder inside the app's assets that is listed to find the page; it is joined with
     * pathSeparator to build the asset URL.
     */
    String licenseDir = "license";
    String pathSeparator = "/";

    @Override
    protected AdCompleteListener getPresenter() {
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs only after super.onCreate returns, since it reads the bound view fields.
        initView();
    }

    private void loadLicenseFile() {
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // Asks for a starting scale of 2 percent. With overview mode and a wide viewport the page
        // opens zoomed out to fit the width, and the built-in zoom controls let the user enlarge
        // it.
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);

        try {
            // list returns the entry names under "license", and only the first name is used.
            String[] files = getAssets().list(licenseDir);
            String licenseFile = files[0];

            if (!TextUtils.isEmpty(licenseFile)) {
                String fileUrl = "file:///android_asset" + this.pathSeparator + this.licenseDir + this.pathSeparator + licenseFile;
                wvAll.loadUrl(fileUrl);
            }
        } catch (IOException e) {
            // A listing failure is only logged, and the web view stays blank.
            e.printStackTrace();
        }
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);

        tbMain.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvToolbarTitle.setText(getString(R.string.license_credits));
        tvToolbarTitle.setTextColor(getResources().getColor(R.color.white));

        // The rate-app icon bound from the layout is hidden on this screen.
        ivRateApp.setVisibility(View.GONE);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    private void initView() {
        setupToolbar();

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // The 20-pixel left and right margins are raw pixels, not density-independent units. The
        // params are set again so the view picks up the change.
        params.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(params);


        // setStatusBarColor exists from API 21 (Lollipop), so older devices keep the default
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }


        loadLicenseFile();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the up arrow enabled in setupToolbar, and it closes the screen through the back
        // action. The result of the super call is still returned for every item.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
