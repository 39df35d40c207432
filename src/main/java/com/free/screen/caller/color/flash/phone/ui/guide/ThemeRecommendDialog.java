/*
 * Shows a dialog that recommends one theme: it fills a message with the theme title, loads the
 * cover image, can preload and show a banner ad, and offers close or apply actions. setModel must
 * be called before the view is created, because onViewCreated skips all setup when the model is
 * null. The action button hands the model to the launcher activity. The banner registered in
 * onViewCreated is detached again in onDestroy under the same ad id array.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BannerAdsController;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.pref.AdPrefHelper;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;

public class ThemeRecommendDialog extends BaseDialogFragment {

    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.ad_container)
    FrameLayout mAdContainer;

    /**
     * Theme being recommended; it is passed on as a Serializable extra when the action button is
     * tapped, and while it is null the dialog view is left unpopulated.
     */
    private ThemeModel mThemeModel;

    /**
     * Factory that records the fragment manager, so the no-argument show() below can use it.
     */
    public static ThemeRecommendDialog create(FragmentManager fm) {
        ThemeRecommendDialog dialog = new ThemeRecommendDialog();
        dialog.setFragmentManger(fm);
        return dialog;
    }

    public ThemeRecommendDialog show() {
        show(fragmentManager);
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a model nothing is set up: no text, no cover image, no ad request and no show
        // event.
        if (mThemeModel == null) return;


        //数据初始化
        String XX = mThemeModel.getTitle();
        String resourceString = ResourceUtils.resourceString(R.string.theme_recommed_content);
        // Every "XX" placeholder in the string resource is replaced by the title with one space on
        // each side; for example, the title Neon becomes " Neon ".
        resourceString = resourceString.replace("XX", " " + XX + " ");
        mTvContent.setText(resourceString);

        // Glide caches both the source and the transformed image on disk, shows the wait drawable
        // while loading and shows the default emoji background if loading fails.
        GlideApp.with(getContext())
                .load(mThemeModel.getCoverUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.bg_emoji_default)
                .priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.img_dialog_recommend_wait2)
                .into(mIvCover);

        //广告加载
        boolean adEnable = AdPrefHelper.isAdEnable("theme");
        // The banner is requested only when the theme ad slot is enabled in the ad preferences.
        if (adEnable) {
            BannerAdsController.get().preload(getActivity(), R.array.function_auto_ad_ids, new BaseAdsListener.AdsListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The load callback can arrive after the hosting activity is gone or
                    // finishing, and in that case the ad is not shown.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    mAdContainer.setVisibility(View.VISIBLE);
                    BannerAdsController.get().show(R.array.function_auto_ad_ids, mAdContainer);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad also closes this dialog.
                    ThemeRecommendDialog.this.dismiss();
                }
            });
        }

        // Sent whether or not ads are enabled, as long as a model was present.
        CommonStatistics.sendEvent("user_theme_dialog_show");

    }

    @Override
    public void onDestroy() {
        // Detaches the banner registered under the same ad id array that onViewCreated used for
        // preloading.
        super.onDestroy();

        //销毁广告
        BannerAdsController.get().onDetachedFromTarget(R.array.function_auto_ad_ids);

    }

    @Override
    protected void onConfigureParams(@NonNull WindowManager.LayoutParams params) {
        super.onConfigureParams(params);
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        // The dialog width is 89% of the screen width, truncated to an int; on a 1080 px wide
        // screen that is 961 px.
        params.width = (int) (screenWidth * 0.89f);
    }

    public void setModel(ThemeModel model) {
        this.mThemeModel = model;
    }

    @OnClick({R.id.iv_close, R.id.tv_action})
    public void onClick(View view) {
        // The state-loss variant lets the dismissal go through even after the fragment state has
        // been saved.
        if (view.getId() == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.tv_action) {
            // Opens the launcher activity with open type 1 and the recommended model, then
            // dismisses the dialog and records the click.
            Intent intent = new Intent(getContext(), ColorCallLauncherActivity.class);
            intent.putExtra("EXTRA_OPEN_LAUNCHER_TYPE", 1);
            intent.putExtra("EXTRA_RECOMMEND_THEME_MODEL", mThemeModel);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            dismissAllowingStateLoss();
            CommonStatistics.sendEvent("user_theme_dialog_click");
        }
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_theme_recommend;
    }
}
