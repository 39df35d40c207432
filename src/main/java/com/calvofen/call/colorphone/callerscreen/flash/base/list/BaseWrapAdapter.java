/*
 * Wraps another adapter so header views take positions 0 to h-1 and inner items follow from h,
 * where h is the header count. Each header gets its own view type, so onCreateViewHolder can tell
 * headers from inner types and find the header by index. Binding, counting and type lookup
 * delegate to the inner adapter after subtracting h.
 */
package com.calvofen.call.colorphone.callerscreen.flash.base.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header views above a wrapped adapter. Headers span the whole row of a grid, and the wrapped
 * adapter's change notifications are passed on shifted by the header count.
 */
public class BaseWrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets view type MIN_VALUE + i. Inner view types must stay outside MIN_VALUE to
     * MIN_VALUE + h - 1, or they would be taken for headers.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaders = new ArrayList<>();

    public BaseWrapAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Re-posts inner changes on this adapter with the header count added to each start; for
        // example, with 2 headers an insert at inner position 0 becomes an insert at 2.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full inner refresh refreshes the headers too.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaders.size(), itemCount);
            }
        });
    }

    /**
     * The new header goes last among headers, at position size-1, which pushes every inner item
     * down one.
     */
    public void addHeader(View view) {
        mHeaders.add(view);
        notifyItemInserted(mHeaders.size() - 1);
    }

    /**
     * Out-of-range indexes are ignored. After a removal, later headers' positions and view types
     * drop by one.
     */
    public void removeHead(int index) {
        if (index >= 0 && index < mHeaders.size()) {
            mHeaders.remove(index);
            notifyItemRemoved(index);
        }
    }

    private boolean isHeader(int position) {
        // Headers come first, so any position below the header count is a header.
        return position < mHeaders.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER_BASE + position;
        }
        return mInnerAdapter.getItemViewType(position - mHeaders.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The range check recognises a header type; viewType - MIN_VALUE is that header's index in
        // mHeaders.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaders.size()) {
            View header = mHeaders.get(viewType - TYPE_HEADER_BASE);
            // Headers without layout params get full width and wrap-content height so they lay out
            // as rows.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header views are supplied ready-made and are never bound.
        if (!isHeader(position)) {
            mInnerAdapter.onBindViewHolder(holder, position - mHeaders.size());
        }
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mInnerAdapter.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager present at attach time gets the lookup. Headers take every span
        // (for example all 3 in a 3-column grid) and items take one.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeader(position) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
}
