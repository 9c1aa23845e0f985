/*
 * Connects DemoActivity to its layout. The constructor fills the four view fields by required id
 * lookup and routes debounced clicks on tvNavigate to onViewClicked(). unbind nulls those fields
 * and detaches the listener, and a second unbind throws because the activity reference is already
 * gone.
 */
package com.sg.talrolor.update.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.talrolor.update.R;

public class DemoActivity_ViewBinding implements Unbinder {
    private DemoActivity activity;
    /**
     * Held so unbind can detach the click listener after the activity's tvNavigate field has been
     * nulled.
     */
    private View tvNavigateView;

    public DemoActivity_ViewBinding(DemoActivity demoActivity, View view) {
        this.activity = demoActivity;
        demoActivity.ivLogo = Utils.findRequiredViewAsType(view, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
        demoActivity.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
        demoActivity.tvDescription = Utils.findRequiredViewAsType(view, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
        View navigateButton = Utils.findRequiredView(view, R.id.tvNavigate, "field 'tvNavigate' and method 'onViewClicked'");
        demoActivity.tvNavigate = Utils.castView(navigateButton, R.id.tvNavigate, "field 'tvNavigate'", AppCompatTextView.class);
        this.tvNavigateView = navigateButton;
        // The activity's handler takes no argument, so the clicked view is not passed on.
        navigateButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                demoActivity.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DemoActivity demoActivity = this.activity;
        if (demoActivity != null) {
            // Cleared first, so a repeated unbind reaches the IllegalStateException.
            this.activity = null;
            demoActivity.ivLogo = null;
            demoActivity.tvName = null;
            demoActivity.tvDescription = null;
            demoActivity.tvNavigate = null;
            this.tvNavigateView.setOnClickListener(null);
            this.tvNavigateView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
