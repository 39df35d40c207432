/*
 * Runs a memory boost screen: it scans running processes into a checkable list, plays a boosting
 * animation for them, then shows either an interstitial ad or a result panel that hosts a native
 * ad slot. Which path runs depends on isBoost, set in initData: when a boost is needed,
 * onListProgress and onBoostListsSuccess fill the list and the button leads to onClick; otherwise
 * the list stays hidden and a rocket animation leads straight to showResult. Both paths preload
 * the interstitial, and both end in showResultView, called either directly or from the ad's
 * onAdClosed. The flags showExitDialog, canBack and mResultShowed are shared across these
 * callbacks to gate the back key and to keep showResult from running twice.
 */
package com.free.screen.caller.color.flash.phone.ui.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.result.ResultModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.adapter.BoostAdapter;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostedIcon;
import com.free.screen.caller.color.flash.phone.ui.boost.model.UpdateBoostEvent;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostDataUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.boost.widget.BoostCheckAll;
import com.free.screen.caller.color.flash.phone.ui.boost.widget.BoostingView;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.BaseBoostListHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.BoostUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.StorageUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.LineProgress;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.ProgressAnimHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.CleanGuideView;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.widget.CommonResult;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.AdStatistics;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.Utilities;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the boost button, the item click and check listener for the list
 * adapter, and the callback that receives scan results from BaseBoostListHelper.
 */
public class BoostActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BoostAdapter.CheckChangeListener, BaseBoostListHelper.BoostListsCallback {

    // 启动类型 普通启动 来自widgetactivity来的启动
    public static final String KEY_FROM_WIDGET = "KEY_FROM_WIDGET";
    /**
     * Intent extra read as a long with a default of 0; on the no-boost path it is the size passed
     * to the boosting view and shown on the result panel.
     */
    public static final String KEY_MEMORY_SIZE = "KEY_MEMORY_SIZE";
    /**
     * Intent extra that holds a parcelable list of BoostItem, read only when BOOST_DIRECT is true.
     */
    public static final String BOOST_DATE = "BOOST_DATE";
    /**
     * When this extra is true, loadData skips the scan, uses the list passed under BOOST_DATE and
     * presses the boost button by itself.
     */
    public static final String BOOST_DIRECT = "BOOST_DIRECT";
    private boolean mBoostDirect;

    private boolean isFromWidget;
    private long mWidgetMemory;  //来自widget的加速的内存大小

    @BindView(R.id.boosting_bg_view)
    View mBoostingBgView;
    @BindView(R.id.boost_top_bg) View mTopBg;
    @BindView(R.id.boost_progressbar) LineProgress mProgress;
    @BindView(R.id.boost_size) TextView mBoostSize;
    @BindView(R.id.boost_size_desc) TextView mSizeDesc;
    @BindView(R.id.boost_size_unit) TextView mSizeUnit;
    @BindView(R.id.boost_btn) Button mBtn;
    @BindView(R.id.boosting_view) BoostingView mBoostingView;
    @BindView(R.id.boost_all_select_layout) BoostCheckAll mSelectAll;
    @BindView(R.id.boost_top_content) View mTopContent;
    @BindView(R.id.selected_size_txt) TextView mSelectedTxt;
    @BindView(R.id.boost_recycler) RecyclerView mRecycler;
    @BindView(R.id.result_close)
    ImageView mResultClose;
    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;

    private TextView mResultSize;
    private TextView mResultDesc;
    private CommonResult mResult;
    private View mBoostResultLayout;

    private BoostAdapter mAdapter;
    private List<BoostItem> mDatas = new ArrayList<>();
    /**
     * Starts true but is overwritten by initData; initView, loadData and initNativeAds all branch
     * on it, so initData has to run before them.
     */
    private boolean isBoost = true;
    private ProgressAnimHelper mProgressAnimHelper;
    private BaseBoostListHelper mBoostListHelper;

