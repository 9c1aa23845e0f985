/*
 * An observer registered on the current adapter calls updateEmptyView on change, insert and remove
 * events. updateEmptyView shows either the empty view or the list, never both. setAdapter moves
 * the observer from the old adapter to the new one, so only the current adapter's changes count.
 * setEmptyView must come before setEmptyMessage, which writes into that view.
 */
package com.sg.talrolor.update.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.talrolor.update.R;

/**
 * RecyclerView that shows an empty view in its place while it has no adapter or no rows.
 */
public class CustomRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Range-changed events are not handled, since they leave the item count as it was.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            // Unregistering stops a replaced adapter's later changes from toggling the views.
            getAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Setting an adapter fires no observer event, so the views are updated here directly.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /**
     * Writes the message into the empty view's tvEmptyTitle and shows its pbLoader while loading.
     */
    public void setEmptyMessage(String message, boolean loading) {
        ((TextView) emptyView.findViewById(R.id.tvEmptyTitle)).setText(message);
        // The loader shows only while loading is true.
        emptyView.findViewById(R.id.pbLoader).setVisibility(loading ? VISIBLE : GONE);
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // No adapter counts as empty, so the empty view shows before any adapter is set.
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
