/*
 * A two-choice wallpaper source picker, gallery or online. Each choice is a container holding an
 * image and a label. Selecting one gives its container the highlight background, clears the
 * other's, and flips the selected state of both images and labels. The constructor chooses the
 * gallery, and only clicks, not the select methods, reach the optional listener.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;

public class ThemeWallpaperTab extends FrameLayout implements View.OnClickListener {
    private LinearLayout mGalleryContainer;
    private LinearLayout mOnlineContainer;
    private ImageView mGalleryImg;
    private TextView mGalleryTxt;
    private ImageView mOnlineImg;
    private TextView mOnlineTxt;

    private OnTabSelectListener mOnTabSelectListener;

    public ThemeWallpaperTab(@NonNull Context context) {
        this(context, null);
    }

    public ThemeWallpaperTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeWallpaperTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.theme_diy_wallpaper_tab, this);

        mGalleryContainer = findViewById(R.id.wallpaper_select_gallery_container);
        mOnlineContainer = findViewById(R.id.wallpaper_select_online_container);
        mGalleryImg = findViewById(R.id.gallery_img);
        mGalleryTxt = findViewById(R.id.gallery_txt);
        mOnlineImg = findViewById(R.id.online_img);
        mOnlineTxt = findViewById(R.id.online_txt);

        // The listeners sit on the containers, and onClick tells them apart by the container ids.
        mGalleryContainer.setOnClickListener(this);
        mOnlineContainer.setOnClickListener(this);

        // The default choice is set here, before any listener can be registered, so nobody is told
        // about it.
        selectGallery();
    }

    public void selectGallery() {
        mGalleryContainer.setBackgroundResource(R.drawable.theme_diy_wallpaper_selected_bg);
        // A null background removes the highlight from the other container, so only one container
        // shows it.
        mOnlineContainer.setBackground(null);

        // Selected flags on this image and label change their look wherever their resources depend
        // on that state, and the other pair is cleared.
        mGalleryTxt.setSelected(true);
        mGalleryImg.setSelected(true);
        mOnlineImg.setSelected(false);
        mOnlineTxt.setSelected(false);
    }

    public void selectOnline() {
        mOnlineContainer.setBackgroundResource(R.drawable.theme_diy_wallpaper_selected_bg);
        mGalleryContainer.setBackground(null);

        mGalleryTxt.setSelected(false);
        mGalleryImg.setSelected(false);
        mOnlineImg.setSelected(true);
        mOnlineTxt.setSelected(true);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The view is updated before the listener runs, and with no listener the choice still
        // switches.
        if (v.getId() == R.id.wallpaper_select_gallery_container) {
            selectGallery();
            if (mOnTabSelectListener != null) {
                mOnTabSelectListener.onGallerySelect();
            }
        } else if (v.getId() == R.id.wallpaper_select_online_container) {
            selectOnline();
            if (mOnTabSelectListener != null) {
                mOnTabSelectListener.onOnlineSelect();
            }
        }
    }

    /**
     * Each method is called after a click has shown the matching choice as selected.
     */
    public interface OnTabSelectListener {
        /**
         * 选择相册
         */
        void onGallerySelect();

        /**
         * 选择在线
         */
        void onOnlineSelect();

    }
}
