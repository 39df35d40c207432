/*
 * Frame holding the grid of the bottom favourites row; once inflated, it finds its cell layout and
 * gives it the hotseat icon count and 1 as its grid size.
 */
package com.hello.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The row of favourite apps at the bottom of every desktop page.
 */
public class Hotseat extends FrameLayout {
    private CellLayout mContent;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CellLayout getLayout() {
        return mContent;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = findViewById(R.id.layout);
        InvariantDeviceProfile idp = LauncherAppState.getIDP(getContext());
        mContent.setGridSize(idp.numHotseatIcons, 1);
    }

    public void resetLayout() {
        // Removes the icon views only; the grid size stays.
        mContent.removeAllViews();
    }
}
