/*
 * Adds an indeterminate state to checked and unchecked; it is kept in mIndeterminate and exposed
 * through getState and setState, where null means indeterminate. Each path that changes the
 * visible state refreshes the drawable state, so that onCreateDrawableState can add state_middle.
 * It then notifies the listener once.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box with a third, indeterminate state (null). A tap on an indeterminate box checks it.
 */
public class IndeterminateCheckBox extends AppCompatCheckBox implements IndeterminateCheckable {
    private boolean mIndeterminate;
    /**
     * True while the listener runs, so a state change made from inside onStateChanged sends no
     * nested notification.
     */
    private boolean mBroadcasting;
    private OnStateChangedListener mStateListener;

    public IndeterminateCheckBox(Context context) {
        super(context);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        if (mIndeterminate) {
            setChecked(true);
        } else {
            super.toggle();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Read before mIndeterminate is cleared, so leaving indeterminate counts as a change even
        // when the checked flag stays false.
        boolean changed = mIndeterminate || checked != isChecked();
        mIndeterminate = false;
        super.setChecked(checked);
        if (changed) {
            refreshDrawableState();
            notifyStateChanged();
        }
    }

    @Override
    public Boolean getState() {
        return mIndeterminate ? null : isChecked();
    }

    @Override
    public void setState(Boolean state) {
        if (state != null) {
            setChecked(state);
        } else if (!mIndeterminate) {
            mIndeterminate = true;
            // super.setChecked bypasses this class's override, which would clear the indeterminate
            // flag again. While indeterminate, isChecked() reports false.
            super.setChecked(false);
            refreshDrawableState();
            notifyStateChanged();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_middle.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mIndeterminate) {
            mergeDrawableStates(state, new int[]{android.R.attr.state_middle});
        }
        return state;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mStateListener = listener;
    }

    private void notifyStateChanged() {
        if (mBroadcasting || mStateListener == null) {
            return;
        }
        mBroadcasting = true;
        mStateListener.onStateChanged(this, getState());
        mBroadcasting = false;
    }

    public interface OnStateChangedListener {
        void onStateChanged(IndeterminateCheckBox checkBox, Boolean state);
    }
}
