/*
 * Platform ProgressBar fixed to the small style and spinning in indeterminate mode.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.widget.cpv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Small indeterminate spinner shown while a group is still loading.
 */
public class CircularProgressView extends ProgressBar {

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        // Passed as defStyleAttr, so the small style also applies when the view is inflated from
        // XML.
        super(context, attrs, android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
    }
}
