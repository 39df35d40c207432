/*
 * Inflates locker_item and fills its image and text from two styleable attributes. A missing
 * attribute resolves to 0 and leaves the layout's own image or text in place.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.free.screen.caller.color.flash.phone.R;

public class LockerItem extends FrameLayout {

    public LockerItem(@NonNull Context context) {
        this(context, null);
    }

    public LockerItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockerItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.locker_item, this);
        // Indexes 0 and 1 are read by position as the image and string references, so their order
        // in the LockerItem styleable decides which is which.
        TypedArray array = context.obtainStyledAttributes(attrs, com.hello.launcher.R.styleable.LockerItem);
        @DrawableRes int imgSrc = array.getResourceId(0, 0);
        @StringRes int strSrc = array.getResourceId(1, 0);
        array.recycle();

        ImageView imageView = findViewById(R.id.locker_item_img);
        TextView textView = findViewById(R.id.locker_item_txt);

        if (imgSrc != 0) {
            imageView.setImageResource(imgSrc);
        }

        if (strSrc != 0) {
            textView.setText(strSrc);
        }
    }
}
