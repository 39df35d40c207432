/*
 * Opens the DIY market as its wallpaper variant: it creates a launcher shortcut before the parent
 * setup runs, reads the DIY type from the launching intent, and reports its own tag.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.hello.launcher.Utilities;

/**
 * Description: 私人定制市场
 */
public class DIYWallpaperActivity extends DIYMarketActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utilities.createShortCut(this, R.string.common_wallpaper, R.mipmap.ic_wallpapers, "ic_wallpapers");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getType() {
        // When an intent exists but has no EXTRA_DIY_TYPE, the type is 1; the parent's type is
        // used only when there is no intent.
        return Utils.isNotNull(getIntent()) ?
                getIntent().getIntExtra("EXTRA_DIY_TYPE", 1)
                : super.getType();
    }

    @NonNull
    @Override
    protected String getTag() {
        return "DIY_WALLPAPER_ACT";
    }
}
