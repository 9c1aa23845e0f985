/*
 * Connects ListActivity's view fields to the layout and wires up click handling. The constructor
 * looks up each id in the root view and casts it to the field's type. For icBack and svList it
 * also installs a debounced click listener that forwards to onViewClicked. Those two views are
 * kept in their own fields so that unbind can remove the listeners after it nulls every bound
 * field. unbind works once, and a second call throws IllegalStateException.
 */
package com.sg.talrolor.update.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.utils.view.CustomRecyclerView;

public class ListActivity_ViewBinding implements Unbinder {
    private ListActivity target;

    /**
     * Kept apart from target.icBack because unbind nulls the target's fields before it detaches
     * this view's listener.
     */
    private View icBackView;

    private View svListView;

    public ListActivity_ViewBinding(ListActivity target, View source) {
        this.target = target;

        // One local variable is reused for each id that needs both a field and a click listener.
        View view;
        // findRequiredView fails if the id is absent. The description names both the field and the
        // method, so the failure shows what needed the view.
        view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onViewClicked'");
        target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
        icBackView = view;
        // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
        // rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvtittle = Utils.findRequiredViewAsType(source, R.id.tvtittle, "field 'tvtittle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.svList, "field 'svList' and method 'onViewClicked'");
        target.svList = Utils.castView(view, R.id.svList, "field 'svList'", SearchView.class);
        svListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
        // The field rvApp is bound to the id rvApps, so the two names differ.
        target.rvApp = Utils.findRequiredViewAsType(source, R.id.rvApps, "field 'rvApp'", CustomRecyclerView.class);
        target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", ImageView.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
        target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
        target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
        target.lltopForGradient = Utils.findRequiredViewAsType(source, R.id.lltopForGradient, "field 'lltopForGradient'", LinearLayout.class);
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind fails at once instead of nulling the fields
        // again.
        this.target = null;

        target.icBack = null;
        target.tvtittle = null;
        target.svList = null;
        target.rlToolBar = null;
        target.rvApp = null;
        target.ivEmptyImage = null;
        target.tvEmptyTitle = null;
        target.tvEmptyDescription = null;
        target.btnEmpty = null;
        target.llEmptyViewMain = null;
        target.pbLoader = null;
        target.lltopForGradient = null;
        target.flNativeAd = null;

        // Removing the listeners stops these views from keeping a reference to the activity
        // through the forwarding handlers.
        icBackView.setOnClickListener(null);
        icBackView = null;
        svListView.setOnClickListener(null);
        svListView = null;
    }
}
