/*
 * Lists selected weather cities in a RecyclerView whose rows can be dragged to reorder and swiped
 * away, acting as the ItemTouchHelperAdapter that the touch helper calls. The adapter owns its own
 * list: setData copies into it, onItemMove reorders it in place, and onItemDismiss removes an
 * entry and saves the remaining list through DevicePrefMemoryHelper. Rows start a drag by calling
 * the OnStartDragListener on a finger-down, so the host must pass that holder on to its touch
 * helper.
 */
package com.free.screen.caller.color.flash.phone.weather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.weather.helper.ItemTouchHelperAdapter;
import com.free.screen.caller.color.flash.phone.weather.helper.ItemTouchHelperViewHolder;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;

import java.util.ArrayList;
import java.util.Collections;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Receives the row holder on a finger-down so the host can begin a drag.
     */
    private final OnStartDragListener dragStartListener;
    private final Context context;
    /**
     * Adapter-owned list; getData returns this same instance, so callers see the reorders and
     * removals made here.
     */
    private ArrayList<WeatherCityResponse.ResultBean> itemList = new ArrayList<WeatherCityResponse.ResultBean>();

    public ItemAdapter(final Context context, final OnStartDragListener dragListener) {
        this.context = context;
        this.dragStartListener = dragListener;
    }
    /**
     * Clears, then copies the entries, so later changes to the passed list do not reach the
     * adapter.
     */
    public void setData(ArrayList<WeatherCityResponse.ResultBean> itemList) {
        this.itemList.clear();
        this.itemList.addAll(itemList);
        notifyDataSetChanged();
    }

    public ArrayList<WeatherCityResponse.ResultBean> getData() {
        return itemList;
    }
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // Type 0 rows drag from anywhere on the row; any other type drags only from its icon.
        final WeatherCityResponse.ResultBean item = itemList.get(position);
        if (item.getType() == 0) {
            holder.weatherCityIcon.setImageResource(R.drawable.ic_weather_city);
            // Returning false leaves the touch unconsumed, so the row still gets its normal touch
            // handling.
            holder.itemView.setOnTouchListener(((view, event) -> {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    dragStartListener.onStartDrag(holder);
                }
                return false;
            }));
        } else {

            holder.weatherCityIcon.setImageResource(R.drawable.ic_weather_country);
            // Holders are recycled, so a row-wide listener left by an earlier type 0 binding is
            // removed here.
            holder.itemView.setOnTouchListener(null);
            holder.weatherCityIcon.setOnTouchListener(((view, event) -> {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    dragStartListener.onStartDrag(holder);
                }
                return false;
            }));
        }

        holder.cityNameText.setText(item.getKey());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_weather_setting_city, viewGroup, false);

        final ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);

        return itemViewHolder;
    }


    /**
     * Removal happens before saving. The settings screen posts the refresh when it closes.
     */
    @Override
    public void onItemDismiss(int position) {
        itemList.remove(position);
        notifyDataSetChanged();
        DevicePrefMemoryHelper.putSelectCityList(itemList);

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves one item by swapping it step by step, shifting the items in between by one place.
        // For example, moving from 1 to 3 swaps (1,2) then (2,3), so the item lands at 3 and the
        // items that were at 2 and 3 move to 1 and 2. The new order is not saved here.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(itemList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(itemList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemTouchHelperViewHolder {

        /**
         * Row background, tinted while the row is picked up.
         */
        protected RelativeLayout containerLayout;
        protected ImageView weatherCityIcon;
        protected TextView cityNameText;
        protected ImageView deleteIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            containerLayout = (RelativeLayout) itemView.findViewById(R.id.container);
            weatherCityIcon = (ImageView) itemView.findViewById(R.id.iv_weather_city);
            cityNameText = (TextView) itemView.findViewById(R.id.tv_city_name);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_city_delete);
        }


        @Override
        public void onClick(View view) {
        }

        @Override
        public void onItemSelected(Context context) {
            // Light grey while the row is being dragged or swiped; onItemClear sets it back to
            // white.
            containerLayout.setBackgroundColor(Color.parseColor("#ebebeb"));
        }

        @Override
        public void onItemClear(Context context) {
            containerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Implemented by the host that owns the touch helper.
     */
    public interface OnStartDragListener {

        void onStartDrag(RecyclerView.ViewHolder viewHolder);

        void startSwipe(RecyclerView.ViewHolder viewHolder);
    }
}
