package com.free.screen.caller.color.flash.phone.weather.widget.model;

/**
 * One axis position with its text and, optionally, an icon drawn under the text.
 */
public class AxisValue {
    private float value;
    private String label;
    private int img;

    public AxisValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public AxisValue setLabel(String label) {
        this.label = label;
        return this;
    }

    public int getImg() {
        return img;
    }

    public AxisValue setImg(int img) {
        this.img = img;
        return this;
    }
}
