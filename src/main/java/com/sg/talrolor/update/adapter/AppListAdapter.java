/*
 * apps holds the full list and currentList the rows shown, and both begin as the same list object.
 * The filter always searches apps and then replaces currentList with a new list, so the two part
 * ways after the first filter. Callbacks get positions in currentList. getSourcePosition turns
 * them into full-list indexes, which is what updateItem expects, while updateList resets both
 * lists and drops any filter. Every element must be an AppModel, since rows and the filter cast to
 * it.
 */
package com.sg.talrolor.update.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.talrolor.update.R;
import com.sg.talrolor.update.datalayers.model.AppModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of apps (icon, name, version), with a backup button for request type 22. The filter shows
 * the apps whose name contains the query, ignoring case; positions given to the callbacks are
 * positions in the rows shown.
 */
public abstract class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> implements Filterable {

    private List<Object> apps;
    /**
     * Either the same object as apps or the last filter's result.
     */
    private List<Object> currentList;
    private final int requestType;
    private final Activity activity;

    public abstract void onBackupClicked(int position, AppModel model, View view);

    public abstract void onItemClicked(int position, AppModel model);

    public AppListAdapter(List<Object> apps, int requestType, Activity activity) {
        this.apps = apps;
        this.currentList = apps;
        this.requestType = requestType;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A non-AppModel element here throws ClassCastException.
        AppModel model = (AppModel) currentList.get(position);
        holder.ivAppIcon.setImageDrawable(model.getIcon());
        holder.tvAppName.setText(model.getAppName());
        holder.tvVersion.setText(model.getVersion());
        // The backup button shows only for request type 22.
        holder.btnBackup.setVisibility(requestType == 22 ? View.VISIBLE : View.GONE);
        // The position is read at click time, so it stays right after rows move. It can be
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.btnBackup.setOnClickListener(view -> onBackupClicked(holder.getAdapterPosition(), model, view));
        holder.itemView.setOnClickListener(view -> onItemClicked(holder.getAdapterPosition(), model));
    }

    @Override
    public int getItemCount() {
        return currentList.size();
    }

    public List<Object> getCurrentList() {
        return currentList;
    }

    /**
     * The index in the full list of the app shown at position.
     */
    public int getSourcePosition(int position) {
        // Matches by equals; with apps [A, B, C] and rows [B], position 0 gives 1.
        return apps.indexOf(currentList.get(position));
    }

    /**
     * Drops the app at this index of the full list, as when it is no longer installed.
     */
    public void updateItem(int position) {
        // position indexes the full list, so a row position must first go through
        // getSourcePosition.
        Object removed = apps.remove(position);
        // After a filter, currentList is a separate list, so the same app is taken out of the
        // shown rows too.
        currentList.remove(removed);
        notifyDataSetChanged();
    }

    public void updateList(List<Object> list) {
        apps = list;
        // A new list replaces the filter's result, so all items show until the next filter.
        currentList = list;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // An empty query matches every name, because every string contains "".
                String text = query.toString().toLowerCase();
                List<Object> filtered = new ArrayList<>();
                // Searching apps rather than currentList lets a wider query bring back rows an
                // earlier query hid.
                for (Object app : apps) {
                    if (((AppModel) app).getAppName().toLowerCase().contains(text)) {
                        filtered.add(app);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // publishResults runs on the main thread, so the shown list is swapped there
                // before the refresh.
                currentList = (List<Object>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAppIcon;
        TextView tvAppName;
        TextView tvVersion;
        TextView btnBackup;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAppIcon = itemView.findViewById(R.id.ivAppIcon);
            tvAppName = itemView.findViewById(R.id.tvAppName);
            tvVersion = itemView.findViewById(R.id.tvVersion);
            btnBackup = itemView.findViewById(R.id.btnBackup);
        }
    }
}
