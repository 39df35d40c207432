/*
 * Empty-state view for the hidden-apps screen whose add button forwards taps to a listener
 * supplied through setAddClick.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;

public class HideAppsEmpty extends FrameLayout {
    private View mBtn;
    private OnClickListener mOnClickListener;

    public HideAppsEmpty(@NonNull Context context) {
        this(context, null);
    }

    public HideAppsEmpty(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideAppsEmpty(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.hide_apps_empty, this);
        mBtn = findViewById(R.id.empty_hide_apps_add_btn_wrapper);
        // The listener is read at click time, so setAddClick may be called after construction;
        // taps before that, or after it is set to null, do nothing.
        mBtn.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });


    }

    /**
     * Replaces any earlier listener.
     */
    public void setAddClick(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }


}
