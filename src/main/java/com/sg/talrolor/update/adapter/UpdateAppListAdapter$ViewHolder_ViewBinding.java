/*
 * Fills the view fields of UpdateAppListAdapter.ViewHolder from one row view and clears them
 * again, under ButterKnife's Unbinder contract. The constructor looks up each id in the source
 * view and casts it to the field's declared type. unbind nulls the same ten fields, and each
 * binding can be cleared only once.
 */
package com.sg.talrolor.update.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sg.talrolor.update.R;

public class UpdateAppListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UpdateAppListAdapter.ViewHolder target;

    public UpdateAppListAdapter$ViewHolder_ViewBinding(UpdateAppListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, and the quoted field text names the field in that error, so a layout
        // mismatch fails as soon as the holder is created.
        target.tvLabelLastUpdate = Utils.findRequiredViewAsType(source, R.id.tvLabelLastUpdate, "field 'tvLabelLastUpdate'", AppCompatTextView.class);
        target.tvUpdateDate = Utils.findRequiredViewAsType(source, R.id.tvUpdateDate, "field 'tvUpdateDate'", AppCompatTextView.class);
        target.tvLabelVersiontext = Utils.findRequiredViewAsType(source, R.id.tvLabelVersiontext, "field 'tvLabelVersiontext'", AppCompatTextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", AppCompatTextView.class);
        target.tvCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tvCheckUpdate, "field 'tvCheckUpdate'", AppCompatTextView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", AppCompatTextView.class);
        target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", AppCompatTextView.class);
        target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
        target.llappDescrption = Utils.findRequiredViewAsType(source, R.id.llappDescrption, "field 'llappDescrption'", RelativeLayout.class);
        target.cvApp = Utils.findRequiredViewAsType(source, R.id.cvApp, "field 'cvApp'", CardView.class);
    }

    @Override
    public void unbind() {
        UpdateAppListAdapter.ViewHolder target = this.target;
        // The target was nulled by the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields, so this binding no longer holds the
        // holder once unbind returns.
        this.target = null;

        target.tvLabelLastUpdate = null;
        target.tvUpdateDate = null;
        target.tvLabelVersiontext = null;
        target.tvVersion = null;
        target.tvCheckUpdate = null;
        target.tvAppName = null;
        target.tvPackageName = null;
        target.ivAppIcon = null;
        target.llappDescrption = null;
        target.cvApp = null;
    }
}
