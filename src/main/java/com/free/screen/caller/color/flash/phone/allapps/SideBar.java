/*
 * Draws the section names in an evenly spaced column, centred vertically, and maps each touch to
 * the row under the finger, reporting each new row to the listener. onDraw and onTouchEvent work
 * out the same row height and top offset, so a touched row is always the row drawn at that spot.
 * Lifting or cancelling the touch removes the highlight. updateItems swaps the sections and resets
 * the choice.
 */
package com.free.screen.caller.color.flash.phone.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hello.launcher.allapps.AlphabeticalAppsList;

import java.util.ArrayList;
import java.util.List;

/**
 * The column of initials beside the vertical app drawer; touching an initial jumps to its apps.
 */
public class SideBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<AlphabeticalAppsList.FastScrollSectionInfo> mSections = new ArrayList<>();
    private OnLetterChangedListener mListener;
    /**
     * Highlighted row index; -1 means none.
     */
    private int mChoose = -1;

    public interface OnLetterChangedListener {
        void onLetterChanged(AlphabeticalAppsList.FastScrollSectionInfo section);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 11sp, so the letters follow the user's font scale.
        mPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mListener = listener;
    }

    public void updateItems(List<AlphabeticalAppsList.FastScrollSectionInfo> sections) {
        mSections.clear();
        if (sections != null) {
            mSections.addAll(sections);
        }
        mChoose = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mSections.size();
        if (count == 0) {
            return;
        }
        // Row height is the padded height shared among the sections, capped at 1.8 times the text
        // size. With height 1000, scaledDensity 3 and 10 sections, 100 is capped to 59.4; with 26
        // sections, 38.5 stays under the cap.
        float itemHeight = Math.min((float) (getHeight() - getPaddingTop() - getPaddingBottom()) / count,
                mPaint.getTextSize() * 1.8f);
        // Centres the rows on the full height. With 10 rows of 59.4 in 1000, top is (1000 - 594) /
        // 2 = 203.
        float top = (getHeight() - itemHeight * count) / 2;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mChoose ? Color.WHITE : 0xB3FFFFFF);
            mPaint.setFakeBoldText(i == mChoose);
            // Subtracting half of ascent plus descent puts the text's visual middle on the row's
            // centre line.
            float y = top + itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mSections.get(i).sectionName, getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = mSections.size();
        if (count == 0) {
            return false;
        }
        float itemHeight = Math.min((float) (getHeight() - getPaddingTop() - getPaddingBottom()) / count,
                mPaint.getTextSize() * 1.8f);
        float top = (getHeight() - itemHeight * count) / 2;
        // Continuing the example, a touch at y=300 gives (300 - 203) / 59.4 = 1.63, which becomes
        // row 1.
        int index = (int) ((event.getY() - top) / itemHeight);
        // Clamped, so touches above or below the column pick the first or last row.
        index = Math.max(0, Math.min(count - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                break;
            default:
                // Keeps the parent list from taking over the drag while the finger slides along
                // the column.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Fires only when the row changes, so sliding inside one row does not repeat the
                // callback.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onLetterChanged(mSections.get(index));
                    }
                    invalidate();
                }
                break;
        }
        // Consumes every event while there are sections, so the move and up events keep arriving.
        return true;
    }
}
