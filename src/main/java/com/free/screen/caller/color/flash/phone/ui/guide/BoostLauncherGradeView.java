/*
 * A rating-guide panel for the boost feature. Every construction logs a show statistic and
 * inflates the layout into this frame. Taps on its OK button are forwarded to a listener that may
 * be set later.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class BoostLauncherGradeView extends FrameLayout {
    private View.OnClickListener mListener;

    /**
     * All three constructors end in init, so the layout and the show event come the same way from
     * code or from XML inflation.
     */
    public BoostLauncherGradeView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BoostLauncherGradeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BoostLauncherGradeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The event is sent per constructed view, not per time the view becomes visible.
        CommonStatistics.sendEvent("dialog_boostrating_show");
        LayoutInflater.from(context).inflate(R.layout.dialog_boost_launcher_grade_guide, this, true);
        // The listener field is read at click time, so setListener works even when it is called
        // after construction. A tap before any listener is set does nothing.
        findViewById(R.id.boost_launcher_grade_btn_ok).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(v);
            }
        });
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }
}
