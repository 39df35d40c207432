/*
 * A compound view that inflates an image-and-text layout and fills both from two XML attributes
 * when they are set.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;

//自定义组合View
public class FeatureItem extends FrameLayout {

    private ImageView mImg;
    private TextView mTxt;

    public FeatureItem(@NonNull Context context) {
        this(context, null);
    }

    public FeatureItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeatureItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.feature_item, this);
        mImg = findViewById(R.id.feature_img);
        mTxt = findViewById(R.id.feature_txt);

        // Values are read by position: index 0 is the image and index 1 is the text, in the order
        // of the FeatureItem styleable array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.hello.launcher.R.styleable.FeatureItem);

        int img = typedArray.getResourceId(0, 0);
        int text = typedArray.getResourceId(1, 0);

        // Both ids are already held as plain ints, so the array can be recycled before they are
        // used.
        typedArray.recycle();

        // Zero means the attribute was absent, and the layout's own image or text is kept.
        if (img != 0) {
            mImg.setImageResource(img);
        }

        if (text != 0) {
            mTxt.setText(text);
        }
    }
}
