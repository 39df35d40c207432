/*
 * Shows the default-launcher setup step inside a frame. Tapping its setup button stores the
 * check-again-guide pref, opens the default app settings through LauncherUtils, and then tells the
 * optional listener.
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
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;

public class SpeedGuideView extends FrameLayout {

    /**
     * Optional; while it is null the button only writes the pref and opens the settings.
     */
    private View.OnClickListener mListener;

    public SpeedGuideView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SpeedGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpeedGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
       // Attaches the layout directly to this frame, so the button lookup below finds it in this
       // view's own tree.
       LayoutInflater.from(context).inflate(R.layout.dialog_set_default_launcher_step4, this, true);
        findViewById(R.id.btn_step4_setUp).setOnClickListener(v -> {
            DevicePrefHelper.putCheckAgainGuide(true);
            LauncherUtils.startDefaultAppSettings(getContext());
            // The listener gets the button view and runs after the settings screen has been
            // requested.
            if (mListener != null) {
                mListener.onClick(v);
            }
        });
    }

    public void setListener(View.OnClickListener listener) {
        // Replaces any earlier listener; passing null turns the callback off.
        this.mListener = listener;
    }
}
