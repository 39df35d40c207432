/*
 * Market screen that takes its type from the launching intent's EXTRA_DIY_TYPE extra, or 0 when
 * the extra is absent. Only a null intent falls back to the parent's type.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import androidx.annotation.NonNull;

import com.free.screen.caller.color.flash.phone.utils.Utils;

/**
 * Description: 私人定制市场, opened on the theme tab
 */
public class DIYThemeActivity extends DIYMarketActivity {

    @Override
    protected int getType() {
        return Utils.isNotNull(getIntent()) ?
                getIntent().getIntExtra("EXTRA_DIY_TYPE", 0)
                : super.getType();
    }

    @NonNull
    @Override
    protected String getTag() {
        return DIY_THEME_ACT;
    }
}
