/*
 * Full-screen dialog that shows a download percentage as a progress bar with a label sliding along
 * it. The views and the pixels-per-percent step are set up in onViewCreated, so updateNumProgress
 * may only be called once the dialog's view exists.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.preview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.smart.colorphone.R;

public class ProgressDialogFragment extends DialogFragment {


    private ProgressBar mNumberProgressBar;
    private TextView tv;
    private LinearLayout.LayoutParams layoutParams;
    private int Company;


    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_show_progress, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNumberProgressBar = view.findViewById(R.id.number_progress_bar);
        tv = view.findViewById(R.id.tv);
        layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        // Pixels per percent: (screen width − 30 dp) / 100, truncated. For example, 720 px at
        // density 2 gives (720 − 60) / 100 = 6.
        Company = (getScreenWidth() - dip2px(30)) / 100;
    }


    /**
     * The label's start margin grows by Company pixels per percent plus a 12 dp offset. Its color
     * switches once progress reaches 50.
     */
    public void updateNumProgress(int progress) {
        mNumberProgressBar.setProgress(progress);
        if (progress < 50) {
            tv.setTextColor(Color.parseColor("#ff4475"));

        } else {
            tv.setTextColor(Color.parseColor("#fff05e"));
        }
        layoutParams.setMarginStart(Company * progress + dip2px(12));
        tv.setLayoutParams(layoutParams);//动态改变tv控件的位置
        tv.setText(progress + "%");
    }

    public int getScreenWidth() {
        // Needs an attached context, which holds when this is called from onViewCreated.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
