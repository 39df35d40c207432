package com.free.screen.caller.color.flash.phone.data.localbean;

/**
 * An app shown in the icon and label preview row: its icon drawable, its label and its type.
 */
public class IconAndFontModel {
    private int iconId;
    private String name;
    private int type;

    public IconAndFontModel(int iconId, String name, int type) {
        this.iconId = iconId;
        this.name = name;
        this.type = type;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }
}
