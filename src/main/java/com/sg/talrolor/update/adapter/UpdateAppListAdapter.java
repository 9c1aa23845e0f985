/*
 * Shows installed apps as tappable cards with name, package, icon, version and last update date,
 * and forwards each card tap to the abstract onItemClick with the row position and its model.
 * ViewHolder fields are filled through ButterKnife when a holder is created, so the ids in
 * item_applist must match the @BindView annotations. removeItem and updateList change the backing
 * list and then call notifyDataSetChanged, which rebinds every visible row.
 */
package com.sg.talrolor.update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.model.AppModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class UpdateAppListAdapter extends RecyclerView.Adapter<UpdateAppListAdapter.ViewHolder> {

    private ArrayList<AppModel> appModels;
    private Context context;

    public abstract void onItemClick(int pos, AppModel item);

    /**
     * The value is read as epoch milliseconds and printed as day.month.four-digit year in the
     * device's default time zone; a new formatter is built on each call, and a null argument fails
     * when it is unboxed.
     */
    public String formatDate(Long datelng) {
        Date date = new Date(datelng);
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        return formatter.format(date);
    }

    // Pass in the app list into the constructor
    public UpdateAppListAdapter(ArrayList<AppModel> appModels, Context context) {
        // The list is kept by reference, so removeItem also removes from the caller's list.
        this.appModels = appModels;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Every row gets the same "update now" label and background, and the date shown is the
        // update date.
        final AppModel appModel = appModels.get(position);

        viewHolder.tvAppName.setText(appModel.getAppName());
        viewHolder.tvPackageName.setText(appModel.getPackageName());
        viewHolder.ivAppIcon.setImageDrawable(appModel.getIcon());
        viewHolder.tvVersion.setText(appModel.getVersion());
        viewHolder.tvCheckUpdate.setText(R.string.update_now);
        viewHolder.tvCheckUpdate.setBackground(context.getResources().getDrawable(R.drawable.gradient_allupdate_app));
        // The long update date is boxed to Long for formatDate.
        String currentDate = formatDate(appModel.getUpdateDate());
        viewHolder.tvUpdateDate.setText(currentDate);
        viewHolder.cvApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(position, appModel);
            }
        });
    }

    // To create a new viewholder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_applist, parent, false);


        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    public void removeItem(int position) {
        // The size check only rules out an empty list; position must still be in range, or
        // ArrayList.remove throws.
        if (appModels.size() > 0) {
            appModels.remove(position);
            // Every row is rebound, so the positions captured by click listeners match the shorter
            // list.
            notifyDataSetChanged();
        }
    }


    public void updateList(ArrayList<AppModel> appModels) {
        // The new list replaces the old reference without copying, and a full refresh redraws all
        // rows from it.
        this.appModels = appModels;
        notifyDataSetChanged();
    }



    // Returns the total count of items in the list
    @Override
    public int getItemCount() {

        return appModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvLabelLastUpdate)
        AppCompatTextView tvLabelLastUpdate;
        @BindView(R.id.tvUpdateDate)
        AppCompatTextView tvUpdateDate;
        @BindView(R.id.tvLabelVersiontext)
        AppCompatTextView tvLabelVersiontext;
        @BindView(R.id.tvVersion)
        AppCompatTextView tvVersion;
        @BindView(R.id.tvCheckUpdate)
        AppCompatTextView tvCheckUpdate;
        @BindView(R.id.tvAppName)
        AppCompatTextView tvAppName;
        @BindView(R.id.tvPackageName)
        AppCompatTextView tvPackageName;
        @BindView(R.id.ivAppIcon)
        ImageView ivAppIcon;
        @BindView(R.id.llappDescrption)
        RelativeLayout llappDescrption;
        @BindView(R.id.cvApp)
        CardView cvApp;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through UpdateAppListAdapter$ViewHolder_ViewBinding; this
            // works only because those fields are not private.
            ButterKnife.bind(this, itemView);

        }


    }
}
