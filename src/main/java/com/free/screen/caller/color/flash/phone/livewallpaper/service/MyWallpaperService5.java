/*
 * Runs the same gesture wallpaper engine under another service class.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.service;

public class MyWallpaperService5 extends MyWallpaperService4 {
}
