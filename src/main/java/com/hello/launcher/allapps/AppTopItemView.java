/*
 * Builds the header of the all-apps screen, which holds three areas stacked in one place: a native
 * ad banner, a prompt to make this the default launcher, and a row of theme icons. refresh()
 * decides which of them is visible, based on the always-show-ad preference, whether this is the
 * default launcher and whether an ad is ready. Unlike the theme-only header, it keeps the last N
 * themes. While attached, it listens on the event bus for the all-apps screen opening or closing.
 * It starts or stops a light sweep across the prompt, but only when this is not the default
 * launcher.
 */
package com.hello.launcher.allapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.AllAppsStatusChange;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.dialog.DialogHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.ui.widget.spinkit.animation.AnimationUtils;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.hello.launcher.Launcher;
import com.hello.launcher.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class AppTopItemView extends FrameLayout implements BaseQuickAdapter.OnItemClickListener {
    private Launcher mLauncher;
    ImageView mLight;
    ValueAnimator mLightAnim;
    ConstraintLayout mLightWrapper;
    private FrameLayout mTopAdLayout;
    private RecyclerView mRecyclerView;
    private View mIconRecommend;
    private View mIconSetting;
    private View mTvGuide;
    private AppTopAdapter mAppTopAdapter;
    /**
     * Read once when the view is created; later preference changes do not affect this instance.
     */
    private boolean mVerticalLayout = LauncherPrefHelper.isVerticalLayout();
    private View mTopSettingView;

    public AppTopItemView(@NonNull Context context) {
        this(context, null);
    }

    public AppTopItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppTopItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLightWrapper = findViewById(R.id.img_light_wrapper);
        mLight = findViewById(R.id.img_drawer_light);
        mTopSettingView = findViewById(R.id.layout_default_launcher);
        mTopAdLayout = findViewById(R.id.layout_banner);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIconRecommend = findViewById(R.id.icon_recommend);
        mIconSetting = findViewById(R.id.icon_setting);
        mTvGuide = findViewById(R.id.tv_guide);
        // Tapping the default-launcher prompt opens the grade dialog on the launcher activity.
        mTopSettingView.setOnClickListener(v -> DialogHelper.showLauncherGradeDialog(mLauncher));

        ArrayList<AllAppTopItem> allTheme = ThemeManager.getAllAppTopItems();
        // An early return leaves the adapter null, but every view reference was assigned above, so
        // refresh() and the light animation still work.
        if (allTheme.size() <= 0) {
            return;
        }

        // Worked example: 4 columns with 7 themes gives spanCount 4; with 2 themes it gives 2.
        int spanCount = Math.min(mVerticalLayout ? mLauncher.getDeviceProfile().allAppsNumCols : LauncherPrefHelper.getDesktopColumns(), allTheme.size());
        if (mVerticalLayout) {
            int topRightPadding = getResources().getDimensionPixelOffset(R.dimen.all_app_ad_vertical_layout_padding);
            // In vertical layout the banner gets the same padding on its left and right sides.
            mTopAdLayout.setPadding(topRightPadding, mTopAdLayout.getPaddingTop(), topRightPadding, mTopAdLayout.getPaddingBottom());

            int sidePadding = getResources().getDimensionPixelOffset(R.dimen.allapp_indicator_width);
            int rightPadding = getResources().getDimensionPixelOffset(R.dimen.allapp_sidebar_width);
            mRecyclerView.setPaddingRelative(sidePadding, mRecyclerView.getPaddingTop(),
                    rightPadding, mRecyclerView.getPaddingBottom());
        } else {
            mIconRecommend.setVisibility(GONE);
        }

        // Show the last spanCount items
        int allThemeSize = allTheme.size();
        // Worked example: 7 themes and spanCount 4 give subList(3, 7), which are items 3 to 6. The
        // copy gives the adapter its own list rather than a view of the source.
        mAppTopAdapter = new AppTopAdapter(R.layout.all_apps_icon, new ArrayList<>(allTheme.subList(allThemeSize - spanCount, allThemeSize)));
        mAppTopAdapter.setOnItemClickListener(this);
        mAppTopAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    /**
     * Both casts require the parent of the setting icon and of the guide text to be a
     * LinearLayout. The icon gets the margin at its end and the text at its start.
     */
    public void setSettingMargin(int margin) {
        ((LinearLayout.LayoutParams) mIconSetting.getLayoutParams()).setMarginEnd(margin);
        ((LinearLayout.LayoutParams) mTvGuide.getLayoutParams()).setMarginStart(margin);
    }

    /**
     * Padding is always forced to zero.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(0, 0, 0, 0);
    }

    /**
     * Views are hidden with INVISIBLE when they should keep their space, so the header keeps its
     * height while the ad, prompt or grid is swapped.
     */
    public void refresh() {
        if (showAd()) {
            mTopSettingView.setVisibility(GONE);
            // With an ad ready, the banner replaces the grid, and the controller fills
            // mTopAdLayout with the ad layout.
            if (NativeAdsController.get().isAdEnable(R.array.common_native)) {
                mTopAdLayout.setVisibility(VISIBLE);
                mRecyclerView.setVisibility(INVISIBLE);
                NativeAdsController.get().show(R.array.common_native, R.layout.item_native_ad_allapp_top, mTopAdLayout);
            } else if (mTopAdLayout.getChildCount() <= 0) {
                mRecyclerView.setVisibility(VISIBLE);
                mTopAdLayout.setVisibility(GONE);
            }
        } else {
            // When not showing ads, the grid is shown to the default launcher; otherwise the
            // prompt takes its place.
            if (LauncherUtils.isDefaultLauncher(mLauncher)) {
                mTopSettingView.setVisibility(INVISIBLE);
                mRecyclerView.setVisibility(VISIBLE);
            } else {
                mTopSettingView.setVisibility(VISIBLE);
                mRecyclerView.setVisibility(INVISIBLE);
            }
            mTopAdLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AllAppTopItem item = mAppTopAdapter.getItem(position);
        if (item == null) {
            return;
        }
        if (!item.themeModel.downloadZip() && !AppUtils.isAppInstalled(item.themeModel.getPackageName())) {
            JumpToOtherAppsUtils.jumpLocalMarket(item.themeModel.getThemeUrl(), item.themeModel.getPackageName());
        } else {
            IntentHelper.startThemePreview(getContext(), item.themeModel);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is registered only while attached and unregistered on detach, so a detached
        // header gets no events.
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
    }

    @Subscribe()
    public void onEvent(AllAppsStatusChange event) {
        // The sweep runs only when the screen is shown and this is not the default launcher; any
        // hide event stops it.
        if (event.isShow()) {
            if (!LauncherUtils.isDefaultLauncher(getContext())) {
                startLightAnim();
            }
        } else {
            stopLightAnim();
        }
    }

    public void startLightAnim() {
        // Posted so it runs after layout; before that getWidth() returns 0 and the sweep would
        // have no distance.
        post(new Runnable() {
            @Override
            public void run() {
                // Skips the start if a sweep is already running, so animators do not pile up.
                if (mLightAnim == null || !mLightAnim.isRunning()) {
                    mLight.setTranslationX(-mLight.getWidth());
                    // Worked example: a 60px light in a 300px wrapper moves from -60 to 300, so it
                    // starts fully off the left edge and ends past the right edge.
                    mLightAnim = ValueAnimator.ofFloat(
                            -mLight.getWidth(),
                            mLightWrapper.getWidth()
                    );
                    mLightAnim.setDuration(1000);
                    mLightAnim.addUpdateListener(animation -> {
                        mLight.setTranslationX((Float) animation.getAnimatedValue());
                    });
                    mLightAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            mLight.setVisibility(VISIBLE);
                        }
                    });
                    mLightAnim.setRepeatMode(ValueAnimator.RESTART);
                    // A repeat count of 2 plays the sweep three times, each lasting 1000 ms.
                    mLightAnim.setRepeatCount(2);
                    mLightAnim.start();
                }
            }
        });
    }

    public void stopLightAnim() {
        AnimationUtils.stop(mLightAnim);
        // Cleared so the next startLightAnim() builds a new animator from the current widths.
        mLightAnim = null;
    }

    private boolean showAd() {
        // True when the always-show-ad preference is set or this is the default launcher.
        return DevicePrefHelper.isShowAllAppAdAlways() || LauncherUtils.isDefaultLauncher(getContext());
    }
}
