/*
 * Binds the settings screen's views to SettingsActivity. The constructor looks up each view by id
 * in the inflated layout, casts it, and stores it in the activity's fields. For the clickable rows
 * it also attaches a click listener that forwards to the activity's onClick. The binding keeps its
 * own reference to every view that got a listener, so unbind can detach them later, including the
 * share and rate rows that have no field in the activity. unbind may run only once, because it
 * clears the target and a second call throws IllegalStateException.
 */
package com.sg.talrolor.update.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.talrolor.update.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;
    /**
     * Each of these holds the same view that received a listener in the constructor, so unbind can
     * detach the listener without going through the activity's fields.
     */
    private View ivBackView;
    private View rlLicenceView;
    private View rlPrivacyView;
    private View rlConsentView;
    private View rlInAppView;
    private View rlCheckUpdateView;
    private View rlShareAppView;
    private View rlRateAppView;

    /**
     * source is the root view to search. Every lookup is required, so a missing id stops binding
     * with an exception whose message is the description string passed with it.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method because this view is used for both,
        // and it appears in the error if the id is absent.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        // castView fails if the view found under this id is not an AppCompatImageView, so the
        // layout type and the field type must agree.
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the
        // first has been handled. Every clickable row here shares the one onClick, which tells
        // rows apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views are bound as fields only and get no listener, so unbind has no holder to
        // clear for them.
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.tvLicence = Utils.findRequiredViewAsType(source, R.id.tvLicence, "field 'tvLicence'", AppCompatTextView.class);
        target.ivLicense = Utils.findRequiredViewAsType(source, R.id.ivLicense, "field 'ivLicense'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rlLicence, "field 'rlLicence' and method 'onClick'");
        target.rlLicence = Utils.castView(view, R.id.rlLicence, "field 'rlLicence'", RelativeLayout.class);
        rlLicenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlPrivacy, "field 'rlPrivacy' and method 'onClick'");
        target.rlPrivacy = Utils.castView(view, R.id.rlPrivacy, "field 'rlPrivacy'", RelativeLayout.class);
        rlPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivConsent = Utils.findRequiredViewAsType(source, R.id.ivConsent, "field 'ivConsent'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rlConsent, "field 'rlConsent' and method 'onClick'");
        target.rlConsent = Utils.castView(view, R.id.rlConsent, "field 'rlConsent'", RelativeLayout.class);
        rlConsentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvInApp = Utils.findRequiredViewAsType(source, R.id.tvInApp, "field 'tvInApp'", AppCompatTextView.class);
        target.ivInApp = Utils.findRequiredViewAsType(source, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rlInApp, "field 'rlInApp' and method 'onClick'");
        target.rlInApp = Utils.castView(view, R.id.rlInApp, "field 'rlInApp'", RelativeLayout.class);
        rlInAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tvCheckUpdate, "field 'tvCheckUpdate'", AppCompatTextView.class);
        target.ivCheckUpdate = Utils.findRequiredViewAsType(source, R.id.ivCheckUpdate, "field 'ivCheckUpdate'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rlCheckUpdate, "field 'rlCheckUpdate' and method 'onClick'");
        target.rlCheckUpdate = Utils.castView(view, R.id.rlCheckUpdate, "field 'rlCheckUpdate'", RelativeLayout.class);
        rlCheckUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        // rlShareApp and rlRateApp are bound for clicks only, so the activity has no field for
        // them and this holder is the only reference the binding keeps.
        view = Utils.findRequiredView(source, R.id.rlShareApp, "method 'onClick'");
        rlShareAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlRateApp, "method 'onClick'");
        rlRateAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views once the bindings are
        // released.
        target.ivBack = null;
        target.rlToolbar = null;
        target.tvLicence = null;
        target.ivLicense = null;
        target.rlLicence = null;
        target.rlPrivacy = null;
        target.ivConsent = null;
        target.rlConsent = null;
        target.tvInApp = null;
        target.ivInApp = null;
        target.rlInApp = null;
        target.tvCheckUpdate = null;
        target.ivCheckUpdate = null;
        target.rlCheckUpdate = null;
        target.rlAds = null;

        // Each listener captures the activity, so removing it stops the views from keeping the
        // activity reachable. The holder is then nulled.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlLicenceView.setOnClickListener(null);
        rlLicenceView = null;
        rlPrivacyView.setOnClickListener(null);
        rlPrivacyView = null;
        rlConsentView.setOnClickListener(null);
        rlConsentView = null;
        rlInAppView.setOnClickListener(null);
        rlInAppView = null;
        rlCheckUpdateView.setOnClickListener(null);
        rlCheckUpdateView = null;
        rlShareAppView.setOnClickListener(null);
        rlShareAppView = null;
        rlRateAppView.setOnClickListener(null);
        rlRateAppView = null;
    }
}
