/*
 * Shows a centred prompt after an install, with an icon bitmap and a title taken from the
 * arguments, a sentence containing a randomly generated clean size, and, if ads are enabled for
 * "install", a banner ad. The action button opens the launcher activity in deep-clean mode, posts
 * an update event and dismisses; the close icon only dismisses. Without a title only the icon is
 * filled.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

public class InstallDialog extends BaseDialogFragment{

    @BindView(R.id.ad_parent)
    CardView mAdCard;
    //视图
    @BindView(R.id.tv_clean_dialog_size)
    TextView mCleanSizeTv;
    @BindView(R.id.tv_clean_dialog_icon)
    ImageView mCleanIconIv;
    /**
     * Both values come from the arguments in onViewCreated; the title is extended there before
     * being styled.
     */
    private String title;
    private Bitmap bitmap;

    /**
     * The bundle is expected to hold EXTRA_CLEAR_TITLE and EXTRA_CLEAR_BITMAP, and it becomes the
     * fragment's arguments unchanged.
     */
    public static InstallDialog create(FragmentManager fragmentManager, @NonNull Bundle bundle) {
        InstallDialog dialog = new InstallDialog();
        dialog.setFragmentManger(fragmentManager);
        dialog.setArguments(bundle);
        return dialog;
    }

    public InstallDialog() {

    }

    /**
     * Shows through the stored fragment manager and returns this for chaining.
     */
    public InstallDialog show() {
        super.show(fragmentManager);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CleanDialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The icon is set whenever arguments exist, even if the bitmap is absent and before the
        // title is checked.
        Bundle bundle = getArguments();
        if (null != bundle) {
            title = bundle.getString("EXTRA_CLEAR_TITLE");
            bitmap = bundle.getParcelable("EXTRA_CLEAR_BITMAP");

            mCleanIconIv.setImageBitmap(bitmap);
        }

        // Without a title the method stops here: no text, centring, transparent background, show
        // event or ad.
        if(TextUtils.isEmpty(title)) {
            return;
        }

        Window win = getDialog().getWindow();
        win.setGravity(Gravity.CENTER);

        String cleanSize = getCleanSize();
        String cleanText = ResourceUtils.resourceString(R.string.install_successful_content, new Object[]{cleanSize});
        // The title gains a space, the residual string and another space; the highlight then
        // starts at the first character of cleanText and spans 1 + cleanSize.length() characters.
        title += " " + getResources().getString(R.string.install_successful_residual) + " ";

        SpannableString spannableString = new SpannableString(title + cleanText);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f73d26")), title.length(), title.length() + 1 + cleanSize.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DeviceUtils.spToPx(16)), title.length(),  title.length() + 1 + cleanSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mCleanSizeTv.setText(spannableString);
        int colorRes = android.R.color.transparent;
        int color = ContextCompat.getColor(getActivity(), colorRes);
        Drawable colorDrawable = new ColorDrawable(color);
        win.setBackgroundDrawable(colorDrawable);

        CommonStatistics.sendEvent("user_install_dialog_show");

        // The ad is gated on the "install" key; when it is closed, the dialog dismisses itself.
        if(AdPrefHelper.isAdEnable("install")) {
            Context context = getContext().getApplicationContext();
            BannerAdsController.get().preload(context, R.array.function_auto_ad_ids, new BaseAdsListener.AdsListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    showNativeAnim();
                    BannerAdsController.get().show(R.array.function_auto_ad_ids, mAdCard);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    dismiss();
                }
            }, 100);
        }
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
        // Here the base dismiss runs first and the ad is detached afterwards.
        super.onDismiss(dialog);
        BannerAdsController.get().onDetachedFromTarget(R.array.function_auto_ad_ids);
    }

    /**
     * The action button always takes the deep-clean path, sends a click event and dismisses; close
     * only dismisses.
     */
    @OnClick({R.id.btn_clean_now, R.id.iv_close})
    public void onClickRate(View view) {
        switch (view.getId()) {
            case R.id.btn_clean_now:
                Intent junkIntent = new Intent(getActivity(), ColorCallLauncherActivity.class);
                junkIntent.putExtra("EXTRA_DEEP_CLEAN", true);
                junkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(junkIntent);
                BusUtils.post(new UpdateCleanEvent());
                CommonStatistics.sendEvent("user_install_dialog_click");
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Builds random figures for clean_dialog_size_format: randomSize is 20 to 29 and randomSubSize
     * 0 to 19, so Math.random() draws of 0.47 and 0.63 give 24 and 12.
     */
    private String getCleanSize() {
        int minSize = 20;

        int sizeNum1 = (int) (Math.random() * 10);
        int sizeNum2 = (int) (Math.random() * 20);

        int randomSize = minSize + sizeNum1;
        int randomSubSize = sizeNum2;

        return ResourceUtils.resourceString(R.string.clean_dialog_size_format, new Object[]{randomSize, randomSubSize});
    }


    /**
     * Sets the inherited cancelable flag and returns this for chaining.
     */
    public InstallDialog setCancelOutside(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Keeps the window at least 300dp wide; MATCH_PARENT and WRAP_CONTENT are negative, so they
     * are replaced as well.
     */
    @Override
    protected void onConfigureParams(@NonNull WindowManager.LayoutParams params) {
        super.onConfigureParams(params);
        int dialogWidth = DeviceUtils.dpToPx(300);
        if(params.width < dialogWidth) {
            params.width = dialogWidth;
        }
    }

    /**
     * Animates the card's appearance over 200 ms only while it is still empty; it is called before
     * the ad is shown into it.
     */
    private void showNativeAnim() {
        if(mAdCard.getChildCount() > 0) {
            return;
        }

        TransitionSet transitionSet = new AutoTransition().setDuration(200);
        TransitionManager.beginDelayedTransition(mAdCard, transitionSet);
        mAdCard.setVisibility(View.VISIBLE);
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_install;
    }
}
