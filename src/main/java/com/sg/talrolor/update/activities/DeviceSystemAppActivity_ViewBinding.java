/*
 * Binds DeviceSystemAppActivity's layout views into its fields and routes taps on three of them to
 * its onClick method. For each clickable view the constructor finds it by id, casts it, stores it
 * on the target, keeps it privately and attaches a debouncing listener. It binds the title and the
 * ad container by type only. unbind is valid once: it nulls the five target fields and detaches
 * the three listeners, and a second call throws IllegalStateException.
 */
package com.sg.talrolor.update.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sg.talrolor.update.R;

public class DeviceSystemAppActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state marks the bindings as cleared.
     */
    private DeviceSystemAppActivity target;

    /**
     * Together with the next two fields, keeps the clickable views so their listeners can be
     * removed in unbind.
     */
    private View sysAppUpdateView;

    private View phoneUpdateView;

    private View backView;

    public DeviceSystemAppActivity_ViewBinding(final DeviceSystemAppActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.llsysappUpdte, "field 'llsysappUpdte' and method 'onClick'");
        target.llsysappUpdte = Utils.castView(view, R.id.llsysappUpdte, "field 'llsysappUpdte'", LinearLayout.class);
        sysAppUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field is spelled llphoneupdate while the id is llPhoneUpdate; the description uses
        // the field's spelling so error messages name the Java field.
        view = Utils.findRequiredView(source, R.id.llPhoneUpdate, "field 'llphoneupdate' and method 'onClick'");
        target.llphoneupdate = Utils.castView(view, R.id.llPhoneUpdate, "field 'llphoneupdate'", LinearLayout.class);
        phoneUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icBack, "field 'icBack' and method 'onClick'");
        target.icBack = Utils.castView(view, R.id.icBack, "field 'icBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two views take no clicks, so no listener or private reference is kept for them.
        target.tvtittle = Utils.findRequiredViewAsType(source, R.id.tvtittle, "field 'tvtittle'", AppCompatTextView.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DeviceSystemAppActivity target = this.target;
        // Fails fast on a repeated unbind, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llsysappUpdte = null;
        target.llphoneupdate = null;
        target.icBack = null;
        target.tvtittle = null;
        target.rlAds = null;

        // Detaching each listener drops the anonymous object that holds target.
        sysAppUpdateView.setOnClickListener(null);
        sysAppUpdateView = null;
        phoneUpdateView.setOnClickListener(null);
        phoneUpdateView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
