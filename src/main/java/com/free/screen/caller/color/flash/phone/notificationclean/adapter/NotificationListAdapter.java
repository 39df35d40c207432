/*
 * Shows one row per NotifyAppMessage with the app name, icon, first message text and last time. A
 * tap reports the position to OnClick and then drops the row. Swipe dismissals and drag moves
 * arrive through ItemTouchHelperAdapter and edit the same list, and dismissals also hand the
 * remaining list to onRemove. setDatas replaces the whole list.
 */
package com.free.screen.caller.color.flash.phone.notificationclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.notificationclean.adapter.holder.NormalItemHolder;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.Message;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.NotifyAppMessage;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.weather.helper.ItemTouchHelperAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    private Context context;
    private OnClick onClick;
    private List<NotifyAppMessage> models = new ArrayList<>();
    private final OnStartDragListener dragStartListener;

    public NotificationListAdapter(Context context, OnStartDragListener dragListener) {
        this.context = context;
        dragStartListener = dragListener;
    }

    public interface OnClick {
        void onClick(int position);

        void onRemove(List<NotifyAppMessage> models);
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NormalItemHolder(context, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotifyAppMessage model = models.get(position);
        NormalItemHolder normalItemHolder = (NormalItemHolder) holder;
        normalItemHolder.tvTitle.setText(AppUtils.getApplicationName(model.getPkgName()));
        normalItemHolder.imgIcon.setImageDrawable(AppUtils.getApplicationIcon(context, model.getPkgName()));
        // Only the first message of each app is shown, so every item's message list must hold at
        // least one entry.
        Message messageModel = model.getMessageList().get(0);
        normalItemHolder.tvMessage.setText(messageModel.getContent());
        // Twelve-hour clock with an AM/PM marker, so a time of 14:05 displays as 02:05 PM in an
        // English locale.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        normalItemHolder.tvTime.setText(sdf.format(model.getLastTime()));

        // A tap notifies the listener first, then removes the item by identity. It uses the
        // holder's current adapter position rather than the bind-time position, which may be stale
        // after earlier removals. With no listener set, the tap does nothing.
        normalItemHolder.itemView.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.onClick(position);
                models.remove(model);
                notifyItemRemoved(normalItemHolder.getAdapterPosition());
            }
        });
    }

    public void setDatas(List<NotifyAppMessage> list) {
        models.clear();
        models.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onItemDismiss(int position) {
        models.remove(position);
        notifyDataSetChanged();
        if (onClick != null)
            onClick.onRemove(models);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves one item by swapping it with each neighbour in turn. Moving from 1 to 3 swaps 1↔2,
        // then 2↔3, so the item lands at 3 and the items formerly at 2 and 3 shift to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(models, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(models, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public interface OnStartDragListener {

        void onStartDrag(RecyclerView.ViewHolder viewHolder);

        void startSwipe(RecyclerView.ViewHolder viewHolder);
    }

    public class NotificationIgnoreListViewHolder extends RecyclerView.ViewHolder {
        public NotificationIgnoreListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
