package com.free.screen.caller.color.flash.phone.ads21;

/**
 * Native ad shown on the app locker screen, rendered with the common native ad layout.
 */
public class AppLockerNativeAd extends GoogleNativeAds {
}
