/*
 * Shows the web page named by the "url" intent extra in a WebView, with JavaScript, built-in zoom,
 * wide viewport and overview mode turned on and the cache cleared first. onCreate calls
 * setupScreen, which sets up the toolbar, colours the status bar on Lollipop and above, gives the
 * WebView side margins and loads the page. After that, onCreate runs setupToolbar and loadWebPage
 * once more. The toolbar becomes the action bar but stays hidden, and its home action goes back.
 */
package com.sg.talrolor.update.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.common.lib.core.interfaces.AdCompleteListener;

import butterknife.BindView;

import com.sg.talrolor.update.R;

/**
 * The suppression covers the setJavaScriptEnabled call in loadWebPage.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.wvAll)
    WebView wvAll;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    private void loadWebPage() {
        if (getIntent() == null) finish();
        wvAll.clearCache(true);
        wvAll.getSettings().setJavaScriptEnabled(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // An initial scale of 1 percent, together with overview mode and wide viewport, starts the
        // page zoomed out to fit its width.
        wvAll.setInitialScale(1);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        wvAll.loadUrl(getIntent().getStringExtra("url"));
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        // The toolbar is installed as the action bar and then hidden, so its title and up arrow
        // are not visible.
        tbMain.setVisibility(View.GONE);
        tvToolbarTitle.setText(getString(R.string.ad_privacy_policy));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void setupScreen() {
        setupToolbar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        // The cast requires the parent layout to give the WebView MarginLayoutParams. The margins
        // are in pixels, not dp, so their visual size depends on screen density.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        mlp.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(mlp);
        loadWebPage();
    }

    @Override
    protected AdCompleteListener getPresenter() {
        // No ad completion listener is supplied for this screen.
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
        setupToolbar();
        loadWebPage();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
