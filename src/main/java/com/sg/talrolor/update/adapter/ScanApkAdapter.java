/*
 * Shows a list of scanned APK files as RecyclerView rows with name, icon, version, size, date and
 * an installed marker, and turns row actions into effects. Each row's checkbox writes its state
 * into the row's model and then reports it through the abstract onItemSelectionChanged, which a
 * subclass must supply. The install view starts the system package installer on the row's file,
 * and the share view passes the file and activity to Utils.shareFile. The adapter keeps the list
 * it was given by reference, so edits the caller makes to that list appear on the next bind.
 */
package com.sg.talrolor.update.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Utils;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.model.ScanApkModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class ScanApkAdapter extends RecyclerView.Adapter<ScanApkAdapter.ScanApkViewHolder> {
    /**
     * Shared by every row for the size text: "#.##" keeps at most two decimals and drops trailing
     * zeros, so a size of 3.5 shows as "3.5MB" and 2.0 as "2MB".
     */
    DecimalFormat formatter = new DecimalFormat("#.##");
    private ArrayList<ScanApkModel> apkModels;
    /**
     * Used as the Context for the FileProvider lookup and as the component that starts the
     * installer and the share.
     */
    private Activity activity;

    /**
     * Called after the model's selected flag has already been set, with the position captured at
     * bind time, the new checked state and the model itself.
     */
    public abstract void onItemSelectionChanged(int pos, boolean isSelected, ScanApkModel scanApkModel);

    // Provide a suitable constructor (depends on the kind of dataset)
    public ScanApkAdapter(ArrayList<ScanApkModel> apkModels, Activity activity) {
        this.apkModels = apkModels;
        this.activity = activity;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ScanApkViewHolder extends RecyclerView.ViewHolder {
        public CheckBox cbApk;
        public TextView tvApkName, tvApkSize, tvApkDate, tvInstallApk, tvShareApk, tvApkVersion, tvInstallInfo;
        public ImageView ivAppIcon;

        /**
         * Views are looked up once when the holder is built, so each later bind only sets content
         * and listeners.
         */
        public ScanApkViewHolder(View itemView) {
            super(itemView);
            tvApkName = itemView.findViewById(R.id.tvApkName);
            cbApk = itemView.findViewById(R.id.cbapk);
            ivAppIcon = itemView.findViewById(R.id.ivAppIcon);
            tvApkSize = itemView.findViewById(R.id.tvApkSize);
            tvApkDate = itemView.findViewById(R.id.tvApkDate);
            tvApkVersion = itemView.findViewById(R.id.tvApkVersion);
            tvShareApk = itemView.findViewById(R.id.tvShareApk);
            tvInstallApk = itemView.findViewById(R.id.tvInstallApk);
            tvInstallInfo = itemView.findViewById(R.id.tvInstallinfo);
        }
    }


    @Override
    public void onBindViewHolder(ScanApkViewHolder viewHolder, final int position) {
        final ScanApkModel apkModel = apkModels.get(position);
        viewHolder.tvApkName.setText(apkModel.getApkname());
        viewHolder.ivAppIcon.setImageDrawable(apkModel.getAppIcon());
        viewHolder.tvApkVersion.setText("V " + apkModel.getApkVersion());
        String size = formatter.format(apkModel.getApkSize()) + "MB";
        viewHolder.tvApkSize.setText(size);
        // The created value is passed to Date as epoch milliseconds; the local SimpleDateFormat
        // hides the size formatter field and prints day.month.year in the device's default time
        // zone.
        Date date = new Date(apkModel.getApkCreatedDate());
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        String dateString = formatter.format(date);
        viewHolder.tvApkDate.setText(dateString);
        // Recycled holders still carry the previous row's listener; clearing it before setChecked
        // stops the restore of this row's state from marking the earlier model selected and firing
        // the callback for it.
        viewHolder.cbApk.setOnCheckedChangeListener(null);
        viewHolder.cbApk.setChecked(apkModel.isSelected);
        viewHolder.cbApk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                apkModel.setSelected(isChecked);
                onItemSelectionChanged(position, isChecked, apkModel);
            }
        });
        viewHolder.tvInstallApk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Android N on, the file is exposed through a content URI from the
                // FileProvider with this authority, because passing a raw file URI to another app
                // then raises FileUriExposedException; older versions pass the file URI directly.
                // The APK MIME type routes the intent to the package installer.
                Intent promptInstall = new Intent(Intent.ACTION_VIEW).setDataAndType(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                FileProvider.getUriForFile(activity,
                                        "com.sg.talrolor.update.provider",
                                        apkModel.getApkfile()) :
                                Uri.fromFile(apkModel.getApkfile()),
                        "application/vnd.android.package-archive");
                promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the installer open the content URI, which it could not do on
                // its own.
                promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // If no app handles the intent, the exception is caught and the tap has no effect.
                try {
                    activity.startActivity(promptInstall);
                } catch (ActivityNotFoundException e) {

                }
            }
        });
        viewHolder.tvShareApk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.shareFile(apkModel.getApkfile(), activity);
            }
        });
        // Both branches set visibility so a recycled row never keeps the marker of the row it
        // showed last.
        if (apkModel.isinstalled) {
            viewHolder.tvInstallInfo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvInstallInfo.setVisibility(View.GONE);
        }


    }


    // Create new views (invoked by the layout manager)
    @Override
    public ScanApkViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scanapk, parent, false);


        ScanApkViewHolder vh = new ScanApkViewHolder(v);
        return vh;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return apkModels.size();
    }


}