    /**
     * Sets only the widget flag and the memory size, so an activity opened this way never takes
     * the BOOST_DIRECT path and always scans when a boost is needed.
     */
    public static void start(Activity activity, boolean isFromWidget, long memorySize, int requestCode) {
        Intent starter = new Intent(activity, BoostActivity.class);
        starter.putExtra(KEY_FROM_WIDGET, isFromWidget);
        starter.putExtra(KEY_MEMORY_SIZE, memorySize);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * Timer for the no-boost fallback result; disposed in onDestroy so it cannot fire after the
     * activity is gone.
     */
    private Disposable mDelay;

    /**
     * Set by showResult; on the no-boost path both the ad-loaded callback and the 5 second timer
     * check it, so whichever comes first shows the result and the later one does nothing.
     */
    private boolean mResultShowed;
    /**
     * Stays false while an animation is running, so the back key is ignored until an ad or the
     * result is on screen.
     */
    private boolean canBack;

    {
        // Built in an instance initializer, before any view is bound; the callback reads mProgress
        // only when progress ticks, and that starts in getDatas, after binding.
        mProgressAnimHelper = new ProgressAnimHelper(new ProgressAnimHelper.OnProgressUpdateCallback() {
            @Override
            public void onProgressUpdate(float progress) {
                mProgress.setProgress(progress);
            }
        });
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_boost;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the launcher shortcut request happens before the layout
        // is set up.
        Utilities.createShortCut(this, R.string.boost_title,
                R.drawable.ic_boost, "ic_boost");
        super.onCreate(savedInstanceState);
        if (null != getIntent()) {
            // Counts opens that come from the boost notification; other launches send no event.
            if(getIntent().getBooleanExtra("EXTRA_CLICK_NOTIFY", false)) {
                CommonStatistics.sendEvent("user_boost_notification_click");
            }
        }
    }

    @Override protected void initData() {
        // 是否需要加速
        isBoost = BoostUtils.isNeedBoost();
        CommonStatistics.sendEvent("superboost_page_show");
        Intent intent = getIntent();
        if (null != intent) {
            isFromWidget = intent.getBooleanExtra(KEY_FROM_WIDGET, false);
            // Defaults to 0 when the extra is missing; initNativeAds treats 0 as having no size to
            // show.
            mWidgetMemory = intent.getLongExtra(KEY_MEMORY_SIZE, 0);
        }
    }

    @Override protected void initView() {
        // Read here, not in initData, and without the null check on the intent that initData uses.
        mBoostDirect = getIntent().getBooleanExtra(BOOST_DIRECT, false);
        mResultSize = findViewById(R.id.boost_result_size_txt);
        mResultDesc = findViewById(R.id.boost_result_release_txt);
        mBoostResultLayout = findViewById(R.id.boost_result_layout);
        mResult = findViewById(R.id.common_result);
        initToolBar();
        changeStatusBarColor(false,R.color.transparent);
        if (isBoost) {
            showExitDialog = true;
            mRecycler.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new BoostAdapter(R.layout.boost_recycler_item, mDatas);
            mRecycler.setAdapter(mAdapter);
            mAdapter.setCheckChangeListener(this);
            mAdapter.setOnItemClickListener(this);
            // Checking or unchecking everything changes the selected total, so the label and the
            // button text are rebuilt from the adapter's checked size.
            mSelectAll.setOnCheckChange(isCheck -> {
                if (isCheck) {
                    mAdapter.checkAll();
                } else {
                    mAdapter.unCheckAll();
                }
                mSelectedTxt.setText(ResourceUtils.resourceString(R.string.clean_selected_size,
                        new Object[]{StorageUtils.convertStorage(mAdapter.getCheckedSize())}));
                // 设置 btn 文字
                mBtn.setText(ResourceUtils.resourceString(R.string.boost_btn_txt,
                        new Object[]{StorageUtils.convertStorage(mAdapter.getCheckedSize())}));
            });
        } else {
            // No-boost path: nothing to select, so the exit dialog is disabled, back stays blocked
            // until the result appears, and the list area is hidden.
            showExitDialog = false;
            canBack = false;
            // Preloads the interstitial; if preload reports failure, a failed-chance event is
            // sent, and the result still arrives through the animation timer.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    int adsFrequency = DevicePrefMemoryHelper.getAdsConfig().getCleanResultFrequency();
                    AdStatistics.sendInterAdChanceEvent("boost", adsFrequency);
                    boolean preloadAd = InterstitialController21.get().preload(BoostActivity.this,
                            R.array.common_interstitial,
                            new BaseAdsListener.AdsListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    // Once the user closes the interstitial, the result panel is
                                    // revealed behind it.
                                    showResultView();
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    // If the ad loads before the animation timer fires, showResult
                                    // runs at once and, since the ad is now loaded, shows it.
                                    if(!mResultShowed) {
                                        showResult();
                                    }
                                }
                            }, adsFrequency);
                    if (!preloadAd) {
                        AdStatistics.sendInterAdChanceFailedEvent("boost", adsFrequency);
                    }
                }
            };
            // From the widget with ads enabled, the preload starts immediately; from the widget
            // without ads, showResult is posted to run on the next frame; any other launch waits
            // 1500 ms before preloading.
            if (isFromWidget) {
                if (InterstitialController21.get().isAdEnable(R.array.common_interstitial)) {
                    runnable.run();
                } else {
                    mBoostingView.post(BoostActivity.this::showResult);
                }
            } else {
                mBoostingView.postDelayed(runnable, 1500);
            }
            mBoostingView.hideImg();
            mBoostingView.setVisibility(View.VISIBLE);
            mBoostingBgView.setVisibility(View.VISIBLE);
            initNativeAds();
            hideContent();
            // Starts the rocket 500 ms later and skips it if the activity is already closing,
            // because the view would be gone.
            mBoostingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isFinishing() || isDestroyed()) {
                        return;
                    }
                    mBoostingView.setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // When the rocket finishes, a 5 second timer starts as a fallback, in
                            // case the ad never loads.
                            delayShowResult();
                        }
                    });
                    // Only widget launches carry a memory size, so only they pass it to the
                    // boosting view.
                    if (isFromWidget) {
                        mBoostingView.setMemorySize(mWidgetMemory);
                    }
                    mBoostingView.startRocketAnim();
                }
            }, 500);
        }
        // The close icon shares the back-key logic, so the same gates apply to it.
        mResultClose.setOnClickListener(v -> onBackPressedSupport());

    }

    /**
     * Plays the star cycle while it waits; after 5000 ms it shows the result unless the ad
     * callback has already done so.
     */
    private void delayShowResult() {
        mBoostingView.startStarCycleAnim();
        mDelay = RxPool.runOnUi(new BaseConsumerNext() {
            @Override public void accept(Object o) {
                super.accept(o);
                if(!mResultShowed) {
                    showResult();
                }
            }
        }, 5000);
    }

    /**
     * Marks the result as shown before branching, so later timer or ad callbacks skip it. If the
     * interstitial is loaded it is shown and the result waits for onAdClosed; otherwise the result
     * view appears at once. Either way, any open exit dialog is closed and back is allowed again.
     */
    private void showResult() {
        mResultShowed = true;
        BaseAdsListener ads = InterstitialController21.get().getAds(R.array.common_interstitial);
        if (ads != null && ads.isLoaded()) {
            canBack = true;
            dismissDialog();
            InterstitialController21.get().show(R.array.common_interstitial);
            AdStatistics.sendInterAdChanceShowEvent("boost");
        } else {
            dismissDialog();
            canBack = true;
            showResultView();
        }
    }

    /**
     * The no-boost path has no list to load.
     */
    @Override protected void loadData() {
        if (!isBoost) {
            return;
        }
        if (mBoostDirect) {
            List<BoostItem> list = getIntent().getParcelableArrayListExtra(BOOST_DATE);
            // Skips this app's own package; after each item is added, the whole list is sorted
            // again and handed to the adapter.
            for (BoostItem data : list) {
                if (data.getPkgName().equals(getPackageName())) {
                    continue;
                }
                // 类型 3 的进程默认不选中
                data.setChecked(data.getType() != BoostItem.PROCESS_TYPE_IGNORE);
                mDatas.add(data);
                List<BoostItem> sortedDatas = BoostUtils.handleDatas(mDatas);
                mDatas.clear();
                mDatas.addAll(sortedDatas);
                mAdapter.setNewData(mDatas);
            }
            // Posted, so the click runs after the first layout pass and after the list has been
            // handed to the adapter, starting the boost with no user input.
            mBtn.post(new Runnable() {
                @Override
                public void run() {
                    onClick(mBtn);
                }
            });
        } else {
            getDatas();
        }
    }

    /**
     * Starts the fake progress bar and the loading state on the select-all row; scan results then
     * arrive one at a time in onListProgress, followed by onBoostListsSuccess.
     */
    private void getDatas() {
        mProgressAnimHelper.startProgressAnim();
        mSelectAll.showLoading();
        mBoostListHelper = BaseBoostListHelper.create(getApplicationContext());
        // Passes the ignore list from BoostUtils and this activity as the callback; cancelled in
        // onDestroy.
        mBoostListHelper.getBoostLists(this, BoostUtils.getIgnores(), true);
    }


    /**
     * Sets the toolbar as the action bar with an up arrow and a title. The top margin is posted so
     * that the layout params exist when it runs; it pushes the toolbar below the status bar,
     * because the status bar is made transparent.
     */
    private void initToolBar(){
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        mToolbar.post(()->{
            // The cast only works while the toolbar's parent is a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.setMargins(0, DeviceUtils.getStatusHeight(this),0,0);
            mToolbar.setLayoutParams(layoutParams);
        });
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden list area keeps its space and the layout does
     * not shift under the boosting view.
     */
    private void hideContent() {
        mTopContent.setVisibility(View.INVISIBLE);
        mProgress.setVisibility(View.INVISIBLE);
        mSelectedTxt.setVisibility(View.INVISIBLE);
        mSelectAll.setVisibility(View.INVISIBLE);
        mRecycler.setVisibility(View.INVISIBLE);
    }

    /**
     * Scan cancellation needs no handling here.
     */
    @Override public void onCancel() {
    }

    /**
     * Ignores the list argument: mDatas was already filled item by item in onListProgress, so all
     * counts and sizes come from it and from the adapter. The progress bar is driven to its end
     * over 200 ms, starting from where it is now.
     */
    @Override public void onBoostListsSuccess(List<BoostItem> list) {
        mSelectAll.hideLoading();
        mSelectAll.setRunningCount(mDatas.size());
        mSelectAll.setAllChecked(mAdapter.isAllChecked());
        mProgressAnimHelper.setFinish(mProgress.getProgress(), 200);
        // 设置 top
        setSizeAndUnit(mBoostSize, mSizeUnit, mAdapter.getAllSize());
        // 设置 btn 文字
        mBtn.setText(ResourceUtils.resourceString(R.string.boost_btn_txt,
                new Object[]{StorageUtils.convertStorage(mAdapter.getCheckedSize())}));
        mSelectedTxt.setText(
                ResourceUtils.resourceString(R.string.clean_selected_size,
                        new Object[]{StorageUtils.convertStorage(mAdapter.getCheckedSize())}));
        // The button gets its listener only now, so it cannot be pressed before the scan finishes.
        mBtn.setOnClickListener(BoostActivity.this);
        animShowBtn();
    }

    private void animShowBtn() {
        // Starts the button two of its own heights below its place and springs it back to 0; a
        // damping ratio of 0.5 is below 1, so it overshoots and settles, and a stiffness of 200
        // keeps the motion slow.
        mBtn.setTranslationY(mBtn.getHeight() * 2);
        SpringAnimation springAnimation =
                new SpringAnimation(mBtn, SpringAnimation.TRANSLATION_Y, 0);
        SpringForce springForce = springAnimation.getSpring();
        springForce.setStiffness(200);
        springForce.setDampingRatio(0.5f);
        springAnimation.start();
        mBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Called once per scanned process. The item is added, the list is re-sorted and handed to the
     * adapter, and the background and total are refreshed, so the header grows while the scan
     * runs.
     */
    @Override public void onListProgress(int cur, int total, BoostItem data) {
        if (data.getPkgName().equals(getPackageName())) {
            return;
        }
        // 类型 3 的进程默认不选中
        data.setChecked(data.getType() != BoostItem.PROCESS_TYPE_IGNORE);
        mDatas.add(data);
        List<BoostItem> sortedDatas = BoostUtils.handleDatas(mDatas);
        mDatas.clear();
        mDatas.addAll(sortedDatas);
        mAdapter.setNewData(mDatas);
        setTopBgRes(mTopBg, mAdapter.getAllSize());
        mSelectedTxt.setText(
                ResourceUtils.resourceString(R.string.clean_selected_size, new Object[]{data.getPkgName()}));
        setSizeAndUnit(mBoostSize, mSizeUnit, mAdapter.getAllSize());
    }

    /**
     * Keeps the label, the button text and the select-all state in step with the adapter's checked
     * items.
     */
    @Override public void onCheckChange() {
        mSelectedTxt.setText(ResourceUtils.resourceString(R.string.clean_selected_size,
                new Object[]{StorageUtils.convertStorage(mAdapter.getCheckedSize())}));
        mBtn.setText(ResourceUtils.resourceString(R.string.boost_btn_txt,
                new Object[]{StorageUtils.convertStorage(mAdapter.getCheckedSize())}));
        mSelectAll.setAllChecked(mAdapter.isAllChecked());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles the item, redraws only that row, then refreshes the totals through
        // onCheckChange.
        BoostItem bean = mAdapter.getData().get(position);
        bean.setChecked(!bean.isChecked());
        mAdapter.notifyItemChanged(position);
        onCheckChange();
    }

    // 拆分 大小 单位
    private void setSizeAndUnit(TextView size, TextView unit, long allSize) {
        mSizeDesc.setVisibility(View.VISIBLE);
        String convertStorage = StorageUtils.convertStorage(allSize);
        String[] split = convertStorage.split(" ");
        if (split.length == 2) {
            String size1 = split[0];
            String unit1 = split[1];
            size.setText(size1);
            unit.setText(unit1);
        } else {
            size.setText(StorageUtils.convertStorage(allSize));
        }
    }

    /**
     * Header backgrounds for the size bands, which the transition drawables cross-fade between.
     */
    private static final int[] BG_RES = {R.drawable.scanresult_safe_bg,
            R.drawable.scanresult_safe_bg_400, R.drawable.scanresult_safe_bg_1024,
            R.drawable.scanresult_safe_bg_complete};

    /**
     * Each transition is built only once; the null checks stop the same fade from restarting on
     * every scan update.
     */
    private TransitionDrawable mScanAnimTb1, mScanAnimTb2, mScanAnimTb3, mScanAnimTb4;

    /**
     * Fades the header to a warmer background as the total grows. 209715200 is 200 × 1024 × 1024
     * and 524288000 is 500 × 1024 × 1024. For example, 300,000,000 plays the fade from BG_RES[0]
     * to BG_RES[1], 600,000,000 plays the fade from BG_RES[1] to BG_RES[2], and anything below the
     * first bound leaves the background unchanged.
     */
    private void setTopBgRes(View topBg, long allSize) {
        if (allSize >= 209715200L && allSize < 524288000L) {
            if (Utils.isNull(mScanAnimTb1)) {
                mScanAnimTb1 = new TransitionDrawable(
                        new Drawable[] { ResourceUtils.getDrawable(BG_RES[0]),
                                ResourceUtils.getDrawable(BG_RES[1]), });
                topBg.setBackgroundDrawable(mScanAnimTb1);
                mScanAnimTb1.startTransition(200);
            }
        } else if (allSize >= 524288000L) {
            if (Utils.isNull(mScanAnimTb2)) {
                mScanAnimTb2 = new TransitionDrawable(
                        new Drawable[] { ResourceUtils.getDrawable(BG_RES[1]),
                                ResourceUtils.getDrawable(BG_RES[2]) });
                topBg.setBackgroundDrawable(mScanAnimTb2);
                mScanAnimTb2.startTransition(200);
            }
        }
    }

    /**
     * Same bands as setTopBgRes, but fading back to BG_RES[0] over time, the length of the
     * boosting animation, so the colour calms as the boost plays.
     */
    private void setBoostingBgRes(View topBg, long allSize, int time) {
        if (allSize >= 209715200L && allSize < 524288000L) {
            if (Utils.isNull(mScanAnimTb3)) {
                mScanAnimTb3 = new TransitionDrawable(new Drawable[] {
                        ResourceUtils.getDrawable(BG_RES[1]), ResourceUtils.getDrawable(BG_RES[0]), });
                topBg.setBackgroundDrawable(mScanAnimTb3);
                mScanAnimTb3.startTransition(time);
            }
        } else if (allSize >= 524288000L) {
            if (Utils.isNull(mScanAnimTb4)) {
                mScanAnimTb4 = new TransitionDrawable(new Drawable[] {
                        ResourceUtils.getDrawable(BG_RES[2]), ResourceUtils.getDrawable(BG_RES[0]), });
                topBg.setBackgroundDrawable(mScanAnimTb4);
                mScanAnimTb4.startTransition(time);
            }
        }
    }

    /**
     * Stops the progress ticks, cancels the scan, closes the result panel and disposes both
     * timers, so that no callback touches views after destruction.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (null != mProgressAnimHelper) {
            mProgressAnimHelper.stop();
        }
        if (null != mBoostListHelper) {
            mBoostListHelper.cancel();
        }
        if (null != mResult) {
            mResult.onClose();
        }
        RxJavaUtils.dispose(mDelay);
        RxJavaUtils.dispose(mDelay2);
    }

    /**
     * Starts the boost: back and the exit dialog are blocked, the button is hidden, and one icon
     * is queued per listed item, whether or not it is checked.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.boost_btn) {
            showExitDialog = false;
            canBack = false;
            mBtn.setVisibility(View.INVISIBLE);

            for (int i = 0; i < mDatas.size(); i++) {
                BoostItem data = mDatas.get(i);
                BoostedIcon bi = new BoostedIcon();
                bi.setPkg(data.getPkgName());
                bi.setDrawable(AppUtils.getApplicationIcon(getApplicationContext(), data.getPkgName()));
                mBoostingView.addAppIcons(bi, i);
            }
            // When the boost animation ends, the boost time is recorded, and a generated memory
            // value is posted on the bus only when it is below the stored value. The interstitial
            // is shown if it is loaded; otherwise delayShowAdResult gives it 3 more seconds.
            mBoostingView.setListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    BaseAdsListener ads = InterstitialController21.get().getAds(R.array.common_interstitial);
                    BoostUtils.setLastBoostTime();
                    int generateMemory = BoostDataUtils.generateMemory();
                    if (generateMemory < DevicePrefHelper.getMemoryValue()) {
                        UpdateBoostEvent updateBoostEvent = new UpdateBoostEvent();
                        updateBoostEvent.setPercent(generateMemory);
                        BusUtils.post(updateBoostEvent);
                    }
                    if (ads != null && ads.isLoaded()) {
                        canBack = true;
                        dismissDialog();
                        InterstitialController21.get().show(R.array.common_interstitial);
                        AdStatistics.sendInterAdChanceShowEvent("boost");
                    } else {
                        delayShowAdResult();
                    }
                }
            });
            // playAnim returns the animation length, which then times the background fade; the
            // direct path sums mDatas because the adapter was fed in a loop rather than by a scan.
            long l;
            if (mBoostDirect) {
                l = mBoostingView.playAnim(getAllSize());
            } else {
                l = mBoostingView.playAnim(mAdapter.getAllSize());
            }
            // Narrowed to int for the transition length.
            setBoostingBgRes(mBoostingBgView, mAdapter.getAllSize(), (int) l);
            mBoostingBgView.setVisibility(View.VISIBLE);
            mBoostingView.setVisibility(View.VISIBLE);
            // Prepares the result panel before the animation, so it is ready by the time the
            // result is revealed.
            initNativeAds();
            hideContent();
            int adsFrequency = DevicePrefMemoryHelper.getAdsConfig().getCleanResultFrequency();
            //広告を load する
            AdStatistics.sendInterAdChanceEvent("boost", adsFrequency);
            // Preloading starts after the animation is set up, so the ad can load while the boost
            // plays.
            boolean preloadAd = InterstitialController21.get().preload(
                    this,
                    R.array.common_interstitial,
                    new BaseAdsListener.AdsListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            showResultView();
                        }
                    },
                    DevicePrefMemoryHelper.getAdsConfig().getCleanResultFrequency());
            if (!preloadAd) {
                AdStatistics.sendInterAdChanceFailedEvent("boost", adsFrequency);
            }
            CommonStatistics.sendEvent("superboost_page_click");
        }
    }

    /**
     * Sums the process size of every item in mDatas, checked or not; an empty list gives 0.
     */
    public long getAllSize() {
        long allSize = 0;
        for (BoostItem data : mDatas) {
            allSize += data.getProcessSize();
        }
        return allSize;
    }

    private Disposable mDelay2;

    /**
     * Waits 3000 ms with the star animation running, then shows the interstitial if it has loaded
     * by then, and the result view otherwise.
     */
    private void delayShowAdResult() {
        mBoostingView.startStarCycleAnim();
        mDelay2 = RxPool.runOnUi(new BaseConsumerNext<String>() {
            @Override public void accept(String s) {
                super.accept(s);
                BaseAdsListener ads = InterstitialController21.get().getAds(R.array.common_interstitial);
                if (ads != null && ads.isLoaded()) {
                    canBack = true;
                    dismissDialog();
                    InterstitialController21.get().show(R.array.common_interstitial);
                    AdStatistics.sendInterAdChanceShowEvent("boost");
                } else {
                    canBack = true;
                    dismissDialog();
                    showResultView();
                }
            }
        }, 3000);
    }

    private void showResultView() {
        // The guide appears at most once per calendar day, and only while this app is not the
        // default launcher; the time is saved first, so a second call on the same day skips it.
        if (!DateUtil.isSameDay(DevicePrefHelper.getGuideBoostTime(), System.currentTimeMillis()) && !GuideUtil.isHoroscopeDefaultLauncher(this)) {
            DevicePrefHelper.putGuideBoostTime(System.currentTimeMillis());
            showGuideView(true);
        }
        mResult.showResult();
        showNativeAnim();
        CommonStatistics.sendEvent("superboost_result_page_show");
        // RESULT_OK tells the caller that started this activity for a result that the boost
        // finished.
        setResult(RESULT_OK);
    }

    /**
     * Puts the guide in place of whatever the result panel's ad area holds; the guide's listener
     * closes the activity.
     */
    private void showGuideView(boolean isBoost) {
        CleanGuideView cleanGuideView = new CleanGuideView(this, isBoost);
        cleanGuideView.setListener((view) -> {
            BoostActivity.this.finish();
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cleanGuideView.setLayoutParams(layoutParams);
        mResult.getAdLayout().removeAllViews();
        mResult.getAdLayout().addView(cleanGuideView);
    }

    /**
     * After a 1000 ms pause, slides the result panel up from 450 dp below its place over 400 ms.
     * It becomes visible when the slide starts; when it ends, the freed-size text and the close
     * icon appear and the boosting view is removed from the layout.
     */
    private void showNativeAnim() {
        ObjectAnimator translationY = ObjectAnimator.ofPropertyValuesHolder(mResult,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DeviceUtils.dpToPx(450), 0));
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mResult.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mBoostResultLayout.setVisibility(View.VISIBLE);
                mResultClose.setVisibility(View.VISIBLE);
                mBoostingView.setVisibility(View.GONE);
            }
        });
        translationY.setDuration(400);
        translationY.setStartDelay(1000);
        translationY.start();
    }

    private void initNativeAds() {
        // The exact inverse of the guide check in showResultView, so the flag is true when the
        // guide will not be shown this time.
        boolean guide = DateUtil.isSameDay(DevicePrefHelper.getGuideBoostTime(), System.currentTimeMillis()) || GuideUtil.isHoroscopeDefaultLauncher(this);
        ResultModel resultModel = new ResultModel(-1, false,
                R.array.common_native,
                R.layout.item_native_ad_clean_complete,
                guide,
                view -> {
                    BoostActivity.this.finish();
                });
        mResult.setResultModel(resultModel);
        // Boost path: the freed size is the checked total. No-boost path: the widget's size if it
        // sent a nonzero one, otherwise a generic title with the description hidden.
        if (isBoost) {
            mResultSize.setText(StorageUtils.convertStorage(mAdapter.getCheckedSize()));
        } else {
            if (isFromWidget && 0 != mWidgetMemory) {
                mResultSize.setText(StorageUtils.convertStorage(mWidgetMemory));
            } else {
                mResultDesc.setVisibility(View.GONE);
                mResultSize.setText(ResourceUtils.resourceString(R.string.common_result_title));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the toolbar's up arrow through the same back handling as the system back key;
        // every item is reported as handled.
        if(item.getItemId() == android.R.id.home) {
            onBackPressedSupport();
        }
        return true;
    }


    private AlertDialog mAlerDialog;

    /**
     * Closes the exit dialog if it is open when an ad or the result appears, so the dialog does
     * not sit on top of them.
     */
    private void dismissDialog() {
        if (mAlerDialog != null && mAlerDialog.isShowing()) {
            mAlerDialog.dismiss();
        }

    }

    /**
     * True only while the list is shown before a boost; once the boost starts, and on the no-boost
     * path, back skips the dialog.
     */
    private boolean showExitDialog = true;

    @Override
    public void onBackPressedSupport() {
        // Checks run in order: first the exit dialog, then the block during animations, then the
        // result panel's own back handling, and only after those the normal back action.
        if (showExitDialog) {
            mAlerDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.function_exit_content))
                    .setPositiveButton(getString(R.string.common_yes), (dialog, which) -> BoostActivity.this.finish())
                    .setNegativeButton(R.string.common_no, (dialog, which) -> dialog.dismiss())
                    .setCancelable(false).show();
            return;
        }
        if (!canBack) {
            return;
        }
        if (null != mResult) {
            // If the result panel handles back itself, the close icon fades out over 400 ms and
            // the activity stays open; the check on finishing stops the icon from being hidden
            // after destruction.
            boolean handleBack = mResult.handleBack();
            if (handleBack) {
                mResultClose.animate().alpha(0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        mResultClose.setVisibility(View.GONE);
                    }
                }).start();
                return;
            }
        }
        super.onBackPressedSupport();
    }
}
