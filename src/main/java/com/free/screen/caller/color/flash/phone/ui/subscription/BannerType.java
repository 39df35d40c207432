/*
 * Holds a banner page's title and content string resources and its cover drawable; only the cover
 * has a getter.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One page of the subscription feature banner.
 */
public class BannerType {
    /**
     * A string resource id, not text.
     */
    @StringRes
    private int title;
    @StringRes
    private int content;
    @DrawableRes
    private int cover;

    public BannerType(@StringRes int title, @StringRes int content, @DrawableRes int cover) {
        this.title = title;
        this.content = content;
        this.cover = cover;
    }

    public int getCover() {
        return cover;
    }
}
