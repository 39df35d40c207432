package com.free.screen.caller.color.flash.phone.ui.boost.model;

/**
 * A process that was killed during a boost.
 */
public class BoostedItem {
    private String pkgName;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
