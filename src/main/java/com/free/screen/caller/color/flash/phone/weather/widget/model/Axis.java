/*
 * Settings for the chart's bottom axis, read by LineChartView each time it draws. Setters return
 * this so calls chain. The values list is stored as given, not copied, so later edits to it appear
 * on the next draw.
 */
package com.free.screen.caller.color.flash.phone.weather.widget.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Axis with fixed values. Text size is in sp; labels longer than maxLabelChars are cut.
 */
public class Axis {
    private List<AxisValue> values = new ArrayList<>();
    private int maxLabelChars = 4;
    private int textColor = Color.LTGRAY;
    /**
     * In sp; LineChartView converts it to pixels and also sizes the axis strip from it.
     */
    private int textSize = 12;
    private int separationLineColor = Color.LTGRAY;
    private boolean hasTiltedLabels;
    private boolean hasSeparationLine = true;

    public Axis(List<AxisValue> values) {
        if (values != null) {
            this.values = values;
        }
    }

    public List<AxisValue> getValues() {
        return values;
    }

    public int getMaxLabelChars() {
        return maxLabelChars;
    }

    public Axis setMaxLabelChars(int maxLabelChars) {
        // Clamped to 0..32: 50 becomes 32 and −3 becomes 0. At 0, every non-empty label is cut to
        // an empty string.
        this.maxLabelChars = Math.max(0, Math.min(32, maxLabelChars));
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public Axis setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }

    public Axis setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getSeparationLineColor() {
        return separationLineColor;
    }

    /**
     * Sets only the line's color; whether the line is drawn is controlled by setHasSeparationLine.
     */
    public Axis setHasSeparationLineColor(int separationLineColor) {
        this.separationLineColor = separationLineColor;
        return this;
    }

    public boolean hasTiltedLabels() {
        return hasTiltedLabels;
    }

    public Axis setHasTiltedLabels(boolean hasTiltedLabels) {
        this.hasTiltedLabels = hasTiltedLabels;
        return this;
    }

    public boolean hasSeparationLine() {
        return hasSeparationLine;
    }

    public Axis setHasSeparationLine(boolean hasSeparationLine) {
        this.hasSeparationLine = hasSeparationLine;
        return this;
    }
}
