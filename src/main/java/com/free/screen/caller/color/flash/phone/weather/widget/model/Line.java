/*
 * Drawing options for one chart line, which LineChartView reads on each draw. Setters return this
 * so calls chain. The point list passed in is kept as given, and an empty list is used when it is
 * null.
 */
package com.free.screen.caller.color.flash.phone.weather.widget.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * One chart line. Point radius and stroke width are in dp.
 */
public class Line {
    private List<PointValue> values = new ArrayList<>();
    /**
     * Used for the stroke, the points, the point labels and, with reduced alpha, the fill.
     */
    private int color = Color.WHITE;
    private ValueShape shape = ValueShape.CIRCLE;
    /**
     * In dp; also half the side of a square point and part of the gap between a point and its
     * label.
     */
    private int pointRadius = 6;
    private int strokeWidth = 3;
    /**
     * Fills the area between the line and the chart's base value.
     */
    private boolean filled;
    private boolean hasLabels;
    /**
     * When false, no stroke is drawn, but the path is still built for the fill.
     */
    private boolean hasLines = true;
    /**
     * Hiding points leaves the labels where they were, still offset by the radius.
     */
    private boolean hasPoints = true;
    /**
     * Cubic lines bend through each point using control points derived from the neighbours;
     * otherwise straight segments join the points.
     */
    private boolean cubic;
    /**
     * Only takes effect when the line is filled.
     */
    private boolean hasGradientToTransparent;

    public Line(List<PointValue> values) {
        if (values != null) {
            this.values = values;
        }
    }

    public List<PointValue> getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }

    public Line setColor(int color) {
        this.color = color;
        return this;
    }

    public ValueShape getShape() {
        return shape;
    }

    public Line setShape(ValueShape shape) {
        this.shape = shape;
        return this;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    public Line setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
        return this;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public Line setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public boolean isFilled() {
        return filled;
    }

    public Line setFilled(boolean filled) {
        this.filled = filled;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public Line setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        return this;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public Line setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean hasPoints() {
        return hasPoints;
    }

    public Line setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
        return this;
    }

    public boolean isCubic() {
        return cubic;
    }

    public Line setCubic(boolean cubic) {
        this.cubic = cubic;
        return this;
    }

    public boolean hasGradientToTransparent() {
        return hasGradientToTransparent;
    }

    public Line setHasGradientToTransparent(boolean hasGradientToTransparent) {
        this.hasGradientToTransparent = hasGradientToTransparent;
        return this;
    }
}
