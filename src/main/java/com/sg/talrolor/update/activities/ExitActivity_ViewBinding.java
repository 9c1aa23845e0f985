/*
 * Binds ExitActivity's layout views into its fields and routes taps on seven of them to its
 * onViewClicked method: Yes, No, the policy row and the four ad tiles. The constructor finds each
 * view in the source by id, casts it to the field's type and stores it on the target. For the
 * clickable views it also keeps a private reference and attaches a debouncing listener. unbind may
 * run once: it nulls all twenty-two target fields, detaches the seven listeners, and throws
 * IllegalStateException if called again.
 */
package com.sg.talrolor.update.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.talrolor.update.R;

public class ExitActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; a null value means the bindings
     * are already gone.
     */
    private ExitActivity target;

    /**
     * This field and the six after it keep the clickable views, so unbind can detach their
     * listeners after the target's fields are nulled.
     */
    private View yesView;

    private View noView;

    private View policyView;

    private View ads1View;

    private View ads2View;

    private View ads3View;

    private View ads4View;

    /**
     * The source view must contain every id bound below; the first missing or mistyped one throws,
     * and binding stops there.
     */
    public ExitActivity_ViewBinding(final ExitActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView lets one lookup serve both the field and the
        // listener, unlike findRequiredViewAsType, which only casts.
        view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'onViewClicked'");
        target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", AppCompatTextView.class);
        yesView = view;
        // The debouncing listener ignores repeat clicks until its re-enable runnable runs on the
        // main thread, so a double tap on Yes reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'onViewClicked'");
        target.btnNo = Utils.castView(view, R.id.btnNo, "field 'btnNo'", AppCompatTextView.class);
        noView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Container views that take no clicks are bound by type only, with no listener and no
        // private reference.
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
        // rlExitActivityRoot must be bound here before ExitActivity.onCreate reads its layout
        // transition.
        target.rlExitActivityRoot = Utils.findRequiredViewAsType(source, R.id.rlExitActivityRoot, "field 'rlExitActivityRoot'", RelativeLayout.class);
        // The id is rlPolicy while the field is rlpolicy; the description uses the field's
        // spelling so error messages name the Java field.
        view = Utils.findRequiredView(source, R.id.rlPolicy, "field 'rlpolicy' and method 'onViewClicked'");
        target.rlpolicy = Utils.castView(view, R.id.rlPolicy, "field 'rlpolicy'", RelativeLayout.class);
        policyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each ad tile binds an image and a text field by type, then the clickable container that
        // carries the listener.
        target.ivAds1 = Utils.findRequiredViewAsType(source, R.id.ivAds1, "field 'ivAds1'", ImageView.class);
        target.tvAds1 = Utils.findRequiredViewAsType(source, R.id.tvAds1, "field 'tvAds1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llAds1, "field 'llAds1' and method 'onViewClicked'");
        target.llAds1 = Utils.castView(view, R.id.llAds1, "field 'llAds1'", LinearLayout.class);
        ads1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivAds2 = Utils.findRequiredViewAsType(source, R.id.ivAds2, "field 'ivAds2'", ImageView.class);
        target.tvAds2 = Utils.findRequiredViewAsType(source, R.id.tvAds2, "field 'tvAds2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llAds2, "field 'llAds2' and method 'onViewClicked'");
        target.llAds2 = Utils.castView(view, R.id.llAds2, "field 'llAds2'", LinearLayout.class);
        ads2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llHorizontal1 groups the first two tiles and llHorizontal2 the last two; both are bound
        // without listeners.
        target.llHorizontal1 = Utils.findRequiredViewAsType(source, R.id.llHorizontal1, "field 'llHorizontal1'", LinearLayout.class);
        target.ivAds3 = Utils.findRequiredViewAsType(source, R.id.ivAds3, "field 'ivAds3'", ImageView.class);
        target.tvAds3 = Utils.findRequiredViewAsType(source, R.id.tvAds3, "field 'tvAds3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llAds3, "field 'llAds3' and method 'onViewClicked'");
        target.llAds3 = Utils.castView(view, R.id.llAds3, "field 'llAds3'", LinearLayout.class);
        ads3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivAds4 = Utils.findRequiredViewAsType(source, R.id.ivAds4, "field 'ivAds4'", ImageView.class);
        target.tvAds4 = Utils.findRequiredViewAsType(source, R.id.tvAds4, "field 'tvAds4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llAds4, "field 'llAds4' and method 'onViewClicked'");
        target.llAds4 = Utils.castView(view, R.id.llAds4, "field 'llAds4'", LinearLayout.class);
        ads4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llHorizontal2 = Utils.findRequiredViewAsType(source, R.id.llHorizontal2, "field 'llHorizontal2'", LinearLayout.class);
        // The last three views bound here are plain containers; ExitActivity.onResume changes
        // llExitButtonLayout's layout params.
        target.rlAdLayout = Utils.findRequiredViewAsType(source, R.id.rlAdLayout, "field 'rlAdLayout'", RelativeLayout.class);
        target.rlServerAdvertise = Utils.findRequiredViewAsType(source, R.id.rlServerAdvertise, "field 'rlServerAdvertise'", RelativeLayout.class);
        target.llExitButtonLayout = Utils.findRequiredViewAsType(source, R.id.llExitButtonLayout, "field 'llExitButtonLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExitActivity target = this.target;
        // Fails fast on a repeated unbind, before any field is modified.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twenty-two fields set in the constructor are cleared, including those that were
        // bound without listeners.
        target.btnYes = null;
        target.btnNo = null;
        target.rlContent = null;
        target.rlExitActivityRoot = null;
        target.rlpolicy = null;
        target.ivAds1 = null;
        target.tvAds1 = null;
        target.llAds1 = null;
        target.ivAds2 = null;
        target.tvAds2 = null;
        target.llAds2 = null;
        target.llHorizontal1 = null;
        target.ivAds3 = null;
        target.tvAds3 = null;
        target.llAds3 = null;
        target.ivAds4 = null;
        target.tvAds4 = null;
        target.llAds4 = null;
        target.llHorizontal2 = null;
        target.rlAdLayout = null;
        target.rlServerAdvertise = null;
        target.llExitButtonLayout = null;

        // Each anonymous listener captures target; removing them from the views drops those
        // references.
        yesView.setOnClickListener(null);
        yesView = null;
        noView.setOnClickListener(null);
        noView = null;
        policyView.setOnClickListener(null);
        policyView = null;
        ads1View.setOnClickListener(null);
        ads1View = null;
        ads2View.setOnClickListener(null);
        ads2View = null;
        ads3View.setOnClickListener(null);
        ads3View = null;
        ads4View.setOnClickListener(null);
        ads4View = null;
    }
}
