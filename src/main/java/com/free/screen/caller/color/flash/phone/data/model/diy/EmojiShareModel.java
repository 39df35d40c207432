package com.free.screen.caller.color.flash.phone.data.model.diy;

/**
 * A share target in the emoji share panel: the app's package and its display name.
 */
public class EmojiShareModel {
    private String pkgName;
    private String name;

    public EmojiShareModel(String pkgName, String name) {
        this.pkgName = pkgName;
        this.name = name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getName() {
        return name;
    }
}
