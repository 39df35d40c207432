/*
 * Point markers: CIRCLE draws a circle, and SQUARE draws a square twice the radius wide.
 */
package com.free.screen.caller.color.flash.phone.weather.widget.model;

public enum ValueShape {
    CIRCLE, SQUARE
}
