/*
 * Runs the same OpenGL wallpaper engine under another service class.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.service;

public class MyWallpaperService1 extends MyWallpaperService {
}
