/*
 * Result panel for a battery boost, with an SVGA circle background, a title line and a result
 * line. The constructor inflates a tablet or phone layout into this FrameLayout. Callers fill the
 * texts with setInfoTitle and setResult, each of which also makes its line visible. startAnim
 * plays the battery animation and fades the circle in.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.SVGUtils;
import com.opensource.svgaplayer.SVGAImageView;

public class BatteryBoostResult extends FrameLayout {

    private SVGAImageView mResultCircleBg;
    private TextView mTvResult;
    private TextView mTvResultTitle;

    public BatteryBoostResult(@NonNull Context context) {
        this(context, null);
    }

    public BatteryBoostResult(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryBoostResult(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both layouts must contain the three ids looked up below, since the same findViewById
        // calls follow either branch.
        if (DeviceUtils.isPad(context)) {
            View.inflate(context, R.layout.boost_optimeze_result_pad, this);
        } else {
            View.inflate(context, R.layout.boost_optimize_result, this);
        }

        mResultCircleBg = findViewById(R.id.iv_optimize_result);

        mTvResultTitle = findViewById(R.id.boost_power_time_content_title);
        mTvResult = findViewById(R.id.boost_power_time_content);
    }

    public void setInfoTitle(String title) {
        // The title is made visible before it is filled, so calling this is what reveals the title
        // line.
        mTvResultTitle.setVisibility(VISIBLE);
        mTvResultTitle.setText(title);
    }

    public void setResult(String result) {
        mTvResult.setVisibility(VISIBLE);
        mTvResult.setText(result);
    }

    /**
     * listener must be non-null, because the end callback calls it directly.
     */
    public void startAnim(final AnimatorListenerAdapter listener) {
        // Loads the battery.svga asset into the circle view before the fade starts.
        SVGUtils.setSVGAResources("battery.svga", mResultCircleBg);
        // Animates the circle's alpha to 1 and forwards the end of that fade to the caller's
        // listener. setListener replaces any listener left on this view's animator by an earlier
        // call.
        mResultCircleBg.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                listener.onAnimationEnd(animation);
            }
        }).start();
    }
}
