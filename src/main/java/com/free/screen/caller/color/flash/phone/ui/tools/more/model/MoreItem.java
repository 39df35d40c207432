/*
 * Models one tile in the tools list by a type constant, an optional stored title and an active
 * flag. getTitle and getIcon are both derived from the type. The stored title is used only for
 * Wi-Fi, and active chooses between the on and off drawable. The fields have no defaults beyond
 * Java's own. A new item whose type is never set is therefore type 0, which matches none of the
 * constants. Its title is then "" and its icon is -1.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.more.model;

import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

public class MoreItem {

    /**
     * The type codes run consecutively from 0x1001 to 0x1009. None of them is 0, so an unset type
     * falls through to the default branches below.
     */
    public final static int TYPE_WIFI = 0x1001;
    public final static int TYPE_FLASH_LIGHT = 0x1002;
    public final static int TYPE_CALLULAR = 0x1003;
    public final static int TYPE_EFFECTS = 0x1004;
    public final static int TYPE_HOSTPOT = 0x1005;
    public final static int TYPE_BLUETOOTH = 0x1006;
    public final static int TYPE_AUTO_ROTATE = 0x1007;
    public final static int TYPE_GPS = 0x1008;
    public final static int TYPE_NIGHT_SHIFT = 0x1009;

    private int type;
    /**
     * Stored as given. It is read back only for TYPE_WIFI; every other type returns a fixed string
     * resource.
     */
    private String title;
    /**
     * Selects between the on and off icon in getIcon. ToolsMoreAdapter also uses it to decide
     * whether a Wi-Fi name is shown.
     */
    private boolean active;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Resolves the label from the type on every call rather than caching it, so a later setType or
     * setTitle takes effect at once.
     */
    public String getTitle() {
        switch (getType()) {
            case TYPE_WIFI:
                // A null or empty stored title falls back to the generic Wi-Fi string. As a
                // result, a Wi-Fi item always returns the resource text rather than an empty
                // title.
                if (!TextUtils.isEmpty(title)) {
                    return title;
                }
                return ResourceUtils.resourceString(R.string.tools_wifi);
            case TYPE_FLASH_LIGHT:
                return ResourceUtils.resourceString(R.string.short_cut_title_flashlight);
            case TYPE_CALLULAR:
                return ResourceUtils.resourceString(R.string.tools_more_callular);
            case TYPE_EFFECTS:
                return ResourceUtils.resourceString(R.string.widget_effect);
            case TYPE_HOSTPOT:
                return ResourceUtils.resourceString(R.string.tools_more_hostpot);
            case TYPE_BLUETOOTH:
                return ResourceUtils.resourceString(R.string.tools_more_bluetooth);
            case TYPE_AUTO_ROTATE:
                return ResourceUtils.resourceString(R.string.tools_more_auto_rotate);
            case TYPE_GPS:
                return ResourceUtils.resourceString(R.string.tools_more_gps);
            case TYPE_NIGHT_SHIFT:
                return ResourceUtils.resourceString(R.string.tools_more_night_shift);
            // Unknown types yield an empty string rather than null.
            default:
                return "";
        }
    }

    /**
     * Has a visible effect only when the type is TYPE_WIFI.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Each known type maps to a pair of drawables, and the active flag chooses between them. For
     * example, TYPE_GPS with active true gives ic_more_on_gps, and with active false gives
     * ic_more_off_gps.
     */
    public int getIcon() {
        switch (getType()) {
            case TYPE_WIFI:
                if (isActive()) {
                    return R.drawable.ic_more_on_wifi;
                }
                return R.drawable.ic_more_off_wifi;
            case TYPE_FLASH_LIGHT:
                if (isActive()) {
                    return R.drawable.ic_more_on_flashlight;
                }
                return R.drawable.ic_more_off_flashlight;
            case TYPE_CALLULAR:
                if (isActive()) {
                    return R.drawable.ic_more_on_callular;
                }
                return R.drawable.ic_more_off_callular;
            case TYPE_EFFECTS:
                if (isActive()) {
                    return R.drawable.ic_more_on_effects;
                }
                return R.drawable.ic_more_off_effects;
            case TYPE_HOSTPOT:
                if (isActive()) {
                    return R.drawable.ic_more_on_hostpot;
                }
                return R.drawable.ic_more_off_hostpot;
            case TYPE_BLUETOOTH:
                if (isActive()) {
                    return R.drawable.ic_more_on_bluetooth;
                }
                return R.drawable.ic_more_off_bluetooth;
            case TYPE_AUTO_ROTATE:
                if (isActive()) {
                    return R.drawable.ic_more_on_autorotate;
                }
                return R.drawable.ic_more_off_autorotate;
            case TYPE_GPS:
                if (isActive()) {
                    return R.drawable.ic_more_on_gps;
                }
                return R.drawable.ic_more_off_gps;
            case TYPE_NIGHT_SHIFT:
                if (isActive()) {
                    return R.drawable.ic_more_on_nightshift;
                }
                return R.drawable.ic_more_off_nightshift;
            // Unknown types return -1, which is not a valid drawable id. Callers passing it to
            // setImageResource should expect no image.
            default:
                return -1;
        }
    }
}
