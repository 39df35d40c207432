/*
 * Shows installed apps in cells that are each a quarter of the screen width wide. onBindViewHolder
 * lets the base adapter bind the row through convert and bindAppInfo, then sets the cell width.
 * bindAppInfo fills the icon and name views, styles a BubbleTextView and applies the AppInfo to
 * it.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.hello.launcher.AppInfo;
import com.hello.launcher.BubbleTextView;

import java.util.List;

public class AppsAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public AppsAdapter(int layoutResId, @Nullable List<AppInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        // The width change runs after the base binding, on every bind of every row.
        super.onBindViewHolder(holder, positions);
        // four items per row
        View root = holder.getView(R.id.apps_item_root);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // Example: on a 1080 px wide screen where 10 dp is 30 px, the width is (1080 - 30) / 4 =
        // 262 px. Integer division drops the remainder.
        params.width = (DeviceUtils.getScreenWidth(root.getContext()) - DeviceUtils.dpToPx(10)) / 4;
        root.setLayoutParams(params);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppInfo item) {
        bindAppInfo(holder, item);
    }

    protected void bindAppInfo(BaseViewHolder holder, AppInfo appInfo) {
        holder.setImageBitmap(R.id.apps_icon, appInfo.iconBitmap);
        holder.setText(R.id.apps_name, appInfo.title);
        BubbleTextView bubbleTextView = holder.getView(R.id.bubble_text);
        bubbleTextView.setTypeface(Typeface.SANS_SERIF);

        bubbleTextView.setTextColor(Color.BLACK);
        bubbleTextView.setTextSize(14f);
        bubbleTextView.setCompoundDrawablePadding(DeviceUtils.dpToPx(15));
        bubbleTextView.setIconSize(DeviceUtils.dpToPx(48));
        bubbleTextView.setClickActionEffect(null);
        bubbleTextView.applyFromApplicationInfo(appInfo);
    }
}
