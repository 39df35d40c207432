/*
 * ImageView that takes window insets as extra padding on its left, right and bottom edges, and
 * stores a scroll flag for its callers.
 */
package com.free.screen.caller.color.flash.phone;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.hello.launcher.Insettable;

public class InsettableImageView extends ImageView implements Insettable {

    /**
     * Last insets applied, kept so that the next call adds only the change; it starts empty, so
     * the first call adds the full insets.
     */
    private Rect mInsets = new Rect();

    /**
     * Nothing in this class reads the flag; it is only stored for whoever sets and queries it.
     */
    private boolean scrollEnable;

    public InsettableImageView(Context context) {
        super(context);
    }

    public InsettableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InsettableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setInsets(Rect insets) {
        // Only the difference from the previous insets is applied, so repeated calls don't stack
        // up. For example, left insets of 0, then 24, then 10 change the left padding by +24 and
        // then by −14. The top edge is left as it is.
        int paddingLeft = insets.left - mInsets.left;
        int paddingRight = insets.right - mInsets.right;
        int paddingBottom = insets.bottom - mInsets.bottom;
        mInsets.set(insets);
        setPadding(getPaddingLeft() + paddingLeft, getPaddingTop(),
                getPaddingRight() + paddingRight, getPaddingBottom() + paddingBottom);
    }

    public void setScrollEnable(boolean scroll) {
        scrollEnable = scroll;
    }

    public boolean isScrollEnable() {
        return scrollEnable;
    }
}
