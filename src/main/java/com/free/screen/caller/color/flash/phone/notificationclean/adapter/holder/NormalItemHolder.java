/*
 * Holds the title, message, icon, time and container views of one list row, looked up by id once
 * when the holder is built so binding code can set them directly. It also receives the selection
 * callbacks of ItemTouchHelperViewHolder, tinting the container while a row is selected and
 * setting it back to white when the selection clears.
 */
package com.free.screen.caller.color.flash.phone.notificationclean.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.weather.helper.ItemTouchHelperViewHolder;

public class NormalItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, ItemTouchHelperViewHolder {
    public TextView tvTitle;
    public TextView tvMessage;
    public ImageView imgIcon;
    public TextView tvTime;
    public LinearLayout parent;
    private Context context;

    public NormalItemHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
        imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
        // Both onItem* callbacks write to this container, so the row layout needs a LinearLayout
        // with this id.
        parent = (LinearLayout) itemView.findViewById(R.id.parent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as consumed, so no further long-click handling runs
        // for it.
        return true;
    }


    @Override
    public void onItemSelected(Context context) {
        parent.setBackgroundColor(Color.parseColor("#ebebeb"));
    }

    @Override
    public void onItemClear(Context context) {
        parent.setBackgroundColor(Color.WHITE);
    }
}
