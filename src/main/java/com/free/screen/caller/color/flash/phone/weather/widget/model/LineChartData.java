package com.free.screen.caller.color.flash.phone.weather.widget.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines plus the bottom axis. The base value is where a filled area ends; negative infinity fills
 * to the bottom of the chart.
 */
public class LineChartData {
    private List<Line> lines = new ArrayList<>();
    private Axis axisXBottom;
    private float baseValue;

    public LineChartData(List<Line> lines) {
        if (lines != null) {
            this.lines = lines;
        }
    }

    public List<Line> getLines() {
        return lines;
    }

    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    public void setAxisXBottom(Axis axisXBottom) {
        this.axisXBottom = axisXBottom;
    }

    public float getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }
}
