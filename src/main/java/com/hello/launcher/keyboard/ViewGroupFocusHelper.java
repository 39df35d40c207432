/*
 * Shows a translucent rounded rectangle over the focused child of a container. Registered as the
 * focus listener of the children, it computes the child's bounds in the container's coordinates.
 * It places the drawable there and keeps it in the container's overlay while the child has focus,
 * removing it when focus is lost.
 */
package com.hello.launcher.keyboard;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Marks the focused child of a container, e.g. when moving through icons with a keyboard, with a
 * highlight drawn over the container.
 */
public class ViewGroupFocusHelper implements View.OnFocusChangeListener {
    private final View mContainer;
    private final GradientDrawable mIndicator = new GradientDrawable();
    private final Rect mRect = new Rect();

    public ViewGroupFocusHelper(View container) {
        mContainer = container;
        mIndicator.setColor(Color.argb(0x40, 0xFF, 0xFF, 0xFF));
        mIndicator.setCornerRadius(container.getResources().getDisplayMetrics().density * 8);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            computeLocationRelativeToContainer(v, mRect);
            mIndicator.setBounds(mRect);
            // Removing before adding leaves a single copy in the overlay, whether or not the
            // drawable was already there from the previous focused child.
            mContainer.getOverlay().remove(mIndicator);
            mContainer.getOverlay().add(mIndicator);
        } else {
            mContainer.getOverlay().remove(mIndicator);
        }
        mContainer.invalidate();
    }

    private void computeLocationRelativeToContainer(View child, Rect outRect) {
        outRect.set(0, 0, child.getWidth(), child.getHeight());
        View parent = child;
        // Adds each ancestor's left and top until the container is reached, e.g. a 40x40 child at
        // (10,20) inside a group at (100,0) gives (110,20)-(150,60). If the child is not under the
        // container, the walk ends at the root. Scroll offsets are not subtracted.
        while (parent != mContainer && parent != null) {
            outRect.offset(parent.getLeft(), parent.getTop());
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
    }
}
