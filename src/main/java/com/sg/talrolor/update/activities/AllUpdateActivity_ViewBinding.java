/*
 * Connects AllUpdateActivity to its inflated layout. The constructor looks up each required view
 * by id, stores it in the activity's matching field, and attaches debounced click listeners to the
 * back, restart-update and run-in-background views, all of which forward to the activity's
 * onViewClicked(View). unbind reverses this by nulling every activity field and detaching the
 * three listeners. It must be called at most once, since a second call finds the activity
 * reference already cleared and throws.
 */
package com.sg.talrolor.update.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sg.talrolor.update.R;
import com.sg.talrolor.update.utils.view.CustomRecyclerView;

public class AllUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
     * bindings were already released.
     */
    private AllUpdateActivity activity;
    /**
     * The three clickable views are kept here, apart from the activity's fields, so unbind can
     * still remove their click listeners after those fields have been nulled.
     */
    private View icBackView;
    private View ivRestartUpdateView;
    private View tvRunInBackgroundView;

    /**
     * view is the root searched for every id, and every lookup is required: a layout missing any
     * of these ids, or holding a view of another type, makes ButterKnife's Utils throw, with the
     * quoted description naming the field.
     */
    public AllUpdateActivity_ViewBinding(AllUpdateActivity allUpdateActivity, View view) {
        this.activity = allUpdateActivity;
        // findRequiredView followed by castView is used instead of a typed lookup because the
        // untyped View is also needed for the listener and for icBackView.
        View backButton = Utils.findRequiredView(view, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
        allUpdateActivity.icBack = Utils.castView(backButton, R.id.icBack, "field 'icBack'", ImageView.class);
        this.icBackView = backButton;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap runs onViewClicked once.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed on so the activity can tell the three buttons apart
                // by id.
                allUpdateActivity.onViewClicked(view);
            }
        });
        View restartButton = Utils.findRequiredView(view, R.id.ivRestartUpdate, "field 'ivRestartUpdate' and method 'onViewClicked'");
        allUpdateActivity.ivRestartUpdate = Utils.castView(restartButton, R.id.ivRestartUpdate, "field 'ivRestartUpdate'", ImageView.class);
        this.ivRestartUpdateView = restartButton;
        restartButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allUpdateActivity.onViewClicked(view);
            }
        });
        // Views that need no click handling are found and cast in one step.
        allUpdateActivity.rvApps = Utils.findRequiredViewAsType(view, R.id.rvApps, "field 'rvApps'", CustomRecyclerView.class);
        allUpdateActivity.ivEmptyImage = Utils.findRequiredViewAsType(view, R.id.ivEmptyImage, "field 'ivEmptyImage'", ImageView.class);
        allUpdateActivity.tvEmptyTitle = Utils.findRequiredViewAsType(view, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
        allUpdateActivity.tvEmptyDescription = Utils.findRequiredViewAsType(view, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
        allUpdateActivity.btnEmpty = Utils.findRequiredViewAsType(view, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
        allUpdateActivity.llEmptyViewMain = Utils.findRequiredViewAsType(view, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        allUpdateActivity.flNativeAd = Utils.findRequiredViewAsType(view, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        allUpdateActivity.flNativeAd1 = Utils.findRequiredViewAsType(view, R.id.flNativeAd1, "field 'flNativeAd1'", FrameLayout.class);
        allUpdateActivity.pbLoader = Utils.findRequiredViewAsType(view, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
        allUpdateActivity.tvtittle = Utils.findRequiredViewAsType(view, R.id.tvtittle, "field 'tvtittle'", AppCompatTextView.class);
        allUpdateActivity.rlAppList = Utils.findRequiredViewAsType(view, R.id.rlAppList, "field 'rlAppList'", RelativeLayout.class);
        allUpdateActivity.scanningAnimation = Utils.findRequiredViewAsType(view, R.id.scanningAnimation, "field 'scanningAnimation'", LottieAnimationView.class);
        allUpdateActivity.tvscanningdetail = Utils.findRequiredViewAsType(view, R.id.tvscanningdetail, "field 'tvscanningdetail'", AppCompatTextView.class);
        allUpdateActivity.pbUpdate = Utils.findRequiredViewAsType(view, R.id.pbUpdate, "field 'pbUpdate'", ProgressBar.class);
        View runInBackgroundButton = Utils.findRequiredView(view, R.id.tvruninbackground, "field 'tvruninbackground' and method 'onViewClicked'");
        allUpdateActivity.tvruninbackground = Utils.castView(runInBackgroundButton, R.id.tvruninbackground, "field 'tvruninbackground'", AppCompatTextView.class);
        this.tvRunInBackgroundView = runInBackgroundButton;
        runInBackgroundButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allUpdateActivity.onViewClicked(view);
            }
        });
        allUpdateActivity.rlProgress = Utils.findRequiredViewAsType(view, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
        allUpdateActivity.ivAppIcon = Utils.findRequiredViewAsType(view, R.id.ivAppIcon, "field 'ivAppIcon'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // The reference is copied to a local so the null check and the clearing below act on the
        // same value.
        AllUpdateActivity allUpdateActivity = this.activity;
        if (allUpdateActivity != null) {
            // Cleared first, so any later unbind call takes the throwing branch.
            this.activity = null;
            allUpdateActivity.icBack = null;
            allUpdateActivity.ivRestartUpdate = null;
            allUpdateActivity.rvApps = null;
            allUpdateActivity.ivEmptyImage = null;
            allUpdateActivity.tvEmptyTitle = null;
            allUpdateActivity.tvEmptyDescription = null;
            allUpdateActivity.btnEmpty = null;
            allUpdateActivity.llEmptyViewMain = null;
            allUpdateActivity.flNativeAd = null;
            allUpdateActivity.flNativeAd1 = null;
            allUpdateActivity.pbLoader = null;
            allUpdateActivity.tvtittle = null;
            allUpdateActivity.rlAppList = null;
            allUpdateActivity.scanningAnimation = null;
            allUpdateActivity.tvscanningdetail = null;
            allUpdateActivity.pbUpdate = null;
            allUpdateActivity.tvruninbackground = null;
            allUpdateActivity.rlProgress = null;
            allUpdateActivity.ivAppIcon = null;
            // Setting the listeners to null stops the views from holding the anonymous listeners,
            // each of which captures the activity.
            this.icBackView.setOnClickListener(null);
            this.icBackView = null;
            this.ivRestartUpdateView.setOnClickListener(null);
            this.ivRestartUpdateView = null;
            this.tvRunInBackgroundView.setOnClickListener(null);
            this.tvRunInBackgroundView = null;
            return;
        }
        // Reached only when unbind is called again after a successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
