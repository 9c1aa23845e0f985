/*
 * Binds DetailActivity's layout views into that activity's fields and sends taps on five of them
 * to its onViewClicked method. The constructor finds each view in the source view by resource id,
 * casts it to the field's type and stores it on the target. For each clickable view it also keeps
 * the view in a private field and attaches a debouncing click listener. Call unbind once, after
 * construction: it nulls the target's fields and detaches every listener, and a second call throws
 * IllegalStateException.
 */
package com.sg.talrolor.update.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.talrolor.update.R;

public class DetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the activity's fields; unbind sets it to null, and that null
     * is how a repeated unbind is detected.
     */
    private DetailActivity target;

    /**
     * This and the next four View fields keep the clickable views, so unbind can remove their
     * listeners even after the target's fields are cleared.
     */
    private View updateButtonView;

    private View launchAppView;

    private View backView;

    private View clearTempView;

    /**
     * The Play Store row has no matching field on the target, so this reference is the only handle
     * unbind has for detaching its listener.
     */
    private View openPlaystoreAppView;

    public DetailActivity_ViewBinding(final DetailActivity target, View source) {
        this.target = target;

        View view;
        // If the id is absent from source or the view has another type, ButterKnife's Utils
        // throws, and the quoted description is used in that error message.
        target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
        target.tvAppTittle = Utils.findRequiredViewAsType(source, R.id.tvAppTittle, "field 'tvAppTittle'", AppCompatTextView.class);
        // The description names both a field and a method because this one view fills
        // tvUpdatebutton and also receives the click handler.
        view = Utils.findRequiredView(source, R.id.tvUpdatebutton, "field 'tvUpdatebutton' and method 'onViewClicked'");
        target.tvUpdatebutton = Utils.castView(view, R.id.tvUpdatebutton, "field 'tvUpdatebutton'", AppCompatTextView.class);
        updateButtonView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable runnable, posted on
        // the main thread, has run, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.llLaunchApp, "field 'llLaunchApp' and method 'onViewClicked'");
        target.llLaunchApp = Utils.castView(view, R.id.llLaunchApp, "field 'llLaunchApp'", LinearLayout.class);
        launchAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
        target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.llClearTemp, "field 'llClearTemp' and method 'onViewClicked'");
        target.llClearTemp = Utils.castView(view, R.id.llClearTemp, "field 'llClearTemp'", LinearLayout.class);
        clearTempView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a listener is bound here, so the description names the method alone and no cast is
        // needed.
        view = Utils.findRequiredView(source, R.id.llOpenPlaystoreApp, "method 'onViewClicked'");
        openPlaystoreAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        DetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the guard above already fails on any later
        // call.
        this.target = null;

        target.ivAppIcon = null;
        target.tvAppTittle = null;
        target.tvUpdatebutton = null;
        target.tvAppVersion = null;
        target.llLaunchApp = null;
        target.icBack = null;
        target.flNativeAd = null;
        target.llClearTemp = null;

        // Each anonymous listener captures target; detaching them removes those references from
        // the views.
        updateButtonView.setOnClickListener(null);
        updateButtonView = null;
        launchAppView.setOnClickListener(null);
        launchAppView = null;
        backView.setOnClickListener(null);
        backView = null;
        clearTempView.setOnClickListener(null);
        clearTempView = null;
        openPlaystoreAppView.setOnClickListener(null);
        openPlaystoreAppView = null;
    }
}
