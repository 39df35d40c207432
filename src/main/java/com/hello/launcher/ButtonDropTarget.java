/*
 * Follows a drag through the DragController callbacks. onDragStart decides mActive through
 * supportsDrop; enter tints the label and icon with mHoverColor; exit and end clear the tint; and
 * onDrop passes the DragObject to completeDrop. Subclasses set mTextView, mDrawable and
 * mHoverColor. The label first read into mText is put back on each measure. The hit rectangle is
 * reported in drag layer coordinates.
 */
package com.hello.launcher;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hello.launcher.dragndrop.DragController;
import com.hello.launcher.dragndrop.DragOptions;
import com.hello.launcher.views.DropTargetBgBar;

/**
 * A button of the drop target bar. It is active for the drags it supports, tints its label and
 * icon while an item hovers over it, and completes the drop in its subclass.
 */
public abstract class ButtonDropTarget extends FrameLayout implements DropTarget, DragController.DragListener {

    protected final Launcher mLauncher;
    protected DropTargetBar mDropTargetBar;
    protected DropTargetBgBar mDropTargetBgBar;

    /** Whether this target accepts the current drag. */
    protected boolean mActive;
    protected int mHoverColor = 0;
    protected Drawable mDrawable;
    protected TextView mTextView;
    protected CharSequence mText;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLauncher = Launcher.getLauncher(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // mText holds the first label seen. A later measure writes it back if the text view was
        // changed, so the button always shows that original label again.
        if (mTextView != null) {
            if (mText == null) {
                mText = mTextView.getText();
            } else if (!TextUtils.equals(mTextView.getText(), mText)) {
                mTextView.setText(mText);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDropTargetBar(DropTargetBar dropTargetBar) {
        mDropTargetBar = dropTargetBar;
    }

    public void setDropTargetBgBar(DropTargetBgBar dropTargetBgBar) {
        mDropTargetBgBar = dropTargetBgBar;
    }

    protected abstract boolean supportsDrop(DragSource source, ItemInfo info);

    /**
     * Does the action of the target once the item is dropped on it.
     */
    public abstract void completeDrop(DragObject d);

    @Override
    public void onDragStart(DragObject dragObject, DragOptions options) {
        if (mText == null && mTextView != null) {
            mText = mTextView.getText();
        }
        // Whether the target accepts the drop is decided once, when the drag starts.
        mActive = supportsDrop(dragObject.dragSource, dragObject.dragInfo);
        resetHoverColor();
    }

    @Override
    public void onDragEnd() {
        mActive = false;
        resetHoverColor();
    }

    @Override
    public boolean isDropEnabled() {
        return mActive;
    }

    @Override
    public void onDragEnter(DragObject d) {
        // An inactive target is not tinted on hover.
        if (!mActive) return;
        if (mTextView != null) {
            mTextView.setTextColor(mHoverColor);
        }
        if (mDrawable != null) {
            mDrawable.setColorFilter(mHoverColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
        resetHoverColor();
    }

    private void resetHoverColor() {
        if (mTextView != null) {
            // The label is reset to opaque white whatever its color was before.
            mTextView.setTextColor(0xFFFFFFFF);
        }
        if (mDrawable != null) {
            mDrawable.clearColorFilter();
        }
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // This checks supportsDrop again for the dropped item rather than relying on mActive.
        return supportsDrop(d.dragSource, d.dragInfo);
    }

    @Override
    public void onDrop(DragObject d) {
        // The drag view is removed when the drag ends, so the action runs at once.
        d.deferDragViewCleanupPostAnimation = false;
        completeDrop(d);
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        int[] loc = new int[2];
        // The rectangle starts at this view's position in the drag layer and has this view's width
        // and height.
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
        outRect.set(loc[0], loc[1], loc[0] + getWidth(), loc[1] + getHeight());
    }
}
