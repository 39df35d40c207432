// Stand-in for material-calendarview's MaterialCalendarView, written for this project: draws the selected date's month as a grid (title, weekday row, days) with the selected day circled.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Draws one grid of the selected date's month, or the current month when none is set, in eight
 * equal rows: title, weekday names, six weeks. Unlike the library there is no paging or tapping,
 * so the date cannot change from the view, and mode 0 hides the circle while any other mode
 * circles that one day.
 */
public class MaterialCalendarView extends View {
    public static final int SELECTION_MODE_SINGLE = 1;

    private int selectionMode = SELECTION_MODE_SINGLE;
    private Date selectedDate;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        selectionPaint.setColor(0xFF3F8CFF);
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        invalidate();
    }

    public void setSelectedDate(Date date) {
        selectedDate = date;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (width / 7f * 8); // title + weekdays + up to 6 weeks, square cells
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar month = Calendar.getInstance();
        if (selectedDate != null) {
            month.setTime(selectedDate);
        }
        int selectedDay = selectedDate != null && selectionMode != 0 ? month.get(Calendar.DAY_OF_MONTH) : -1;
        month.set(Calendar.DAY_OF_MONTH, 1);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 8f;
        float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2f;

        textPaint.setColor(0xFF333333);
        textPaint.setFakeBoldText(true);
        String title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime());
        canvas.drawText(title, getWidth() / 2f, cellH / 2f + textOffset, textPaint);
        textPaint.setFakeBoldText(false);

        int firstDayOfWeek = month.getFirstDayOfWeek();
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        textPaint.setColor(0xFF888888);
        for (int col = 0; col < 7; col++) {
            String name = names[(firstDayOfWeek - 1 + col) % 7 + 1];
            canvas.drawText(name.substring(0, Math.min(2, name.length())), cellW * (col + 0.5f), cellH * 1.5f + textOffset, textPaint);
        }

        int offset = (month.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = cellH * (cell / 7 + 2.5f);
            if (day == selectedDay) {
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, selectionPaint);
                textPaint.setColor(0xFFFFFFFF);
            } else {
                textPaint.setColor(0xFF333333);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
        }
    }
}
