/*
 * Declares fixed lowercase string constants that label where a subscription flow came from.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

public interface SubscriptionSource {

	String HIDDEN = "hidden";
	String THEME = "theme";
	String WALLPAPER = "wallpaper";
	String COLOR_FLASH = "colorflash";
	String EMOJI = "emoji";
	String EFFECTS = "effects";
	String MAGIC_FINGER = "magicfinger";
	String ICON_PACK = "iconpack";
}
