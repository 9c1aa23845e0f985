/*
 * The constructor finds each required view in source and stores it in the activity's fields. It
 * also hooks icBack and ivDelete clicks to onViewClicked and keeps those two views so unbind can
 * clear their listeners. unbind drops every reference, and it may run once only.
 */
package com.sg.talrolor.update.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.utils.view.CustomRecyclerView;

/**
 * Binds ScanApkActivity's views and routes icBack and ivDelete clicks to onViewClicked.
 */
public class ScanApkActivity_ViewBinding implements Unbinder {
    private ScanApkActivity target;
    private View icBackView;
    private View ivDeleteView;

    public ScanApkActivity_ViewBinding(ScanApkActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the message names the field and method
        // that need it.
        view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
        target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
        icBackView = view;
        // A debouncing listener ignores clicks that come right after one already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are only looked up and cast, with no listeners.
        target.rvApks = Utils.findRequiredViewAsType(source, R.id.rvApks, "field 'rvApks'", CustomRecyclerView.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ScanApkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running twice.
        this.target = null;

        target.icBack = null;
        target.ivDelete = null;
        target.rvApks = null;
        target.llEmptyViewMain = null;
        target.flNativeAd = null;

        // Removing the listeners stops the views from holding on to the activity through them.
        icBackView.setOnClickListener(null);
        icBackView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
    }
}
