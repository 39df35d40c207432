/*
 * Blur strategies a Blur instance can be set to; RS_BLUR is its default.
 */
package com.free.screen.caller.color.flash.phone.utils.blur;

public enum BlurPolicy {
    RS_BLUR, FAST_BLUR
}
