/*
 * Reuses the empty-state view and its inflated layout, and hides the refresh button in the two-
 * and three-argument constructors once the parent has inflated it.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.free.screen.caller.color.flash.phone.R;

public class ThemeEmptyView extends EmptyView {
    public ThemeEmptyView(Context context) {
        super(context);
    }

    public ThemeEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableFreshButton();
    }

    public ThemeEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableFreshButton();
    }

    /**
     * The button reappears if setEmptyType is later called with any type but EMPTY_NO_BTN.
     */
    private void disableFreshButton() {
        View freshButton = findViewById(R.id.btn_refresh);
        if (freshButton != null) {
            freshButton.setVisibility(GONE);
        }
    }
}
