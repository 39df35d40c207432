/*
 * Binds one app cell in the hide-apps grids: an entry with an empty title is drawn as an add
 * button whose tap calls onAddClick, and any other entry shows its app icon and label. When the
 * holder is built for the selection grid, tapping the cell flips the AppInfo's checked flag in
 * place, updates the check mark and label tint, then calls onCheckChange so the owner can re-read
 * the flags.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.hello.launcher.AppInfo;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.Launcher;
import com.hello.launcher.LauncherAppState;

public class HideAppsViewHolder extends BaseViewHolder {
    private ImageView check;
    private BubbleTextView icon;
    private ViewGroup container;
    private boolean isAdd;

    public HideAppsViewHolder(View itemView, Launcher launcher, boolean isAdd) {
        super(itemView);
        container = itemView.findViewById(R.id.hide_apps_item_container);
        icon = itemView.findViewById(R.id.hide_apps_icon);
        this.isAdd = isAdd;
        // The check view is looked up only in selection mode, and setAppInfo reads it only under
        // the same flag, so it may stay null otherwise.
        if (isAdd) {
            check = itemView.findViewById(R.id.hide_apps_check);
        }
    }

    public void setAppInfo(AppInfo appInfo, HideAppsAdapter.OnCheckChangeListener listener) {
        if (TextUtils.isEmpty(appInfo.title)) {
            icon.applyIconAndLabel(BitmapFactory.decodeResource(ResourceUtils.getResources(), R.drawable.ic_hide_add), appInfo);
            icon.setText("");
            icon.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddClick();
                }
            });
        } else {
            // A low-resolution placeholder icon is replaced by reloading title and icon from the
            // shared icon cache before the view is bound.
            if (appInfo.usingLowResIcon) {
                LauncherAppState.getInstance(itemView.getContext()).getIconCache().getTitleAndIcon(appInfo, false);
            }
            icon.applyFromApplicationInfo(appInfo);
            icon.setTextVisibility(icon.shouldTextBeVisible());
            icon.setTextColor(Color.WHITE);
        }
        if (isAdd) {
            check.setVisibility(appInfo.checked ? View.VISIBLE : View.GONE);
            // In selection mode this overrides the label colour set above: checked apps get the
            // dimmed white and unchecked ones plain white.
            icon.setTextColor(appInfo.checked ? ContextCompat.getColor(LauncherApplication.getContext(), R.color.white_70p_color) : Color.WHITE);
            container.setOnClickListener(v -> {
                // The flag is toggled on the AppInfo object itself, so any list holding this same
                // object sees the new state without being told.
                appInfo.checked = !appInfo.checked;
                check.setVisibility(appInfo.checked ? View.VISIBLE : View.GONE);
                icon.setTextColor(appInfo.checked ? ContextCompat.getColor(LauncherApplication.getContext(), R.color.white_70p_color) : Color.WHITE);
                if (listener != null) {
                    listener.onCheckChange();
                }
            });
        }
    }
}
