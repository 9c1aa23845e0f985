/*
 * Declares an abstract list adapter whose row holder exposes an app icon, an app name and the
 * row's layout, and leaves item count, holder creation and binding to subclasses.
 */
package com.sg.talrolor.update.adapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sg.talrolor.update.R;

public abstract class AdvertiseAdapter extends RecyclerView.Adapter<AdvertiseAdapter.MyViewHolder> {
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAdvAppIcon)
        AppCompatImageView ivAdvAppIcon;
        @BindView(R.id.tvAdvAppName)
        AppCompatTextView tvAdvAppName;
        @BindView(R.id.rlAppAdv)
        RelativeLayout rlAppAdv;

        protected MyViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills the three annotated fields from itemView; they are
            // package-visible so the generated binder can assign them directly.
            ButterKnife.bind(this, itemView);
        }
    }
}
