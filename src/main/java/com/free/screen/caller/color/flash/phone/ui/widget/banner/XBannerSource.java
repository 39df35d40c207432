package com.free.screen.caller.color.flash.phone.ui.widget.banner;

/**
 * One banner slide: an image URL, or an ad slot when isAd is set.
 */
public class XBannerSource {

    private String imgUrl;
    private boolean isAd;

    public XBannerSource(String imgUrl, boolean isAd) {
        this.imgUrl = imgUrl;
        this.isAd = isAd;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isAd() {
        return isAd;
    }
}
