/*
 * A mutable row filled through setters. The multi-item adapter of the
 * BaseRecyclerViewAdapterHelper library calls getItemType to choose each row's layout, so the
 * value set with setType decides how the row is shown.
 */
package com.free.screen.caller.color.flash.phone.data.model.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the result page's function list. type is the row kind (4097 banner ad, 4098 function
 * card); functionType the tool the card opens (4099 clean, 4100 cpu, 4101 battery, 4102 boost).
 */
public class FunctionModel implements MultiItemEntity {
    private int type;
    private int functionType;
    /**
     * A CharSequence, so the title can carry styled spans that a String would lose.
     */
    private CharSequence title;
    private String desc;
    private String btn;
    private int bg;
    private int img;
    private int adId;

    /**
     * Returns the same value as getType. A type without a registered layout is left to the
     * adapter's own handling.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }
}
