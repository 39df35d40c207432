/*
 * Shows a list of apps, each row with a title, an icon and a switch whose checked and enabled
 * states come from its AppsModel. setDatas replaces the list and redraws every row.
 * onBindViewHolder fills a row and sends taps on the switch or on the whole row to the OnClick
 * listener with that row's position. The listener decides what a tap does, and the adapter changes
 * no model state itself.
 */
package com.free.screen.caller.color.flash.phone.notificationclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.unread.model.AppsModel;
import com.free.screen.caller.color.flash.phone.unread.widget.CustomSwitchCompat;
import com.hello.launcher.AppInfo;

import java.util.ArrayList;

public class NotificationIgnoreListAdapter extends RecyclerView.Adapter<NotificationIgnoreListAdapter.NotificationIgnoreListViewHolder> {

    private Context context;
    private ArrayList<AppsModel> models = new ArrayList<>();
    private OnClick onClick;

    public NotificationIgnoreListAdapter(Context context) {
        this.context = context;
    }

    public interface OnClick {
        void onClick(int position);
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public NotificationIgnoreListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_notification_ignore, parent, false);
        return new NotificationIgnoreListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationIgnoreListViewHolder holder, int position) {
        // Keeps this holder out of RecyclerView's recycling pool, so a bound row is not reused for
        // another position.
        holder.setIsRecyclable(false);
        AppsModel model = models.get(position);
        AppInfo info = model.getAppInfo();
        holder.tvApps.setText(info.title);
        holder.ivIcon.setImageBitmap(info.iconBitmap);
        if (model.isOpen()) {
            holder.switchCompat.setChecked(true);
        } else {
            holder.switchCompat.setChecked(false);
        }
        if (model.isEanbled()) {
            holder.switchCompat.setEnabled(true);
        } else {
            holder.switchCompat.setEnabled(false);
        }

        // Both listeners report the position captured when the row was bound. Unlike the row
        // listener below, this one is set without checking onClick, so setOnClick must have been
        // called before the switch is tapped.
        holder.switchCompat.setOnClickListener(v -> {
            onClick.onClick(position);
        });
        if (onClick != null) {
            holder.itemView.setOnClickListener(v -> {
                onClick.onClick(position);
            });
        }
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen until the next call.
     */
    public void setDatas(ArrayList<AppsModel> models) {
        this.models.clear();
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Signals a change at position with model as payload; the stored list is not touched, so the
     * rebind reads whatever object already sits at that position.
     */
    public void setDatas(AppsModel model, int position) {
        notifyItemChanged(position, model);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class NotificationIgnoreListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvApps;
        @BindView(R.id.img_icon)
        ImageView ivIcon;
        @BindView(R.id.sc_state)
        CustomSwitchCompat switchCompat;
        @BindView(R.id.rl_parent)
        RelativeLayout rlParent;

        public NotificationIgnoreListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
