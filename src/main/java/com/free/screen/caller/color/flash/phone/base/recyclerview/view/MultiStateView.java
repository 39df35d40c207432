/*
 * Keeps one view per state in a SparseArray and shows only the view of the current state, hiding
 * the others with GONE. The addView override sorts children added by inflation or by callers into
 * states by their type. Views the class creates itself set mAddingForState, so that override
 * leaves their registration to the code that adds them. getView creates a default panel on first
 * request, setViewForState swaps in an inflated one, and setViewState switches which panel is
 * visible.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.EmojiLoadingView;

/**
 * Shows one panel per state: 0 the content, 1 the no-network view, 2 the empty view, 3 loading.
 * A NoNetworkView, EmptyView or EmojiLoadingView child from the layout takes its state; any other
 * child is the content. Missing panels are created on first use.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    /**
     * Only the first child of each state is registered. Later children of the same state are still
     * added and get a visibility once, but setViewState never touches them.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private int mViewState = VIEW_STATE_CONTENT;
    /**
     * Without this flag, a custom inflated empty layout, which is not an EmptyView, would be
     * classified as content by addView.
     */
    private boolean mAddingForState;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (mAddingForState) {
            return;
        }
        int state = stateOf(child);
        if (mViews.get(state) == null) {
            mViews.put(state, child);
        }
        // Example: in state 0, an EmptyView from XML is registered as state 2 and hidden.
        child.setVisibility(state == mViewState ? VISIBLE : GONE);
    }

    private int stateOf(View child) {
        if (child instanceof NoNetworkView) {
            return VIEW_STATE_ERROR;
        }
        if (child instanceof EmptyView) {
            return VIEW_STATE_EMPTY;
        }
        if (child instanceof EmojiLoadingView) {
            return VIEW_STATE_LOADING;
        }
        return VIEW_STATE_CONTENT;
    }

    /**
     * Returns null for content when no content child exists, and for any state number other than 0
     * to 3.
     */
    @Nullable
    public View getView(int state) {
        View view = mViews.get(state);
        if (view == null && state != VIEW_STATE_CONTENT) {
            view = createDefaultView(state);
            if (view != null) {
                mViews.put(state, view);
                mAddingForState = true;
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mAddingForState = false;
                view.setVisibility(state == mViewState ? VISIBLE : GONE);
            }
        }
        return view;
    }

    private View createDefaultView(int state) {
        switch (state) {
            case VIEW_STATE_ERROR:
                return new NoNetworkView(getContext());
            case VIEW_STATE_EMPTY:
                return new EmptyView(getContext());
            case VIEW_STATE_LOADING:
                return new EmojiLoadingView(getContext(), null);
            default:
                return null;
        }
    }

    /**
     * Replaces the panel of the given state with the inflated layout.
     */
    public void setViewForState(@LayoutRes int layoutRes, int state) {
        // Inflating with this as parent gives the right layout params without attaching, so the
        // addView below is the only attach.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        View old = mViews.get(state);
        if (old != null) {
            removeView(old);
        }
        mViews.put(state, view);
        mAddingForState = true;
        addView(view);
        mAddingForState = false;
        view.setVisibility(state == mViewState ? VISIBLE : GONE);
    }

    public int getViewState() {
        return mViewState;
    }

    public void setViewState(int state) {
        // A state whose panel cannot be obtained leaves the current state unchanged; content is
        // accepted even without a content view.
        if (state != VIEW_STATE_CONTENT && getView(state) == null) {
            return;
        }
        mViewState = state;
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).setVisibility(mViews.keyAt(i) == state ? VISIBLE : GONE);
        }
    }
}
