package com.free.screen.caller.color.flash.phone.ui.widget;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Raises the spanned text by the given number of pixels (e.g. the seconds or am/pm part of a time).
 */
public class TopSpan extends MetricAffectingSpan {

    private final int mOffset;

    public TopSpan(int offset) {
        mOffset = offset;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.baselineShift -= mOffset;
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.baselineShift -= mOffset;
    }
}
