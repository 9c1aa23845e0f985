/*
 * Fills an advertise row holder's three view fields from its inflated row, and clears them again
 * on unbind so the holder no longer references those views. The constructor binds once, and unbind
 * may run only once per binding because the first call drops the target.
 */
package com.sg.talrolor.update.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sg.talrolor.update.R;

public class AdvertiseAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AdvertiseAdapter.MyViewHolder target;

    @UiThread
    public AdvertiseAdapter$MyViewHolder_ViewBinding(AdvertiseAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from source or the
        // view has another type, so the row layout must contain all three ids.
        target.ivAdvAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAdvAppIcon, "field 'ivAdvAppIcon'", AppCompatImageView.class);
        target.tvAdvAppName = Utils.findRequiredViewAsType(source, R.id.tvAdvAppName, "field 'tvAdvAppName'", AppCompatTextView.class);
        target.rlAppAdv = Utils.findRequiredViewAsType(source, R.id.rlAppAdv, "field 'rlAppAdv'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvertiseAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAdvAppIcon = null;
        target.tvAdvAppName = null;
        target.rlAppAdv = null;
    }
}
