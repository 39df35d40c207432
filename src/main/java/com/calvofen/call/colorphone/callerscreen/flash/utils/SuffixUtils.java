package com.calvofen.call.colorphone.callerscreen.flash.utils;

public class SuffixUtils {

    /**
     * File suffix of a theme's media: image_format 0 is a GIF, 1 a video.
     */
    public static String getSuffix(int imageFormat) {
        switch (imageFormat) {
            case 0:
                return ".gif";
            case 1:
                return ".mp4";
            default:
                return "";
        }
    }
}
