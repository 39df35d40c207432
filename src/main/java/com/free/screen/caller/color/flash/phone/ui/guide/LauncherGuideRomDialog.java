/*
 * Shows a full-screen-width dialog whose second line of text has the app icon embedded inline.
 * create stores the FragmentManager, and show() must follow to display it. onViewCreated fills the
 * text view bound by the generated binding with the spanned text.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.hello.launcher.CenterAlignImageSpan;

import org.jetbrains.annotations.NotNull;

public class LauncherGuideRomDialog extends BaseDialogFragment {

    @BindView(R.id.tv_second)
    TextView mTvSecond;


    public static LauncherGuideRomDialog create(FragmentManager fragmentManager) {
        LauncherGuideRomDialog dialog = new LauncherGuideRomDialog();
        dialog.setFragmentManger(fragmentManager);
        return dialog;
    }

    /**
     * Uses the manager stored by create, so instances built without create have none to show with.
     */
    public LauncherGuideRomDialog show(){
        show(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvSecond.setText(getFunctionText(getContext()));
    }

    @Override
    protected void onConfigureParams(@NonNull WindowManager.LayoutParams params) {
        super.onConfigureParams(params);
        // The width is set only while a context is attached; otherwise the base class's width
        // stands.
        if(getContext()!=null){
            params.width = DeviceUtils.getScreenWidth(getContext());
        }
    }

    /**
     * Passes a literal marker as the format argument, then finds that marker in the result and
     * covers it with a centred image span. For example, if the formatted string were "Tap
     * R.mipmap.ic_launcher now", start is 4 and end is 24. The string resource must use its
     * argument; otherwise indexOf returns -1 and setSpan rejects the range.
     */
    public CharSequence getFunctionText(Context context) {
        String text = context.getResources().getString(R.string.guide_launcher_rom_second, "R.mipmap.ic_launcher");
        SpannableString spannable = new SpannableString(text);
        String imageRef = "R.mipmap.ic_launcher";
        int start = text.indexOf(imageRef);
        int end = start + imageRef.length();
        spannable.setSpan(new CenterAlignImageSpan(context, R.mipmap.ic_launcher), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View view) {

            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
    @Override
    public int setRootView() {
        return R.layout.dialog_launcher_guide_rom;
    }
}
