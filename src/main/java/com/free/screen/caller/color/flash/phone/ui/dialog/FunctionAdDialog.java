/*
 * Shows a centred, frameless prompt for one of four device functions (cpu, battery, boost or
 * junk), chosen by a type string that create stores in the arguments and onViewCreated reads back.
 * onViewCreated fills the icon, title, highlighted info text and action label for that type, sends
 * a show event, bumps a stored per-type show count and, if ads are enabled for the type, loads a
 * banner ad into the card. An ad click sets a flag; the next onPause then posts this Runnable,
 * whose run swaps the prompt for a result view with a randomly picked figure. The action button
 * opens the matching screen and dismisses; dismissal cancels any pending run and detaches the ad.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Formatter;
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
import androidx.fragment.app.FragmentActivity;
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
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.pref.AdPrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryReceiver;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.BatteryUtils;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.StringStyleUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity;
import com.free.screen.caller.color.flash.phone.ui.boost.model.UpdateCleanEvent;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostDataUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Random;

public class FunctionAdDialog extends BaseDialogFragment implements Runnable {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FunctionAdType { }

    /**
     * Argument key under which create stores the type and onViewCreated reads it back.
     */
    private static final String TYPE = "TYPE";
    @BindView(R.id.ad_parent)
    CardView mAdCard;
    //视图
    @BindView(R.id.tv_clean_dialog_size)
    TextView mCleanSizeTv;
    @BindView(R.id.tv_clean_dialog_title)
    TextView mTvTitle;
    @BindView(R.id.tv_clean_dialog_icon)
    ImageView mCleanIconIv;
    @BindView(R.id.btn_clean_now)
    TextView mBtnCleanNow;

    /**
     * Stays "cpu" when there are no arguments or no TYPE entry; the result view and the click
     * handler switch on it again later.
     */
    private String mType = "cpu";
    /**
     * Set only by the ad listener's click callback; onPause reads it to decide whether to schedule
     * the result view.
     */
    private boolean mAdClick;
    /**
     * Created in the constructor, so its posts run on the looper of the thread that built the
     * dialog; onDismiss uses it to cancel them.
     */
    private Handler mHandler;
    /**
     * Puts the type in the arguments bundle, where it survives fragment re-creation; the caller
     * must still call show().
     */
    public static FunctionAdDialog create(FragmentManager fragmentManager, @NonNull @FunctionAdType String type) {
        FunctionAdDialog dialog = new FunctionAdDialog();
        dialog.setFragmentManger(fragmentManager);
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        dialog.setArguments(bundle);
        return dialog;
    }

    public FunctionAdDialog() {
        mHandler = new Handler();
    }

    /**
     * Shows through the fragment manager given to create and returns this so creation and showing
     * can be chained.
     */
    public FunctionAdDialog show() {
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

        // The default "cpu" is used when the arguments or the TYPE entry are missing.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mType = bundle.getString(TYPE, "cpu");
        }

        // Starting values; the boost branch sets only the icon, so its title and action label both
        // stay boost_function_auto_action.
        int iconResId = 0;
        int actionResId = R.string.boost_function_auto_action;
        int titleResId = R.string.boost_function_auto_action;
        CharSequence info = "";

        // Although default is written first, it runs only when no case matches, so "cpu" and any
        // unrecognised string get the CPU content.
        switch (mType) {
            // "cpu" and any unknown type
            default:
                String info1 = BatteryUtils.getBatteryInfo(BatteryReceiver.sEvent,5).toString();

                titleResId = R.string.cpu_temp;
                iconResId = R.drawable.ic_cpu;
                actionResId = R.string.cpu_function_auto_action;

                CommonStatistics.sendEvent("user_cpu_dialog_show");
                // Persisted counters are read, incremented by one and written back; each branch
                // updates only its own type's count.
                DevicePrefHelper.setCpuFunctionAdShowCount(DevicePrefHelper.getCpuFunctionAdShowCount() + 1);

                String title = getString(R.string.cpu_function_auto_title, info1);
                // formatOneStyle receives the full sentence and the inserted value, so only that
                // value is drawn larger at 16sp and in the highlight colour.
                info = StringStyleUtils.formatOneStyle(title, info1, DeviceUtils.spToPx(16), Color.parseColor("#f73d26"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "battery":
                // Battery level becomes text such as "80%", which is both inserted into the title
                // string and highlighted.
                String level = BatteryReceiver.sEvent.getLevel() + "%";

                titleResId = R.string.battery_title;
                iconResId = R.drawable.ic_battery;
                actionResId = R.string.battery_function_auto_action;

                CommonStatistics.sendEvent("user_battery_dialog_show");
                DevicePrefHelper.setBatteryFunctionAdShowCount(DevicePrefHelper.getBatteryFunctionAdShowCount() + 1);

                String title2 = getString(R.string.battery_function_auto_title, level);
                info = StringStyleUtils.formatOneStyle(title2, level, DeviceUtils.spToPx(16), Color.parseColor("#f73d26"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "boost":
                // The memory percentage is turned into text before being inserted and highlighted,
                // as in the other branches.
                String valueString1 = String.valueOf(BoostDataUtils.getMemoryPercent(getContext()));

                iconResId = R.drawable.ic_boost;

                DevicePrefHelper.setBoostFunctionAdShowCount(DevicePrefHelper.getBoostFunctionAdShowCount() + 1);

                CommonStatistics.sendEvent("user_boost_dialog_show");

                String title3 = getString(R.string.boost_function_auto_title, valueString1);
                info = StringStyleUtils.formatOneStyle(title3, valueString1,DeviceUtils.spToPx(16), Color.parseColor("#f73d26"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "junk":
                // The stored junk size is multiplied by 1024 twice, so the variable holds bytes;
                // for example 50 becomes 52,428,800 before formatting.
                long junkSizeMb = DevicePrefHelper.getJunkSize() * 1024L * 1024L;
                String size = Formatter.formatFileSize(getContext(), junkSizeMb) ;
                String clean = getString(R.string.junk_function_auto_title, size);

                // Styling is applied by hand here: the formatted size is found inside the full
                // sentence and both spans cover exactly its characters.
                int start = clean.indexOf(size);
                int end = start + size.length();
                SpannableString spannableString = new SpannableString(clean);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f73d26")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(DeviceUtils.spToPx(16)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                iconResId = R.drawable.ic_clean_junk;
                titleResId = R.string.clean_title;
                actionResId = R.string.junk_function_auto_action;

                CommonStatistics.sendEvent("user_clean_dialog_show");
                DevicePrefHelper.setJunkFunctionAdShowCount(DevicePrefHelper.getJunkFunctionAdShowCount() + 1);
                info = spannableString;
                break;
        }

        // Every branch only picks values; the four views are filled once here.
        mCleanSizeTv.setText(info);
        mTvTitle.setText(titleResId);
        mCleanIconIv.setImageResource(iconResId);
        mBtnCleanNow.setText(actionResId);

        // The ad is requested only when ads are enabled for this specific type.
        if(AdPrefHelper.isAdEnable(mType)) {
            loadAd();
        }

        // Centres the window and gives it a transparent background, so only the layout's own card
        // is visible.
        Window win = getDialog().getWindow();
        win.setGravity(Gravity.CENTER);
        int colorRes = android.R.color.transparent;
        int color = ContextCompat.getColor(getActivity(), colorRes);
        Drawable colorDrawable = new ColorDrawable(color);
        win.setBackgroundDrawable(colorDrawable);
    }

    /**
     * Preloads with the application context; when an ad arrives the card is revealed before the ad
     * is shown into it, and a click sets mAdClick.
     */
    private void loadAd() {
        Context context = getContext().getApplicationContext();
        BannerAdsController.get().preload(context, R.array.function_auto_ad_ids, new BaseAdsListener.AdsListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showNativeAnim();
                BannerAdsController.get().show(R.array.function_auto_ad_ids, mAdCard);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                mAdClick = true;
            }
        });
    }

    /**
     * After an ad click, and only while the activity exists and isn't finishing, run is posted 100
     * ms later; without a click nothing is scheduled.
     */
    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        if(null != activity && !activity.isFinishing()) {
            if(mAdClick) {
                mHandler.postDelayed(this, 100);
            }
        }
    }

    /**
     * Hides the title and button, then sets a result icon and sentence; all figures except the
     * junk base are random.
     */
    private void showFunctionResultView() {
        String intro = "";
        int iconResId;
        mTvTitle.setVisibility(View.GONE);
        mBtnCleanNow.setVisibility(View.GONE);
        Random random = new Random();
        switch (mType) {
            case "cpu":
                iconResId = R.drawable.ic_result_cpu;
                // nextInt(5) gives 0 to 4, so a draw of 3 becomes "3℃".
                int C = random.nextInt(5);
                intro = getString(R.string.cpu_function_auto_result, C + "℃");
                CommonStatistics.sendEvent("user_cpu_dialog_click");
                break;
            // Boost reuses the battery icon and result string, with a random 0 to 9 and "min".
            case "boost":
                iconResId = R.drawable.ic_result_battery;
                int totalLevel = random.nextInt(10);
                intro = getString(R.string.battery_function_auto_result, totalLevel + "min");
                CommonStatistics.sendEvent("user_boost_dialog_click");
                break;
            case "battery":
                iconResId = R.drawable.ic_result_battery;
                int totalLevelBattery = random.nextInt(10);
                intro = getString(R.string.battery_function_auto_result, totalLevelBattery + "min");
                CommonStatistics.sendEvent("user_battery_dialog_click");
                break;
            case "junk":
                iconResId = R.drawable.ic_result_junkcleaner;
                int junkSize = DevicePrefHelper.getJunkSize();
                // nextInt needs a positive bound, so a stored size of zero or less falls back to
                // 100 (result 0 to 99); a stored 50 gives 0 to 49.
                int base = junkSize <= 0 ? 100 : junkSize;
                int junkOrMemory = random.nextInt(base);
                intro = getString(R.string.junk_function_auto_result, junkOrMemory + "MB");
                CommonStatistics.sendEvent("user_clean_dialog_click");
                break;
            // Other types get only the CPU icon, and intro stays empty, so the text is cleared.
            default:
                iconResId = R.drawable.ic_result_cpu;
                break;
        }

        mCleanIconIv.setImageResource(iconResId);
        mCleanSizeTv.setText(intro);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels a pending run so the result view can't be applied after dismissal; the ad is
        // detached before the base dismiss runs.
        mHandler.removeCallbacks(this);
        BannerAdsController.get().onDetachedFromTarget(R.array.function_auto_ad_ids);
        super.onDismiss(dialog);
    }

    /**
     * Handles both the action button and the close icon; for the action, an unrecognised type
     * launches nothing but still dismisses.
     */
    @OnClick({R.id.btn_clean_now, R.id.iv_close})
    public void onClickRate(View view) {
        switch (view.getId()) {
            case R.id.btn_clean_now:
                switch (mType) {
                    case "junk":
                        Intent junkIntent = new Intent(getActivity(), ColorCallLauncherActivity.class);
                        // Junk opens the launcher activity with a deep-clean flag in a new task,
                        // then posts UpdateCleanEvent on the bus.
                        junkIntent.putExtra("EXTRA_DEEP_CLEAN", true);
                        junkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(junkIntent);
                        BusUtils.post(new UpdateCleanEvent());
                        break;
                    case "cpu":
                        Intent cpuIntent = IntentHelper.getCpuIntent(getContext());
                        // NEW_TASK is added to every launch here; SINGLE_TOP stops an instance
                        // already on top from being recreated.
                        cpuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(cpuIntent);
                        break;
                    case "battery":
                        Intent batteryIntent = IntentHelper.getBoostBatteryIntent(getContext(), true);
                        batteryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(batteryIntent);
                        break;
                    case "boost":
                        Intent intent = new Intent(getContext(), BoostActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        break;
                }

                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Runs on mHandler after an ad click; any exception from the view swap is discarded so the
     * delayed update can't crash the app.
     */
    @Override
    public void run() {
        try {
            showFunctionResultView();
        } catch (Exception ignore) { }
    }

    /**
     * Sets the inherited cancelable flag and returns this for chaining.
     */
    public FunctionAdDialog setCancelOutside(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Forces the window to be at least 300dp wide; since MATCH_PARENT (-1) and WRAP_CONTENT (-2)
     * are below any pixel width, they are replaced too.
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
     * Animates the card's visibility change over 200 ms, but only while the card has no children;
     * onAdLoaded calls it before the ad view is added.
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
        return R.layout.dialog_function_ad;
    }
}
