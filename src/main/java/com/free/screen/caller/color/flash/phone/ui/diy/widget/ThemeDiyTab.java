/*
 * A two-tab switch between wallpaper and icon. Clicking a tab marks it selected, unmarks the other
 * and then tells the optional listener. The public select methods change only the selected state
 * and notify no one. Neither tab is selected until one of them is called or a tab is clicked.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;

public class ThemeDiyTab extends FrameLayout implements View.OnClickListener {
    private TextView mTabIcon;
    private TextView mTabWallpaper;

    /**
     * Optional: clicks still switch the tabs when it is null.
     */
    private OnTabSelectListener mOnTabSelectListener;

    public ThemeDiyTab(@NonNull Context context) {
        this(context, null);
    }

    public ThemeDiyTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeDiyTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.theme_diy_tab, this);

        mTabWallpaper = findViewById(R.id.tab_wallpaper);
        mTabIcon = findViewById(R.id.tab_icon);

        mTabWallpaper.setOnClickListener(this);
        mTabIcon.setOnClickListener(this);
    }

    /**
     * 选择壁纸Tab
     */
    public void selectWallpaper() {
        // Setting both flags keeps exactly one tab selected after the call.
        mTabWallpaper.setSelected(true);
        mTabIcon.setSelected(false);
    }

    /**
     * 选择图标Tab
     */
    public void selectIcon() {
        mTabIcon.setSelected(true);
        mTabWallpaper.setSelected(false);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The selected state changes before the listener runs, so the listener already sees the
        // new tab.
        if (v.getId() == R.id.tab_wallpaper) {
            selectWallpaper();
            if (mOnTabSelectListener != null) {
                mOnTabSelectListener.onWallpaperSelect();
            }
        } else if (v.getId() == R.id.tab_icon) {
            selectIcon();
            if (mOnTabSelectListener != null) {
                mOnTabSelectListener.onIconSelect();
            }
        }
    }

    /**
     * Tab选择监听
     */
    public interface OnTabSelectListener {
        /**
         * 选择壁纸
         */
        void onWallpaperSelect();

        /**
         * Called after a click has marked the icon tab selected.
         */
        void onIconSelect();
    }
}
