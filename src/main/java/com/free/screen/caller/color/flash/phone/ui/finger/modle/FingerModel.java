/*
 * Serializable record for one finger effect choice, holding its id, asset folder name, preview
 * drawable, effect type code and VIP flag, plus a selected flag that only setSelected or direct
 * field access changes.
 */
package com.free.screen.caller.color.flash.phone.ui.finger.modle;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

public class FingerModel implements Serializable {
    public int id;
    public String folderName;
    @DrawableRes
    public int previewRes;
    public int effectType;
    public boolean isVIP;
    public boolean selected;

    public FingerModel(int id) {
        this.id = id;
    }

    public FingerModel(int id, String folderName, int effectType, int previewRes, boolean isVIP) {
        this.id = id;
        this.folderName = folderName;
        this.effectType = effectType;
        this.previewRes = previewRes;
        this.isVIP = isVIP;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
