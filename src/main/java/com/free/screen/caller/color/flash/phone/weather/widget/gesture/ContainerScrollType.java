package com.free.screen.caller.color.flash.phone.weather.widget.gesture;

/**
 * The direction in which the chart's parent container scrolls; drags in the other direction stay
 * with the chart.
 */
public enum ContainerScrollType {
    HORIZONTAL, VERTICAL
}
