/*
 * Shows a centered, frameless dialog with a title and a randomly generated cleanable size, with
 * the size part of the text highlighted, and loads a banner ad into a card when the uninstall ad
 * slot is enabled. Arguments passed to create are read in onViewCreated. An empty title stops
 * setup before the window is styled, the text is set, the event is sent or an ad is requested. The
 * ad listener reveals the card once the ad loads and dismisses the dialog when the ad is closed,
 * and onDismiss detaches the ad controller. The clean button opens the launcher activity in
 * deep-clean mode and posts an update event.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BannerAdsController;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.pref.AdPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.model.UpdateCleanEvent;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;

public class CleanDialog extends BaseDialogFragment {
    @BindView(R.id.tv_clean_dialog_size)
    TextView mCleanSizeTv;
    @BindView(R.id.tv_clean_dialog_icon)
    ImageView mCleanIconIv;
    @BindView(R.id.ad_parent)
    CardView mAdCard;

    private String title;
    private Bitmap bitmap;

    /**
     * Keeps the manager so the no-argument show() can use it; args should carry EXTRA_CLEAR_TITLE
     * and EXTRA_CLEAR_BITMAP, which onViewCreated reads back.
     */
    public static CleanDialog create(FragmentManager fragmentManager, @NonNull Bundle args) {
        CleanDialog cleanDialog = new CleanDialog();
        cleanDialog.setFragmentManger(fragmentManager);
        cleanDialog.setArguments(args);
        return cleanDialog;
    }


    /**
     * Needs an instance built by create, because it shows through the stored fragment manager;
     * returns this for chaining.
     */
    public CleanDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the frameless CleanDialog
        // style to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CleanDialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        // Without arguments the title stays unset, so the empty check below returns before any
        // setup.
        if (b != null) {
            title = b.getString("EXTRA_CLEAR_TITLE");
            bitmap = b.getParcelable("EXTRA_CLEAR_BITMAP");
            mCleanIconIv.setImageBitmap(bitmap);
        }

        if (TextUtils.isEmpty(title)) {
            return;
        }
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        String sizeFormat = getCleanSize();
        String contentFormat = ResourceUtils.resourceString(R.string.clean_dialog_content_size, new Object[]{sizeFormat});
        // The text is the title, one space, then the formatted content. The spans below start just
        // after that space and run for the length of the size text, so they cover the size only
        // when the content string begins with it; with a 4-character title and a 7-character size,
        // they cover indices 5 to 12.
        SpannableString spannableString = new SpannableString(title + " " + contentFormat);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#f73d26")),
                title.length() + 1,
                title.length() + sizeFormat.length() + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Enlarges the same range to 16sp, converted to pixels because the one-argument
        // AbsoluteSizeSpan takes pixels.
        spannableString.setSpan(
                new AbsoluteSizeSpan(DeviceUtils.spToPx(16)),
                title.length() + 1,
                title.length() + sizeFormat.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCleanSizeTv.setText(spannableString);

        // A transparent window background means nothing is drawn behind the edges of the layout.
        int bgColor = ContextCompat.getColor(getActivity(), android.R.color.transparent);
        window.setBackgroundDrawable(new ColorDrawable(bgColor));
        CommonStatistics.sendEvent("user_uninstall_dialog_show");

        // The listener runs after onViewCreated has returned, so it reaches the card and the
        // dialog through CleanDialog.this.
        if (AdPrefHelper.isAdEnable("uninstall")) {
            BannerAdsController.get().preload(getContext().getApplicationContext(),
                    R.array.function_auto_ad_ids, new BaseAdsListener.AdsListener() {

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The card is revealed before it is filled, so the transition runs
                            // while the card is still empty.
                            CleanDialog.this.showNativeAnim();
                            BannerAdsController.get().show(R.array.function_auto_ad_ids, CleanDialog.this.mAdCard);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Closing the ad also closes the dialog.
                            CleanDialog.this.dismiss();
                        }
                    }, 100);
        }
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_clean;
    }

    /**
     * CleanDialog_ViewBinding routes clicks on both buttons here.
     */
    @OnClick({R.id.btn_clean_now, R.id.iv_close})
    public void onClickRate(View v) {
        switch (v.getId()) {
            case R.id.btn_clean_now:
                // Opens the launcher activity with the deep-clean flag, posts UpdateCleanEvent on
                // the bus, records the click and closes the dialog.
                Intent intent = new Intent(getActivity(), ColorCallLauncherActivity.class);
                intent.putExtra("EXTRA_DEEP_CLEAN", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                BusUtils.post(new UpdateCleanEvent());
                CommonStatistics.sendEvent("user_suninstall_dialog_click");
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    // Builds a randomly chosen size text for display.
    private String getCleanSize() {
        // Math.random() is in [0, 1), so size is 1 to 20 and scale is 0 to 9; both are passed as
        // format arguments.
        int size = (int) (Math.random() * 20) + 1;
        int scale = (int) (Math.random() * 10);

        return ResourceUtils.resourceString(R.string.clean_dialog_size_format, new Object[]{size, scale});

    }

    /**
     * Stores the value in the base class's cancelable field and returns this for chaining.
     */
    public CleanDialog setCancelOutside(boolean cancel) {
        this.cancelable = cancel;
        return this;
    }

    @Override
    protected void onConfigureParams(@NonNull WindowManager.LayoutParams params) {
        super.onConfigureParams(params);
        // Raises the width to at least 300dp. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are also
        // below minWidth, so they too become a fixed 300dp; a width that is already larger is
        // kept.
        int minWidth = DeviceUtils.dpToPx(300);
        if (params.width < minWidth) {
            params.width = minWidth;
        }
    }

    private void showNativeAnim() {
        // A card that already has content skips the transition, so a later load does not animate
        // again.
        if (mAdCard.getChildCount() > 0) {
            return;
        }
        TransitionSet transition = new AutoTransition().setDuration(200);
        // beginDelayedTransition must come before the visibility change so that the change is
        // animated over 200ms.
        TransitionManager.beginDelayedTransition(mAdCard, transition);
        mAdCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaches the controller from the ad slot whose card this dialog supplied in
        // onViewCreated.
        BannerAdsController.get().onDetachedFromTarget(R.array.function_auto_ad_ids);
    }

}
