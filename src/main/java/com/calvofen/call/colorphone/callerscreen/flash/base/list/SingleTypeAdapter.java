/*
 * Base adapter for lists with a single row layout. It owns the data list, inflates the same layout
 * for every holder, hands each row to subclasses through bindItem, and wires a tap on the whole
 * row to the optional listener with that row's position and item.
 */
package com.calvofen.call.colorphone.callerscreen.flash.base.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.call.colorphone.callerscreen.flash.base.list.im.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One item layout for every row; a row tap reports the row's position in this adapter.
 */
public abstract class SingleTypeAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * resetData replaces this list outright; initData clears and refills it in place.
     */
    protected List<T> mDataList = new ArrayList<>();
    private final LayoutInflater mInflater;
    private final int mLayoutId;
    private OnItemClickListener<T> mOnItemClickListener;

    public SingleTypeAdapter(Context context, int layoutId) {
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Copies the data, so later changes to the caller's list are not seen. Null leaves the list
     * empty.
     */
    public void initData(List<T> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends and notifies only the new range; for example, 10 rows plus 5 new ones notify an
     * insert of 5 starting at 10. Null does nothing.
     */
    public void addDatas(List<T> data) {
        if (data == null) {
            return;
        }
        int start = mDataList.size();
        mDataList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Uses the caller's list itself and sends no notification, so the caller has to notify
     * afterwards.
     */
    public void resetData(List<T> data) {
        mDataList = data == null ? new ArrayList<>() : data;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final T item = mDataList.get(position);
        bindItem(holder, position, item);
        // A new click listener is set on each bind, capturing that bind's position and item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after binding still receives taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    protected abstract void bindItem(BaseViewHolder holder, int position, T item);
}
