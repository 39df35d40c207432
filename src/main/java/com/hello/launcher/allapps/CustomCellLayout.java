/*
 * A CellLayout that can draw one horizontal divider at the boundary of a row. The line starts and
 * ends 16dp in from each side and uses the white_40p_color resource.
 */
package com.hello.launcher.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.hello.launcher.CellLayout;
import com.hello.launcher.R;

public class CustomCellLayout extends CellLayout {
    private Paint mLinePaint = new Paint();
    private int mLineIndex;
    private int mOffsetX;

    public CustomCellLayout(Context context) {
        this(context, null);
    }

    public CustomCellLayout(Context context, AttributeSet attrs) {
        this (context, attrs, -1);
    }

    public CustomCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLinePaint.setColor(getResources().getColor(R.color.white_40p_color));
        mOffsetX = DeviceUtils.dpToPx(16);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An index of 0 is the default and means no line is drawn.
        if (mLineIndex != 0) {
            // Worked example: index 2 and a cell height of 100px put the line at y = 200.
            int lineY = mLineIndex * getCellHeight();
            canvas.drawLine(mOffsetX, lineY, getWidth() - mOffsetX, lineY, mLinePaint);
        }
    }

    public void setLineIndex(int lineIndex) {
        // The new index is used on the next onDraw.
        mLineIndex = lineIndex;
    }
}
