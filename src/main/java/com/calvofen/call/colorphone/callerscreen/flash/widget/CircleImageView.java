package com.calvofen.call.colorphone.callerscreen.flash.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The module's round avatar; being a de.hdodenhof CircleImageView, the same layout view serves
 * both the lock-screen activity and the overlay window.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
