/*
 * A chart point in chart units: x and y are fixed at construction, and an optional label is drawn
 * above the point when its line shows labels.
 */
package com.free.screen.caller.color.flash.phone.weather.widget.model;

public class PointValue {
    private float x;
    private float y;
    private String label;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getLabel() {
        return label;
    }

    public PointValue setLabel(String label) {
        this.label = label;
        return this;
    }
}
