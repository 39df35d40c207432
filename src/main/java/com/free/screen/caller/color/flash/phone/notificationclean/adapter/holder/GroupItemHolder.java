/*
 * Group-row holder: the parent constructor binds all row views, then one more field is bound to
 * the time label.
 */
package com.free.screen.caller.color.flash.phone.notificationclean.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.R;

public class GroupItemHolder extends NormalItemHolder {
    public TextView group_item_time;

    public GroupItemHolder(Context context, View itemView) {
        super(context, itemView);
        // Same id as tvTime, so both fields hold the same view.
        group_item_time = (TextView) itemView.findViewById(R.id.tv_time);
    }
}
