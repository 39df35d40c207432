/*
 * Icon view for the folder-manager picker that always draws itself without a badge and adds a
 * chosen marker while its choose flag is set, and setChoose repaints only when the flag actually
 * changes.
 */
package com.free.screen.caller.color.flash.phone.ui.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hello.launcher.BubbleTextView;

public class ChooseBubbleTextView extends BubbleTextView {
    /**
     * The flag starts false, so a new view draws unmarked until setChoose(true) is called.
     */
    private boolean mChoose ;

    public ChooseBubbleTextView(@NonNull Context context) {
        this(context, null);
    }

    public ChooseBubbleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ChooseBubbleTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawWithoutBadge(canvas);
        if(mChoose) {
            drawChoose(canvas);
        }
    }

    public void setChoose(boolean choose) {
        if (mChoose != choose) {
            this.mChoose = choose;
            invalidate();
        }
    }
}
