package com.free.screen.caller.color.flash.phone.data.model.diy;

/**
 * A DIY theme in the "my DIY" list: its package, whether it is the theme in use, and whether the
 * list is in edit mode.
 */
public class DiyModel {
    private String pkgName;
    private boolean isSelect;
    private boolean isEditing;

    public DiyModel(String pkgName, boolean isSelect) {
        this.pkgName = pkgName;
        this.isSelect = isSelect;
    }

    public String getPkgName() {
        return pkgName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
    }
}
