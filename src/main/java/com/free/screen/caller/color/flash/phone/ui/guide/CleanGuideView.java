/*
 * A panel with two variants, chosen by mShowGuide when the view is constructed. The default
 * variant is a step-five guide whose button opens the default-app settings. The other variant is a
 * clean-rating prompt that logs statistics and opens the launcher rating dialog. In both variants
 * the button's click is then forwarded to an optional listener.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.dialog.DialogHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class CleanGuideView extends FrameLayout {

    /**
     * The default of true is what both XML-style constructors use. Only the boolean constructor
     * can select the rating variant.
     */
    private boolean mShowGuide = true;

    private View.OnClickListener mListener;

    public CleanGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CleanGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CleanGuideView(@NonNull Context context, boolean mShowGuide) {
        super(context);
        // The assignment must come before init, because init reads the flag to decide which layout
        // to inflate.
        this.mShowGuide = mShowGuide;
        init(context);
    }

    private void init(Context context) {
        if (mShowGuide) {
            LayoutInflater.from(context).inflate(R.layout.dialog_set_default_launcher_step5, this, true);
            findViewById(R.id.btn_step5_set).setOnClickListener(v -> {
                LauncherUtils.startDefaultAppSettings(getContext());
                if (mListener != null) {
                    mListener.onClick(v);
                }
            });
        } else {
            // The show event is sent only for the rating variant, once per constructed view.
            CommonStatistics.sendEvent("dialog_cleanrating_show");
            LayoutInflater.from(context).inflate(R.layout.dialog_clean_launcher_grade_guide, this, true);
            findViewById(R.id.clean_launcher_grade_btn_ok).setOnClickListener(v -> {
                CommonStatistics.sendEvent("dialog_cleanrating_click");
                // This cast requires that the view was built with a FragmentActivity context. Any
                // other context throws ClassCastException on click.
                DialogHelper.showLauncherRateDialog((FragmentActivity) context);
                if (mListener != null) {
                    mListener.onClick(v);
                }
            });
        }

    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }
}
