/*
 * Adapter for a draggable list of launcher apps on a hide-apps screen, with two modes chosen by
 * the constructor flag: the add mode inflates a picker row with a check indicator, and the other
 * mode inflates a plain icon row. onCreateViewHolder builds and sizes each row; the base adapter
 * then calls convert, which passes each AppInfo through bindAppInfo to the holder together with
 * the shared check listener.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.hello.launcher.AppInfo;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.Launcher;

import java.util.List;

public class HideAppsAdapter extends BaseItemDraggableAdapter {
    private Launcher mLauncher;
    private LayoutInflater mLayoutInflater;
    public OnCheckChangeListener mOnCheckChangeListener;
    /**
     * Fixed at construction, so every row created by this adapter uses the same layout.
     */
    private boolean isAdd;

    public HideAppsAdapter(Launcher launcher, List<AppInfo> data, boolean isAdd) {
        super(data);
        this.mLauncher = launcher;
        this.isAdd = isAdd;
        this.mLayoutInflater = LayoutInflater.from(launcher);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Both casts expect the holder from onCreateViewHolder and a list holding only AppInfo
        // items.
        bindAppInfo((HideAppsViewHolder) helper, (AppInfo) item);
    }

    @NonNull
    @Override
    public HideAppsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (isAdd) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hide_apps_add_item, parent, false);
            BubbleTextView iconCell = itemView.findViewById(R.id.hide_apps_icon);
            // Icon cells take the launcher's all-apps cell size, so icons match the app drawer
            // grid.
            iconCell.getLayoutParams().height = mLauncher.getDeviceProfile().allAppsCellHeightPx;
            iconCell.getLayoutParams().width = mLauncher.getDeviceProfile().allAppsCellWidthPx;
            View indicator = itemView.findViewById(R.id.hide_apps_check);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) indicator.getLayoutParams();
            // Integer pixel arithmetic: for a 1080px screen where dpToPx(20) gives 60, (1080 - 60)
            // / 4 = 255, and 255 / 2 = 127 (the half is dropped), then dpToPx(21) is added.
            lp.leftMargin = (DeviceUtils.getScreenWidth(indicator.getContext()) - DeviceUtils.dpToPx(20)) / 4 / 2 + DeviceUtils.dpToPx(21);
            // Pads get a larger top offset than other devices.
            lp.topMargin = DeviceUtils.dpToPx(DeviceUtils.isPad(indicator.getContext()) ? 30 : 15);
            indicator.setLayoutParams(lp);
        } else {
            itemView = mLayoutInflater.inflate(R.layout.hide_apps_item, parent, false);
            BubbleTextView iconCell = itemView.findViewById(R.id.hide_apps_icon);
            // Passes the system long-press timeout to the cell.
            iconCell.setLongPressTimeout(ViewConfiguration.getLongPressTimeout());
            iconCell.setTextColor(Color.WHITE);
            iconCell.getLayoutParams().height = mLauncher.getDeviceProfile().allAppsCellHeightPx;
            iconCell.getLayoutParams().width = mLauncher.getDeviceProfile().allAppsCellWidthPx;
        }
        return new HideAppsViewHolder(itemView, mLauncher, isAdd);

    }

    protected void bindAppInfo(final HideAppsViewHolder holder, AppInfo info) {
        // The listener is passed on every bind, so setting it after rows are bound has no effect
        // until they are rebound.
        holder.setAppInfo(info, mOnCheckChangeListener);
        View contentView = holder.getView(R.id.hide_apps_container);
        if (contentView != null) {
            contentView.setOnClickListener(v -> {
                if (getOnItemClickListener() != null) {
                    // The position is read at click time rather than at bind time, so it follows
                    // later moves such as drags.
                    getOnItemClickListener().onItemClick(HideAppsAdapter.this, v, holder.getAdapterPosition());
                }
            });
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.mOnCheckChangeListener = onCheckChangeListener;
    }

    /**
     * Callbacks given to each row's holder through setAppInfo.
     */
    public interface OnCheckChangeListener {
        void onAddClick();

        void onCheckChange();
    }
}
