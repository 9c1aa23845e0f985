/*
 * Walks through every settings row starting from home. The settings intent comes from home's
 * setting icon through MainActivityTest.click. The licence page is checked to load the bundled
 * asset HTML, and the privacy page the privacyUrl stored in the ad JSON. Buying dismisses its
 * dialog and stores the remove-ads flag as false, the update dialog starts the store page for the
 * app's own package, share sends text ending in the store web link, rate shows the rating dialog,
 * and back finishes the screen.
 */
package com.sg.talrolor.update.activities;

import static com.sg.talrolor.update.activities.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import app.common.ApkBackupHelper;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.storage.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings and its remove-ads row online. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsRowsOpenTheirPagesDialogsAndShare() {
        Intent fromHome = click(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.ivSetting);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, fromHome).setup().get();
        // The consent row is hidden in this default setup.
        assertEquals(View.GONE, settings.findViewById(R.id.rlConsent).getVisibility());

        Intent licence = click(settings, R.id.rlLicence);
        LicenseDetailActivity licencePage = Robolectric.buildActivity(LicenseDetailActivity.class, licence).setup().get();
        assertEquals("file:///android_asset/license/license.html",
                shadowOf((WebView) licencePage.findViewById(R.id.wvAll)).getLastLoadedUrl());

        // The JSON is stored before the click because the privacy page takes its URL from the
        // stored ad data.
        ApkBackupHelper.saveAdDataJson(settings, "{\"privacyUrl\":\"http://127.0.0.1/privacy.html\"}");
        Intent privacy = click(settings, R.id.rlPrivacy);
        PrivacyPolicyActivity privacyPage = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        assertEquals("http://127.0.0.1/privacy.html", shadowOf((WebView) privacyPage.findViewById(R.id.wvAll)).getLastLoadedUrl());

        click(settings, R.id.rlInApp);
        Dialog buy = ShadowDialog.getLatestDialog();
        // Robolectric reports a network by default, so the buy dialog is the online one; the
        // default of true below means only a stored false passes.
        buy.findViewById(R.id.tvBuy).performClick();
        assertFalse(buy.isShowing());
        assertFalse(AppPref.getInstance(settings).getValue("REMOVE_ADS_KEY", true));

        click(settings, R.id.rlCheckUpdate);
        Dialog update = ShadowDialog.getLatestDialog();
        // Update now dismisses its dialog and starts a store details URI for the app's own
        // package.
        update.findViewById(R.id.tvUpdateNow).performClick();
        assertFalse(update.isShowing());
        assertEquals("market://details?id=com.sg.talrolor.update", shadowOf(settings).getNextStartedActivity().getDataString());

        Intent chooser = click(settings, R.id.rlShareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the share string followed by the store web link for the package.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(settings.getString(R.string.share_app_text)));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.sg.talrolor.update"));

        click(settings, R.id.rlRateApp);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ratingView));

        click(settings, R.id.ivBack);
        assertTrue(settings.isFinishing());
    }
}
