/*
 * Shows emoji categories as pages of a view pager with an icon tab strip, with the data supplied
 * by a presenter. startDataLoad asks the presenter for categories, and the presenter calls back
 * setEmojiSort. That method builds the pages from locally saved categories plus the server list,
 * then checks for rotating images not yet recorded as shown. The loadRequest and error callbacks
 * switch the multi-state view depending on whether categories are already held. A guide label
 * bounces in after a delay or on certain tab selections, and event-bus strings refresh the recent
 * page, rebuild the pager or queue a popup for the next onResume.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.basic.widget.viewpager.RtlViewPager;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseFragment;
import com.free.screen.caller.color.flash.phone.base.BaseMvpActivity;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.NoNetworkView;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortContainerModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkTools;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.TitlePagerAdapter;
import com.free.screen.caller.color.flash.phone.ui.emoji.mvp.EmojiContract;
import com.free.screen.caller.color.flash.phone.ui.emoji.mvp.EmojiPresenter;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.widget.PopupView;
import com.free.screen.caller.color.flash.phone.ui.widget.slidingtab.OnTabSelectListener;
import com.free.screen.caller.color.flash.phone.ui.widget.slidingtab.SlidingIconTabLayout;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.TimerUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.Utilities;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Emoji 页面
 */
public class EmojiActivity extends BaseMvpActivity implements EmojiContract.View {
    private static final String LAUNCHER_SHARE_TEXT = "I recommend you a fun app😎, " +
            "there are a lot of cute emoji😘: click ➡ http://app.example/emoji";
    @BindView(R.id.iv_top_icon)
    ImageView mIvTopIcon;
    @BindView(R.id.tv_new_emoji_guide)
    TextView mTvNewEmojiGuide;
    @BindView(R.id.iv_to_add_emoji)
    ImageView mIv2AddEmoji;
    @BindView(R.id.iv_emoji_loading)
    ImageView mIvAddEmojiLoading;
    @BindView(R.id.tab)
    SlidingIconTabLayout mIconTab;
    @BindView(R.id.viewpager)
    RtlViewPager mViewPager;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /**
     * Kept parallel to mTitles, so index i of both lists describes pager page i; after
     * setupViewPager, index 0 is always the list fragment created with id -1.
     */
    private ArrayList<BaseFragment> mFragments;
    private ArrayList<String> mTitles;
    private int mNewEmojiIndex = 0;
    private TitlePagerAdapter adapter;
    private boolean isFirstShare = false;
    private Handler handler = new Handler();
    /**
     * Lets the position-6 guide in onTabSelect fire only once per activity instance;
     * checkFirstGuide clears it when it has already scheduled its own guide.
     */
    private boolean show5To6 = true;
    private ArrayList<String> mNewEmoji;
    private ArrayList<EmojiSortModel> mEmojiSort;
    private ArrayList<EmojiSortModel> mNewAddEmojiSort;
    private AnimatorSet animatorSet;

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createPresenter2();
    }

    /**
     * Protected, so a subclass can override this to supply a different EmojiContract.Presenter
     * without touching createPresenter.
     */
    protected EmojiContract.Presenter createPresenter2() {
        return new EmojiPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the shortcut request is made before the base activity
        // sets up its views.
        Utilities.createShortCut(this, R.string.title_emoji, R.mipmap.ic_emoji, "ic_emoji");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        initMultiStateView();
        // checkFirstGuide reads the stored used flag before the next line resets it to false;
        // swapping the two lines would make the delayed guide never appear.
        checkFirstGuide();
        DevicePrefHelper.updateEmojiIsUsed(false);
        mIconTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 6 shows the guide once and hides it when the animation ends; the last
                // tab shows it and leaves it visible. With 7 tabs, position 6 is also the last
                // tab, and the first branch wins only on its first selection.
                if (position == 6 && show5To6) {
                    mTvNewEmojiGuide.setVisibility(View.VISIBLE);
                    setAnim(mTvNewEmojiGuide, true);
                    show5To6 = false;
                } else if (position == mIconTab.getTabCount() - 1) {
                    mTvNewEmojiGuide.setVisibility(View.VISIBLE);
                    setAnim(mTvNewEmojiGuide, false);
                    CommonStatistics.sendEvent("emoji_moreemoji_toast_show");
                } else {
                    mTvNewEmojiGuide.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        CommonStatistics.sendEvent("emoji_page_show");
    }

    private void checkFirstGuide() {
        if (DevicePrefHelper.getEmojiIsUsed()) {
            show5To6 = false;
            // The delayed show is dropped if onStop runs first, because onStop removes all
            // callbacks from this handler.
            handler.postDelayed(() -> {
                mTvNewEmojiGuide.setVisibility(View.VISIBLE);
                setAnim(mTvNewEmojiGuide, true);
            }, 1000);
        }
    }

    @Override
    protected void startDataLoad() {
        super.startDataLoad();
        ((EmojiContract.Presenter) presenter).getEmojiSort();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstShare) {
            isFirstShare = false;
            // Posting to the anchor view delays the popup until the view has been laid out, so
            // showBelowView gets a real position; 30dp is the horizontal offset.
            mIvTopIcon.post(() -> PopupView.getInstance()
                    .createPopup(EmojiActivity.this, R.layout.layout_emoji_top_popup)
                    .showBelowView(mIvTopIcon, DeviceUtils.dpToPx(30), 0));
        }
    }

    /**
     * Index 1 is cast to NoNetworkView, the state that showErrorNetwork selects; its retry only
     * re-requests categories when a connection exists.
     */
    private void initMultiStateView() {
        ((NoNetworkView) mMultiStateView.getView(1))
                .setOnRefreshNetwork(() -> {
                    if (NetWorkTools.isNetWorkConnect(getViewContext())) {
                        ((EmojiContract.Presenter) presenter).getEmojiSort();
                    } else {
                        Toast.makeText(LauncherApplication.getContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Rebuilds all pages from scratch, reading mEmojiSort, so setEmojiSort must have run first.
     * Example: local [A, A, B] and server [C] give titles ["", A, B, C] and four fragments.
     */
    private void setupViewPager() {
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
        mNewAddEmojiSort = new ArrayList<>();
        mNewAddEmojiSort.addAll(DevicePrefHelper.getLocalEmoji());
        for (int i = 0; i < mNewAddEmojiSort.size() + 1; i++) {
            if (i == 0) {
                mTitles.add("");
                mFragments.add(EmojiListFragment.newInstance(-1));
            } else {
                EmojiSortModel model = mNewAddEmojiSort.get(i - 1);
                // Duplicates are skipped only among local categories; the server loop below
                // appends without this check.
                if (!mTitles.contains(model.getImageUrl())) {
                    mTitles.add(model.getImageUrl());
                    mFragments.add(EmojiListFragment.newInstance(model.getId()));
                }
            }
        }
        for (int i = 0; i < mEmojiSort.size(); i++) {
            EmojiSortModel model = mEmojiSort.get(i);
            mTitles.add(model.getImageUrl());
            mFragments.add(EmojiListFragment.newInstance(model.getId()));
        }
        adapter = new TitlePagerAdapter(getSupportFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(adapter);
        // Opens on the first category page when server categories exist; otherwise it opens on the
        // recent page at index 0.
        mViewPager.setCurrentItem(Utils.isNotEmptyCollection(mEmojiSort) ? 1 : 0);
        mIconTab.setViewPager(mViewPager);
    }

    /**
     * Example: shown [a, b] and new [b, c] gives true because c is unseen; shown empty and new [x]
     * gives true; new empty always gives false.
     */
    private void setHasNewEmoji() {
        ArrayList<String> shownEmojiList = LauncherPrefHelper.getNewEmojiOnRightTop();
        // 判断条件:
        // 新emoji和已展示的有1个不同则认为有新emoji
        boolean hasNew;
        boolean shownEmojiListEmpty = Utils.isEmptyCollection(shownEmojiList);
        boolean mNewEmojiEmpty = Utils.isEmptyCollection(mNewEmoji);
        if (shownEmojiListEmpty || mNewEmojiEmpty) {
            // 以前没有展示过, 或者目前没有: 目前有即认为有新emoji
            hasNew = !mNewEmojiEmpty;
        } else {
            // 以前有展示过, 目前也有, 判断是否有不同
            hasNew = false;
            for (String url : mNewEmoji) {
                if (!shownEmojiList.contains(url)) {
                    hasNew = true;
                    break;
                }
            }
        }
        showNew(hasNew);
    }

    /**
     * Records every current rotating URL as shown, so the next setHasNewEmoji call compares
     * against them; nothing is recorded when hasNew is false.
     */
    private void showNew(boolean hasNew) {
        if (hasNew) {
            mIv2AddEmoji.setImageResource(R.drawable.ic_emojisetting_add);
            for (String url : mNewEmoji) {
                LauncherPrefHelper.putNewEmojiOnRightTop(url);
            }
        } else {
            mIv2AddEmoji.setImageResource(R.drawable.ic_emojisetting_add);
        }
    }


    /**
     * @param isExtend true 时动画结束后隐藏 view
     */
    private void setAnim(View view, boolean isExtend) {
        // Scales from 0.2 to 1.0 over 700ms with a bounce, and only then nudges right along 0, 0,
        // 15, 0 pixels for 500ms. With repeatCount 2 the nudge runs three times, about 1500ms in
        // all.
        final ValueAnimator animator = ValueAnimator.ofFloat(0.2f, 1.0f);
        animator.setDuration(700);
        animator.setInterpolator(new BounceInterpolator());
        animator.addUpdateListener(animation -> {
            float v = (float) animation.getAnimatedValue();
            view.setScaleX(v);
            view.setScaleY(v);
        });
        ObjectAnimator translationRight = ObjectAnimator.ofFloat(view, "translationX", 0, 0, 15f, 0f);
        translationRight.setDuration(500);
        translationRight.setRepeatCount(2);
        translationRight.start();
        animatorSet = new AnimatorSet();
        // The translation is placed after the scale animator, so the nudge starts only once the
        // bounce has finished.
        animatorSet.play(translationRight).after(animator);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isExtend) {
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.iv_to_add_emoji, R.id.iv_top_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_to_add_emoji:
                // 添加更多emoji
                TimerUtil.getInstance().cancel();
                IntentHelper.startActivity(this, AddEmojiActivity.class);
                CommonStatistics.sendEvent("emoji_addemoji_click");
                break;
            default:
                break;
        }
    }

    /**
     * The categories are stored before setupViewPager, which reads them. The rotating images are
     * stored before setHasNewEmoji, which compares them with the shown list.
     */
    @Override
    public void setEmojiSort(EmojiSortContainerModel emojiSort) {
        // 设置emoji 分类
        mEmojiSort = emojiSort.getCat_1();
        mNewEmoji = emojiSort.getRotate_images();
        // 设置viewpager
        setupViewPager();
        // 设置是否有新emoji
        setHasNewEmoji();
    }

    @Subscribe
    public void onReceive(String event) {
        if (TextUtils.equals(event, "EVENT_UPDATE_RECENT_EMOJI")) {
            ((EmojiListFragment) mFragments.get(0)).refresh();
        }
        if (TextUtils.equals(event, "EVENT_EMOJI_CHANGE")) {
            setupViewPager();
        }

        if (TextUtils.equals(event, "EVENT_EMOJI_FIRST_TIME_SHARE")) {
            isFirstShare = true;
        }
    }

    @Override
    public void loadRequestStarted() {
        // Until categories are held, the state is 3; once any exist, content stays visible during
        // a reload.
        if (Utils.isEmptyCollection(mEmojiSort)) {
            mMultiStateView.setViewState(3);
        } else {
            mMultiStateView.setViewState(0);
        }
    }

    @Override
    public void loadRequestCompleted() {
        if (Utils.isNotEmptyCollection(mEmojiSort)) {
            mMultiStateView.setViewState(0);
        } else {
            // 如果页面没数据
            mMultiStateView.setViewState(2);
        }
    }

    @Override
    public void showErrorNetwork() {
        if (Utils.isNotEmptyCollection(mEmojiSort)) {
            mMultiStateView.setViewState(0);
            Toast.makeText(LauncherApplication.getContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
        } else {
            // State 1 is the NoNetworkView whose retry handler initMultiStateView installs; when
            // categories are already held, content stays and only a toast appears.
            mMultiStateView.setViewState(1);
        }
    }

    @Override
    public void showLoadingError() {
        if (Utils.isEmptyCollection(mEmojiSort)) {
            // 如果页面没数据
            mMultiStateView.setViewState(2);
        } else {
            mMultiStateView.setViewState(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the running guide animation and drops the delayed guide posted by checkFirstGuide,
        // so neither touches views while stopped.
        TimerUtil.getInstance().removeListener();
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            mTvNewEmojiGuide.clearAnimation();
        }
        mIv2AddEmoji.clearAnimation();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finish() {
        super.finish();
        // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which is three days. The guide event is posted
        // only if that much time has passed since the stored time, and the stored time is updated
        // first so it is throttled again.
        if (!GuideUtil.isHoroscopeDefaultLauncher(this) && System.currentTimeMillis() - LauncherPrefHelper.getEmojiLastShowDefLauncherGuideTime() >= 3 * 24 * 60 * 60 * 1000) {
            LauncherPrefHelper.putEmojiLastShowDefLauncherGuideTime(System.currentTimeMillis());
            BusUtils.post("EVENT_EMOJI_LAUNCHER_GUIDE");
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (mFragments == null) {
            super.onBackPressedSupport();
            return;
        }
        // Back first closes the first list fragment showing its share panel and stays on the page;
        // the activity handles back only when no panel is open.
        for (BaseFragment fragment : mFragments) {
            if (fragment instanceof EmojiListFragment) {
                if (((EmojiListFragment) fragment).isShareShowing()) {
                    ((EmojiListFragment) fragment).closeShare();
                    return;
                }
            }
        }
        super.onBackPressedSupport();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
