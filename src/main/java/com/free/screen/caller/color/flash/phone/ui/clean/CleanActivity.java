/*
 * Runs the junk-clean screen: it waits for storage permission, then either scans or skips straight
 * to a completion animation, and ends with an interstitial ad and a result card. In the scan path
 * it binds CleanService, whose connection asks the presenter to scan. The presenter reports each
 * junk category through the show* callbacks, which fill fixed slots in mJunkTypeList and add to
 * mCurrentSize until four flags show that every counted category has arrived. A countdown can then
 * auto-press the clean button, which animates the checked items away, deletes through the
 * presenter and counts the size down to zero. Both paths meet in showCleanCompleteAnim, which
 * hands off to the ad or to showResultView, while mCanBack and showExitDialog decide what Back
 * does at each stage.
 */
package com.free.screen.caller.color.flash.phone.ui.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.result.ResultModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.CleanEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.StoragePermissionGotEvent;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.clean.adapter.CleanAdapter;
import com.free.screen.caller.color.flash.phone.ui.clean.adapter.CommonItemLinearDecoration;
import com.free.screen.caller.color.flash.phone.ui.clean.adapter.ExpandableAdapter;
import com.free.screen.caller.color.flash.phone.ui.clean.adapter.recycleanim.SlideInLeftAnimator;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.clean.CleanService;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunk;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.DataHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.DataUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.StorageUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.source.CleanData;
import com.free.screen.caller.color.flash.phone.ui.clean.source.CleanDataImpl;
import com.free.screen.caller.color.flash.phone.ui.clean.source.model.CleanModel;
import com.free.screen.caller.color.flash.phone.ui.clean.source.model.JunkModel;
import com.free.screen.caller.color.flash.phone.ui.clean.source.model.JunkType;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.CleanAnimView;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.CleanningView;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.FloatTitleExpandableListView;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.LineProgress;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.ProgressAnimHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.widget.SizeAnimHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.CleanGuideView;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.widget.CommonResult;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.PermissionUtil;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.AdStatistics;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.Utilities;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pocket.notes.reminders.notebook.memo.utils.RxUtils;

public class CleanActivity extends BaseActivity implements CleanContract.View, CleanningView.AnimCallback {

    /**
     * Intent extra key; when true, initCleanFlow skips both the permission gate and the scan and
     * plays the completion animation directly.
     */
    public static final String DIRECT_CLEAN = "DIRECT_CLEAN";
    /**
     * Backgrounds for the top area, in order: the base image, the two larger-size tiers used by
     * setTopBgRes, and the finished state used by setCompleteTopBgRes.
     */
    private static final int[] BG_RES = {
            R.drawable.scanresult_safe_bg,
            R.drawable.scanresult_safe_bg_400,
            R.drawable.scanresult_safe_bg_1024,
            R.drawable.scanresult_safe_bg_complete};
    /**
     * Number of junk categories; each index 0..5 becomes one JunkType slot and one expandable
     * group, and the show* callbacks rely on fixed slots (1 app caches, 2 residual, 3 memory, 4
     * APKs, 5 temp files).
     */
    private static final int TOTAL_JUNKTYPE = 6;
    protected CleanData cleanData;
    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.clean_scanning_collapsing_selected_size_textview)
    TextView mSelectedSizeView;
    @BindView(R.id.clean_scan_top_layout)
    View mScanTopView;
    @BindView(R.id.common_collapsing_size_textview)
    TextView mScanSizeView;
    @BindView(R.id.common_collapsing_unit_textview)
    TextView mScanUnitView;
    @BindView(R.id.clean_scanning_collapsing_path_textview)
    TextView mScanPathView;
    @BindView(R.id.clean_scan_recycler)
    FloatTitleExpandableListView mRecyclerView;
    @BindView(R.id.clean_scan_clean_btn)
    Button mCleanButton;
    @BindView(R.id.clean_scanning_collapsing_progressbar)
    LineProgress mProgressbar;
    @BindView(R.id.layout_progressbar_text)
    FrameLayout mProgressbarTextLayout;
    @BindView(R.id.common_result)
    CommonResult mResult;
    @BindView(R.id.result_close)
    ImageView mResultClose;
    @BindView(R.id.clean_permission_layout)
    View mCleanPermissionLayout;
    @BindView(R.id.clean_cleanning_layout)
    View mCleanningLayout;
    @BindView(R.id.clean_cleanning_view)
    CleanningView mCleanningView;
    @BindView(R.id.iv_clear_result_gif)
    CleanAnimView mClearResultGifIv;
    @BindView(R.id.tv_clear_result_gif_size)
    TextView mClearResultSizeTv;
    @BindView(R.id.clean_clean_recycler)
    RecyclerView mCleanRecyclerView;
    @BindView(R.id.boost_result_release_txt)
    TextView mResultDescTxt;
    @BindView(R.id.boost_result_size_txt)
    TextView mResultSizeTxt;
    /**
     * Set by ScanServiceConnection when the bind completes and cleared on disconnect; doClean
     * passes it to the presenter, so it is still null there if the service never connected.
     */
    CleanService mCleanService;
    private Disposable mPathSub;
    private Disposable mCountDownDisposable;
    /**
     * Ticks of the path ticker in showScanPath; it is never reset, so the 1500-tick limit counts
     * across the activity's lifetime.
     */
    private int mCounter;
    private String mCurrentPath;
    private ExpandableAdapter mExpandableAdapter;
    /**
     * Bytes currently counted: summed from scan reports while scanning, then replaced by the
     * checked total in updateJunkSize, and used as the start value of the count-down in
     * startSizeAnim.
     */
    private long mCurrentSize = 0;
    CleanContract.Presenter mPresenter;
    /**
     * Running sum of process sizes from onAppsGot; it is not reset between calls.
     */
    private long mMemoryJunkSize;
    /**
     * Every running app reported to onAppsGot, including the ones hidden from the list; doClean
     * passes this whole list to doBoost.
     */
    private List<BoostItem> mBoosts = new ArrayList<>();
    private List<Animator> mAnimators = new ArrayList<>();
    private AnimatorSet mAnimatorset;
    private List<JunkType> mJunkTypeList;
    /**
     * These four flags mark which counted categories have reported, and isAllAdded needs all of
     * them before the scan is treated as finished. Residual files are not part of this set.
     */
    private boolean isApkListAdded;
    private boolean isAppCacheListAdded;
    private boolean isTempListAdded;
    private boolean isMemoryListAdded;
    /**
     * False while the cleaning animation runs, so Back does nothing; it is set true again once the
     * ad or result step starts.
     */
    private boolean mCanBack = true;

    private List<CleanModel> mDatas;
    private CleanAdapter mCleanAdapter;
    private Disposable mItemRemoveSub;
    /**
     * Kept as fields so onDestroy can remove exactly these callbacks from mCleanRecyclerView.
     */
    private Runnable mItemDelay = () -> startItemAnim();
    private Runnable mResultDelay = () -> startResult(false);
    private long mItemAnimDuration;
    /**
     * Rows removed by the startItemRemove ticker; the third removal switches to the slide-out
     * animation.
     */
    private int mRemoveCount;
    private ValueAnimator mScanTopAnim;
    private AlertDialog mAlerDialog;
    /**
     * True only during a scan, where Back shows a confirmation dialog instead of leaving.
     */
    private boolean showExitDialog = false;
    /**
     * Each is created only once, so each size threshold crossfades the background only the first
     * time it is crossed.
     */
    private TransitionDrawable mScanAnimTb1;
    private TransitionDrawable mScanAnimTb2;
    private boolean isInterLoaded;
    /**
     * Draws the animated size values from the scan's size animation into the big number and unit
     * labels.
     */
    private SizeAnimHelper mSizeAnimHelper = new SizeAnimHelper(new SizeAnimHelper.SizeAnimCallback() {
        @Override
        public void onUpdate(float size) {
            setSizeAndUnit(mScanSizeView, mScanUnitView, (long) size);
        }
    });
    /**
     * Pushes animated progress values to the top progress bar.
     */
    private ProgressAnimHelper mProgressAnimHelper = new ProgressAnimHelper(new ProgressAnimHelper.OnProgressUpdateCallback() {
        @Override
        public void onProgressUpdate(float progress) {
            mProgressbar.setProgress(progress);
        }
    });
    private ValueAnimator mSizeAnim;
    private Disposable mAdDelay;
    /**
     * Unbound in onDestroy whenever the scan path bound it.
     */
    private ServiceConnection mScanServiceConnection = new ScanServiceConnection(this);
    /**
     * True once the scan path has run and bound the service; onDestroy unbinds only then, and
     * showNativeAnim shows the description text only then.
     */
    private boolean isClean;
    private boolean mDirectClean;

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
     * flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CleanActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.clean_acitivty;
    }

    @Override
    protected void initContent() {
        initCleanFlow();

        setupToolbar();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //加快捷方式
        if (!Utilities.createShortCut(this, R.string.clean_title, R.drawable.ic_clean_junk, "ic_clean_junk")) {
            // When createShortCut returns false, the clean-grade preference is reset and a
            // page-show event is sent; all of this runs before super.onCreate.
            DevicePrefHelper.putGradeClean(false);
            CommonStatistics.sendEvent("clean_page_show");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the flow when the permission screen is still showing but storage permission is
        // now held, so a grant made while the activity was in the background resumes the scan
        // without another tap.
        if (mCleanPermissionLayout.getVisibility() == View.VISIBLE && !isRequestPermission()) {
            initCleanFlow();
        }
    }

    protected void initCleanFlow() {
        changeStatusBarColor(false, R.color.transparent);

        // Computed once so that the visibility choice and the early return below use the same
        // answer.
        boolean isRequestPermission = isRequestPermission();
        mDirectClean = getIntent().getBooleanExtra(DIRECT_CLEAN, false);
        if (mDirectClean) {
            mCleanPermissionLayout.setVisibility(View.GONE);
        } else {
            mCleanPermissionLayout.setVisibility(isRequestPermission ? View.VISIBLE : View.GONE);
        }

        // Without storage permission, and unless a direct clean was asked for, the flow stops here
        // with only the permission layout shown; onResume or a granted request calls this method
        // again.
        if (isRequestPermission && !mDirectClean) {
            return;
        }

        cleanData = new CleanDataImpl(this);
        // A new presenter is created each time the flow gets past the gate.
        mPresenter = new CleanPresenter(cleanData, this);

        // No scan runs when the presenter says no clean is due or when a direct clean was asked
        // for; this path plays the cleaning animation with an empty list and ends in
        // startResult(true).
        if (!mPresenter.shouldClean() || mDirectClean) {
            //不做扫描，直接显示动画
            showExitDialog = false;

            mResultSizeTxt.setText(R.string.common_result_title);

            // Back stays blocked until the ad step in showCleanCompleteAnim or tryShowAdAgain
            // allows it again.
            mCanBack = false;

            int frequency = DevicePrefMemoryHelper.getAdsConfig().getCleanResultFrequency();
            AdStatistics.sendInterAdChanceEvent("clean", frequency);
            // The interstitial is preloaded now so that it can be ready when the animation ends,
            // and closing it leads to showResultView. A false return only records a failed-chance
            // event.
            boolean success = InterstitialController21.get().preload(this, R.array.common_interstitial, new BaseAdsListener.AdsListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    showResultView();
                }
            },frequency);
            if (!success) {
                AdStatistics.sendInterAdChanceFailedEvent("clean", frequency);
            }

            initNativeAds();

            mCleanningLayout.setVisibility(View.VISIBLE);
            mCleanningView.hideTxt();
            // On this path mCurrentSize is still 0 unless a scan already ran in this activity.
            mCleanningView.start(() -> startResult(true), new ArrayList<CleanModel>(), mCurrentSize);
        } else {
            // Every slot starts checked and with an empty list, so categories that never report
            // stay empty and later loops skip them.
            mJunkTypeList = new ArrayList<>();
            //initial Junktype data
            for (int i = 0; i < TOTAL_JUNKTYPE; i++) {
                JunkType junkType = new JunkType();
                junkType.setJunkType(i);
                junkType.setChecked(true);
                List<BaseJunk> baseJunkList = new ArrayList<>();
                junkType.setBaseJunkList(baseJunkList);
                mJunkTypeList.add(junkType);
            }
            initAdapter();
            // Binding leads to ScanServiceConnection.onServiceConnected, which starts the file
            // scan; running apps are requested separately and arrive in onAppsGot.
            Intent intent = new Intent(this, CleanService.class);
            bindService(intent, mScanServiceConnection, Context.BIND_AUTO_CREATE);

            mPresenter.getRunningApps();
            mProgressAnimHelper.startProgressAnim();
            mSizeAnimHelper.start();

            isClean = true;
            showExitDialog = true;
        }

        // Whichever path ran, the result close button goes through the same Back handling.
        mResultClose.setOnClickListener(v -> onBackPressedSupport());
    }

    /**
     * Runtime permissions exist only from Android M, so older versions never show the permission
     * screen.
     */
    private boolean isRequestPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !PermissionUtil.hasPermission(this, PermissionUtil.PERMISSIONS_STORAGE);
    }

    /**
     * Shared end step for both paths. With directClean false it is reached through mResultDelay
     * after the item animation: it runs the deletion and shows the freed size. With true it only
     * shows the optimal-status text and starts the completion animation itself, because no size
     * count-down will start it.
     */
    private void startResult(boolean directClean) {
        if (mPresenter.getCanceled()) {
            return;
        }
        if (!directClean) {
            doClean();
        }

        String freeSpace = !directClean ? getString(R.string.memory_boost_result_size, StorageUtils.convertStorage(mCurrentSize))
                : getString(R.string.clean_reached_optimal_status);

        if (directClean) {
            showCleanCompleteAnim();
        }

        mClearResultSizeTv.setText(freeSpace);
        mClearResultSizeTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showApkFiles(List<BaseJunk> junks, long size) {
        // Only the first report fills slot 4 and adds its size; a later report just sets the flag
        // again and calls updateScanSize(0), which still re-runs the completion check.
        if (!isApkListAdded && mJunkTypeList.size() > 4) {
            JunkType junkType = mJunkTypeList.get(4);
            if (junkType != null) {
                junkType.setJunkTypeSize(size);
                junkType.setBaseJunkList(junks);
                junkType.setLoaded(true);
            }
            mExpandableAdapter.notifyDataSetChanged();
            isApkListAdded = true;
            updateScanSize(size);
        } else {
            isApkListAdded = true;
            updateScanSize(0);
        }
    }

    @OnClick(R.id.clean_permission_btn)
    public void onPermissionBtnClick() {
        PermissionUtil.requestPermission(this, PermissionUtil.PERMISSIONS_STORAGE, PermissionUtil.CODE_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On a grant, other screens are told through the event bus and the flow restarts from the
        // permission check; on a denial the permission layout simply stays.
        PermissionUtil.setOnRequestResult(this, requestCode, permissions, grantResults,
                new PermissionUtil.RequestPermissionCallback() {
                    @Override
                    public void onSuccess() {
                        BusUtils.post(new StoragePermissionGotEvent());
                        initCleanFlow();
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    @OnClick(R.id.clean_scan_clean_btn)
    public void onCleanClick() {
        // Back is blocked during the cleaning animation, and the pending auto-press countdown is
        // cancelled so it cannot fire again.
        mCanBack = false;

        RxJavaUtils.dispose(mCountDownDisposable);

        int frequency = DevicePrefMemoryHelper.getAdsConfig().getCleanResultFrequency();
        AdStatistics.sendInterAdChanceEvent("clean", frequency);
        boolean succuss = InterstitialController21.get().preload(this, R.array.common_interstitial, new BaseAdsListener.AdsListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showResultView();
            }
        },frequency);
        if (!succuss) {
            AdStatistics.sendInterAdChanceFailedEvent("clean", frequency);
        }

        initNativeAds();

        // The scan views are hidden and replaced by a second list that holds only the checked
        // items, which is then emptied row by row.
        mProgressbar.setVisibility(View.GONE);
        mProgressbarTextLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mCleanButton.setVisibility(View.GONE);
        mDatas = getCheckedItem();
        mCleanRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCleanRecyclerView.setItemAnimator(new SlideInLeftAnimator());
        mCleanAdapter = new CleanAdapter(R.layout.clean_second_item, mDatas);
        mCleanRecyclerView.addItemDecoration(new CommonItemLinearDecoration(0,
                0,
                0,
                DeviceUtils.dpToPx(10)));
        mCleanRecyclerView.setAdapter(mCleanAdapter);
        mCleanRecyclerView.setVisibility(View.VISIBLE);

        // Rows start to disappear now, and startResult(false) runs after the computed item
        // duration, which is also the length of the size count-down.
        startItemRemove();
        mItemAnimDuration = getItemAnimDuration();
        mCleanRecyclerView.postDelayed(mResultDelay, mItemAnimDuration);

        startSizeAnim();

        // The presenter gets the pre-clean total before startResult(false) runs doClean.
        mPresenter.setJunkSizeTotal(mCurrentSize);

        mResultSizeTxt.setText(StorageUtils.convertStorage(mCurrentSize));

        // From here on, Back no longer asks for confirmation; mCanBack decides it instead.
        showExitDialog = false;
    }

    private void startSizeAnim() {
        // Counts the shown size from mCurrentSize down to 0 over mItemAnimDuration. The labels
        // change only when convertStorage gives exactly a value and a unit. Reaching 0 crossfades
        // to the finished background, and the end of the animation starts showCleanCompleteAnim.
        mSizeAnim = ValueAnimator.ofFloat(mCurrentSize, 0);
        mSizeAnim.setDuration(mItemAnimDuration);
        mSizeAnim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            long longValue = (long) value;
            String[] split = StorageUtils.convertStorage(longValue).split(" ");
            if (split.length == 2) {
                mScanSizeView.setText(split[0]);
                mScanUnitView.setText(split[1]);
            }
            setCompleteTopBgRes(mScanTopView, longValue);
        });
        mSizeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showCleanCompleteAnim();
            }
        });
        mSizeAnim.start();
    }

    private void showCleanCompleteAnim() {
        mScanSizeView.setVisibility(View.GONE);
        mScanUnitView.setVisibility(View.GONE);

        // Hides the number, grows the top area from its current height to the full screen height
        // in 300 ms, and then plays the result animation.
        int screenHeight = DeviceUtils.getScreenHeight(this);
        mScanTopAnim = ValueAnimator.ofFloat(mScanTopView.getHeight(), screenHeight);
        mScanTopAnim.setDuration(300);
        mScanTopAnim.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    mScanTopView.getLayoutParams();
            layoutParams.height = (int) value;
            layoutParams.setMargins(0, 0, 0, 0);
            mScanTopView.setLayoutParams(layoutParams);
        });
        mScanTopAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                mClearResultGifIv.show(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // After the result animation, the interstitial is shown at once if it has
                        // loaded; otherwise tryShowAdAgain waits and decides. CleanEvent is posted
                        // either way, and a direct clean records the clean time here because
                        // doClean did not run.
                        BaseAdsListener baseAdsListener = InterstitialController21.get().getAds(R.array.common_interstitial);
                        isInterLoaded = (baseAdsListener != null) && baseAdsListener.isLoaded();
                        BusUtils.post(new CleanEvent());
                        if(mDirectClean){
                            mPresenter.setLastCleanTime();
                        }

                        if (isInterLoaded) {
                            // Back is allowed again before the ad takes over, and any open exit
                            // dialog is closed.
                            mCanBack = true;
                            dismissDialog();
                            InterstitialController21.get().show(R.array.common_interstitial);
                            AdStatistics.sendInterAdChanceShowEvent("clean");
                        } else {
                            tryShowAdAgain();
                        }
                    }
                });
            }
        });
        mScanTopAnim.start();
    }

    private void tryShowAdAgain() {
        // A single retry after 3000 ms: if the ad has loaded by then it is shown and its close
        // listener leads to the result; otherwise the result card is shown directly. onDestroy
        // disposes mAdDelay, so this cannot fire after the activity ends.
        mAdDelay = RxUtils.runOnUiDelay(() -> {
            BaseAdsListener baseAdsListener = InterstitialController21.get().getAds(R.array.common_interstitial);
            isInterLoaded = (baseAdsListener != null) && baseAdsListener.isLoaded();
            mCanBack = true;

            if (isInterLoaded) {
                dismissDialog();
                InterstitialController21.get().show(R.array.common_interstitial);
                AdStatistics.sendInterAdChanceShowEvent("clean");
            } else {
                dismissDialog();
                showResultView();
            }
        }, 3000);
    }

    private void doClean() {
        // Types 0 and 3 are left out of the file deletion; slot 3 holds running processes, which
        // doBoost handles through mBoosts instead.
        List<JunkType> cloneList = new ArrayList<>();
        for (JunkType junkType : mJunkTypeList) {
            if (junkType.getJunkType() == 0 || junkType.getJunkType() == 3) {
                continue;
            }
            cloneList.add(junkType);
        }

        JunkModel junkModel = new JunkModel();
        junkModel.setFileJunks(cloneList);
        junkModel.setMemoryJunks(mBoosts);

        mPresenter.startCleanJunk(mCleanService, cloneList);

        mPresenter.doBoost(mBoosts);

        mPresenter.destroyJunkCaches();

        // The last clean time is recorded only when no listed item was unchecked, so a partial
        // clean leaves the clean still due.
        if (isAllJunkChecked()) {
            mPresenter.setLastCleanTime();
        }
    }

    private boolean isAllJunkChecked() {
        // Empty or null lists are skipped, so when every list is empty the result is true. The
        // first unchecked item ends both loops.
        boolean result = true;
        for (JunkType junkType : mJunkTypeList) {
            List<BaseJunk> baseJunkList = junkType.getBaseJunkList();
            if (baseJunkList == null || baseJunkList.isEmpty()) {
                continue;
            }
            for (BaseJunk baseJunk : baseJunkList) {
                if (!baseJunk.isChecked()) {
                    result = false;
                    break;
                }
            }
            if (!result) break;
        }
        return result;
    }

    private long getItemAnimDuration() {
        int size = mDatas.size();
        long duration = 0;
        // Up to three rows, the time is one 400 ms step per row plus one more: 0 rows give 400 ms,
        // 2 rows give 1200 ms and 3 rows give 1600 ms. Four or more rows are capped at 1900 ms.
        if (size <= 3) {
            duration = (size + 1) * 400;
        } else {
            duration = 1900;
        }
        return duration;
    }

    private void startItemRemove() {
        // Every 400 ms the top row is removed. After the third removal the ticker stops and, 500
        // ms later, startItemAnim slides the remaining visible rows out; if mDatas is empty before
        // three removals, the ticker just stops.
        mItemRemoveSub = Flowable.interval(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer().subscribe(aLong -> {
                    mCleanAdapter.removeItem(0);
                    mRemoveCount++;
                    if (mRemoveCount == 3) {
                        mItemRemoveSub.dispose();
                        mCleanRecyclerView.postDelayed(mItemDelay, 500);
                    } else if (mDatas.isEmpty()) {
                        mItemRemoveSub.dispose();
                    }
                });
    }

    private void startItemAnim() {
        // Staggers a slide to the left over each visible row. The delay step is 400 divided by the
        // last visible position, minus 10 when that is above 30: with lastPosition 8 the step is
        // 50, then 40, so row 3 starts at 120 ms. With lastPosition 0 the step is 40, then 30.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mCleanRecyclerView.getLayoutManager();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        int duration = lastPosition != 0 ? 400 / lastPosition : 40;
        if (duration > 30) {
            duration -= 10;
        }
        // Rows that are not laid out are skipped; the animators build up in mAnimators and all
        // start together in one set.
        for (int i = 0; i <= lastPosition; i++) {
            View child = layoutManager.findViewByPosition(i);
            if (child == null) {
                continue;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(child, "translationX", -child.getWidth());
            animator.setDuration(400);
            animator.setStartDelay(i * duration);
            mAnimators.add(animator);
        }
        mAnimatorset = new AnimatorSet();
        mAnimatorset.playTogether(mAnimators);
        mAnimatorset.start();
    }

    /**
     * Turns every checked, non-null item into a CleanModel whose type is its slot index, keeping
     * the category order; the result fills the cleaning list and sets its timing.
     */
    private List<CleanModel> getCheckedItem() {
        List<CleanModel> cleanModels = new ArrayList<>();
        for (int i = 0; i < mJunkTypeList.size(); i++) {
            JunkType junkType = mJunkTypeList.get(i);
            List<BaseJunk> baseJunkList = junkType.getBaseJunkList();
            if (baseJunkList.isEmpty()) {
                continue;
            }
            for (BaseJunk item : baseJunkList) {
                if (item == null || !item.isChecked()) {
                    continue;
                }
                CleanModel cleanModel = new CleanModel();
                cleanModel.setType(i);
                cleanModel.setAppName(item.getAppName());
                cleanModel.setIcon(item.getIcon());
                cleanModel.setSize(item.getJunkFileSize());
                cleanModel.setPkgName(item.getPackageName());
                cleanModel.setJunkFileName(item.getJunkFileName());
                cleanModels.add(cleanModel);
            }
        }
        return cleanModels;
    }

    @Override
    public void showTempFiles(List<BaseJunk> junks, long size) {
        // Same first-report rule as showApkFiles, for slot 5.
        if (!isTempListAdded && mJunkTypeList.size() > 5) {
            JunkType junkType = mJunkTypeList.get(5);
            if (junkType != null) {
                junkType.setJunkTypeSize(size);
                junkType.setBaseJunkList(junks);
                junkType.setLoaded(true);
            }
            mExpandableAdapter.notifyDataSetChanged();
            isTempListAdded = true;
            updateScanSize(size);
        } else {
            isTempListAdded = true;
            updateScanSize(0);
        }
    }

    @Override
    public void showAppSystemCaches(List<BaseJunk> junks, long size) {
        //not using
    }

    @Override
    public void showAppCaches(List<BaseJunk> junks, long size) {
        // Same first-report rule, for slot 1.
        if (!isAppCacheListAdded && mJunkTypeList.size() > 1) {
            JunkType junkType = mJunkTypeList.get(1);
            if (junkType != null) {
                junkType.setJunkTypeSize(size);
                junkType.setBaseJunkList(junks);
                junkType.setLoaded(true);
            }
            mExpandableAdapter.notifyDataSetChanged();
            isAppCacheListAdded = true;
            updateScanSize(size);
        } else {
            isAppCacheListAdded = true;
            updateScanSize(0);
        }
    }

    @Override
    public void showResidualFiles(List<BaseJunk> junks, long size) {
        // Fills slot 2 on every call but neither adds to mCurrentSize nor sets a flag, so residual
        // files have no effect on when the scan counts as finished.
        JunkType junkType = mJunkTypeList.get(2);
        if (junkType != null) {
            junkType.setJunkTypeSize(size);
            junkType.setBaseJunkList(junks);
            junkType.setLoaded(true);
        }
        mExpandableAdapter.notifyDataSetChanged();
    }

    @Override
    public void showScanPath(String path) {
        // The latest path is always stored, but only one ticker runs: while it is alive, later
        // calls just replace the path it reads.
        mCurrentPath = path;
        if (mPathSub != null && !mPathSub.isDisposed()) {
            return;
        }
        // Every 10 ms the label shows the latest path, and a path longer than 20 characters is
        // shown without its first 20 characters. After more than 1500 ticks, about 15 seconds at
        // this rate, the ticker disposes itself.
        mPathSub = Flowable.interval(0, 10, TimeUnit.MILLISECONDS).onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    if (mCurrentPath != null) {
                        int length = mCurrentPath.length();
                        String pathText = length > 20 ? mCurrentPath.substring(20) : mCurrentPath;
                        mScanPathView.setText(pathText);
                    }
                    mCounter++;
                    if (mCounter > 1500 && mPathSub != null && !mPathSub.isDisposed()) {
                        mPathSub.dispose();
                    }
                });
    }

    @Override
    public void showScanSize(final int index, final long size) {
        // Adds a partial size for one category to that slot's temp counter through RxPool.runOnUi.
        // An index past the end of the list is ignored, and the adapter is refreshed only if it
        // exists.
        RxPool.runOnUi(new BaseConsumerNext() {
            @Override
            public void accept(Object o) {
                super.accept(o);

                if (mJunkTypeList.size() <= index) {
                    return;
                }
                JunkType junkType = mJunkTypeList.get(index);
                if (junkType != null) {
                    junkType.setTempJunkSize(junkType.getTempJunkSize() + size);
                }
                if (mExpandableAdapter != null) {
                    mExpandableAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onAppsGot(List<BoostItem> result) {
        // mBoosts keeps the full result for doBoost. The shown list is filtered by
        // getShowingBoostsWithoutIgnore and again by type, and each shown app starts checked with
        // its process size.
        mBoosts.clear();
        mBoosts.addAll(result);
        List<BaseJunk> baseJunks = new ArrayList<>();
        List<BoostItem> apps = DataUtils.getShowingBoostsWithoutIgnore(result);
        for (BoostItem item : apps) {
            if (item.getType() == BoostItem.PROCESS_TYPE_IGNORE) {
                continue;
            }
            BaseJunk junk = new BaseJunk();
            junk.setAppName(item.getAppName());
            junk.setPackageName(item.getPkgName());
            junk.setJunkFileSize(item.getProcessSize());
            junk.setChecked(true);
            mMemoryJunkSize += item.getProcessSize();
            baseJunks.add(junk);
        }
        showMemoryJunk(baseJunks, mMemoryJunkSize);
    }

    private void showMemoryJunk(List<BaseJunk> junks, long size) {
        // Guard for a list without slot 3: the flag is still set so that the scan can finish.
        if (mJunkTypeList.size() <= 3) {
            isMemoryListAdded = true;
            updateScanSize(0);
            return;
        }
        JunkType junkType = mJunkTypeList.get(3);
        if (junkType != null) {
            junkType.setJunkTypeSize(size);
            junkType.setBaseJunkList(junks);
            junkType.setLoaded(true);
        }
        if (mExpandableAdapter != null) {
            mExpandableAdapter.notifyDataSetChanged();
        }
        isMemoryListAdded = true;
        updateScanSize(size);
    }

    /**
     * Slot 0 and residual files are not needed for this check.
     */
    private boolean isAllAdded() {
        return isAppCacheListAdded
                && isApkListAdded
                && isTempListAdded
                && isMemoryListAdded;
    }

    private void expandJunkList() {
        // If every slot is empty there is nothing to clean, so startResult(true) plays the
        // completion animation. Otherwise each non-empty group is expanded by its type number,
        // which equals its position because the slots were made in index order. The progress bar
        // then finishes in 200 ms from wherever it stands.
        boolean isLowGrade = true;

        for (JunkType junkType : mJunkTypeList) {
            List<BaseJunk> baseJunks = junkType.getBaseJunkList();
            if (baseJunks.size() > 0) {
                isLowGrade = false;
                break;
            }
        }

        if (isLowGrade) {
            startResult(true);
        } else {
            for (JunkType junkType : mJunkTypeList) {
                List<BaseJunk> baseJunks = junkType.getBaseJunkList();
                if (baseJunks.size() > 0) {
                    mRecyclerView.expandGroup(junkType.getJunkType());
                }
            }
        }
        mProgressAnimHelper.setFinish(mProgressbar.getProgress(), 200);
    }

    private void setTopBgRes(View view, long size) {
        // Thresholds in bytes: 209715200 is 200 × 1024 × 1024 and 524288000 is 500 × 1024 × 1024.
        // Below the first nothing changes, and each tier fades in over 200 ms the first time it is
        // reached. A size that jumps straight past the second threshold skips the first
        // transition.
        if (size >= 209715200L && size < 524288000L) {
            if (Utils.isNull(mScanAnimTb1)) {
                mScanAnimTb1 = new TransitionDrawable(new Drawable[]{
                        ResourceUtils.getDrawable(BG_RES[0]),
                        ResourceUtils.getDrawable(BG_RES[1])});
                view.setBackgroundDrawable(mScanAnimTb1);
                mScanAnimTb1.startTransition(200);
            }
        } else if (size >= 524288000L) {
            if (Utils.isNull(mScanAnimTb2)) {
                mScanAnimTb2 = new TransitionDrawable(new Drawable[]{
                        ResourceUtils.getDrawable(BG_RES[1]),
                        ResourceUtils.getDrawable(BG_RES[2])});
                view.setBackgroundDrawable(mScanAnimTb2);
                mScanAnimTb2.startTransition(200);
            }
        }
    }

    private void setCompleteTopBgRes(View view, long size) {
        // When the counted-down size reaches 0, fades from the current background to the finished
        // one; each such call builds a new transition.
        if (size == 0) {
            TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{
                    view.getBackground(),
                    ResourceUtils.getDrawable(BG_RES[3])});
            view.setBackgroundDrawable(drawable);
            drawable.startTransition(200);
        }
    }

    private void updateScanSize(long size) {
        // Adds the size of one category. Once all four flags are set, the size animation gets its
        // final value and a three-step countdown starts on the clean button, which presses it at 0
        // only if it is enabled. Until then the size animation just moves toward the new total.
        mCurrentSize += size;
        if (isAllAdded()) {
            mSizeAnimHelper.setFinish(mCurrentSize);

            mCountDownDisposable = DateUtil.countDown(3)
                    .subscribe(integer -> {
                        mCleanButton.setText(ResourceUtils.resourceString(R.string.clean_btn_text_second, integer));
                        if (integer == 0 && mCleanButton.isEnabled()) {
                            mCleanButton.performClick();
                        }
                    });
        } else {
            mSizeAnimHelper.update(mCurrentSize);
        }
        // Called on every report, but it acts only once all flags are set.
        finishScanning();
    }

    private void finishScanning() {
        // Finishing order: expand groups (or go to the result when all are empty), stop the path
        // ticker, show the button after 200 ms, replace mCurrentSize with the checked total, mark
        // progress done, and publish the lists to DataHelper.
        if (isAllAdded()) {
            expandJunkList();
            clearSubscription();
            mCleanButton.postDelayed(this::animShowBtn, 200);
            updateJunkSize(true);
            updateTopLayout();
            DataHelper.getInstance().setJunkTypeList((ArrayList<JunkType>) mJunkTypeList);
        }
    }

    private void animShowBtn() {
        // Starts the button two heights below its place and lets an underdamped spring pull it
        // back to 0, so it overshoots before settling.
        mCleanButton.setTranslationY(mCleanButton.getHeight() * 2);
        SpringAnimation animation = new SpringAnimation(mCleanButton, SpringAnimation.TRANSLATION_Y,
                0);
        animation.getSpring().setStiffness(200);
        animation.getSpring().setDampingRatio(0.5f);
        animation.start();
        mCleanButton.setVisibility(View.VISIBLE);
    }

    private void updateTopLayout() {
        mProgressbar.setProgress(100);
        mScanPathView.setVisibility(View.GONE);
        mSelectedSizeView.setVisibility(View.VISIBLE);
    }

    private void updateJunkSize(boolean showTotalSize) {
        // mCurrentSize is recomputed from the checked items rather than adjusted, and the clean
        // button is enabled only when it is above 0, so the countdown cannot auto-press when
        // nothing is selected.
        mCurrentSize = mPresenter.getCheckedSize(mJunkTypeList);
        if (showTotalSize) {
            setSizeAndUnit(mScanSizeView, mScanUnitView, mCurrentSize);
        }
        mSelectedSizeView.setText(getString(R.string.clean_selected_size,
                StorageUtils.convertStorage(mCurrentSize)));
        mCleanButton.setEnabled(mCurrentSize > 0);
    }

    /**
     * Package-visible so that ScanServiceConnection can stop the path ticker when the service
     * reports its own destruction.
     */
    final void clearSubscription() {
        if (mPathSub != null && !mPathSub.isDisposed()) {
            mPathSub.dispose();
        }
    }

    private void setSizeAndUnit(TextView sizeView, TextView unitView, long size) {
        // The background tier follows mCurrentSize, not the size argument being drawn. The labels
        // are split on the space in convertStorage's output; any other shape is shown whole in the
        // size label.
        setTopBgRes(mScanTopView, mCurrentSize);
        String[] valueAndUnit = StorageUtils.convertStorage(size).split(" ");
        if (valueAndUnit.length == 2) {
            String value = valueAndUnit[0];
            String unit = valueAndUnit[1];
            sizeView.setText(value);
            unitView.setText(unit);
        } else {
            sizeView.setText(StorageUtils.convertStorage(size));
        }
    }

    /**
     * Uses the toolbar as the action bar, with the Up arrow and no title; onOptionsItemSelected
     * handles Up.
     */
    protected void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //Up
            actionBar.setDisplayHomeAsUpEnabled(true);
            //Title
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }


    private void initAdapter() {
        WeakReference<BaseActivity> reference = new WeakReference<>(this);

        mExpandableAdapter = new ExpandableAdapter(reference.get(), mJunkTypeList,
                mRecyclerView);
        // A checkbox change adds or subtracts the item size from mCurrentSize, then
        // updateJunkSize(false) recalculates it from the checked items and refreshes the
        // selected-size text and the button without touching the big number.
        mExpandableAdapter.setGroupCheckBoxChangedListener((size, check) -> {
            if (!check) {
                size = -size;
            }
            mCurrentSize += size;
            updateJunkSize(false);
        });
        mExpandableAdapter.setChildCheckBoxChangedListener((size, check) -> {
            if (!check) {
                size = -size;
            }
            mCurrentSize += size;
            updateJunkSize(false);
        });
        mRecyclerView.setAdapter(mExpandableAdapter);

        mRecyclerView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            //如果列表中的数据大小不够，直接返回
            if (mJunkTypeList.size() <= groupPosition) {
                return true;
            } else {
                List<BaseJunk> baseJunkList = mJunkTypeList.get(groupPosition).getBaseJunkList();
                if (baseJunkList.isEmpty()) {
                    return true;
                }
            }

            RxJavaUtils.dispose(mCountDownDisposable);
            mCleanButton.setText(ResourceUtils.resourceString(R.string.clean_btn_text, ""));
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            } else {
                parent.expandGroup(groupPosition);
            }

            return true;
        });

        mRecyclerView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            BaseJunk junk = null;
            if (groupPosition != 0
                    && groupPosition != 3) {
                junk = mJunkTypeList.get(groupPosition).getBaseJunkList().get(childPosition);
            }
            // Returning false leaves child clicks to the list's default handling.
            return false;
        });

        //FloatTitle
        View titleView = getLayoutInflater().inflate(R.layout.clean_first_item,
                mRecyclerView, false);
        // The docking header is one inflated view reused for every group, redrawn by
        // updateFloatHeader.
        mRecyclerView.setDockingHeader(titleView,
                (plusView, groupPosition, groupId)
                        -> mExpandableAdapter.updateFloatHeader(plusView, groupPosition));

    }

    @Override
    public void setPresenter(CleanContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onEnd() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service's onDestroy is called and its listener cleared only if the service connected;
        // the binding is released whenever the scan path made it.
        RxJavaUtils.dispose(mAdDelay);
        RxJavaUtils.dispose(mCountDownDisposable);
        clearSubscription();
        if (Utils.isNotNull(mPresenter)) {
            mPresenter.unsubscribe();
        }
        mExpandableAdapter = null;
        if (mCleanService != null) {
            mCleanService.onDestroy();
            mCleanService.setOnServiceDestroyListener(null);
        }
        if (isClean) {
            unbindService(mScanServiceConnection);
        }
        if (mCleanningView != null) {
            mCleanningView.stop();
        }
        if (mProgressAnimHelper != null) {
            mProgressAnimHelper.stop();
        }

        if (mSizeAnimHelper != null) {
            mSizeAnimHelper.stop();
        }

        if (mItemRemoveSub != null) {
            mItemRemoveSub.dispose();
        }

        if (mCleanRecyclerView != null) {
            mCleanRecyclerView.removeCallbacks(mItemDelay);
            mCleanRecyclerView.removeCallbacks(mResultDelay);
        }

        // Listeners are removed before end() because ending an animator fires onAnimationEnd,
        // which would otherwise start the completion animation or the ad step on a destroyed
        // activity.
        if (mSizeAnim != null && mSizeAnim.isRunning()) {
            mSizeAnim.removeAllListeners();
            mSizeAnim.end();
            mSizeAnim = null;
        }

        if (mScanTopAnim != null && mScanTopAnim.isRunning()) {
            mScanTopAnim.removeAllListeners();
            mScanTopAnim.end();
            mScanTopAnim = null;
        }

        if (mAnimatorset != null && mAnimatorset.isRunning()) {
            mAnimatorset.end();
        }

        if (mResult != null) {
            mResult.onClose();
        }
    }

    private void initNativeAds() {
        // Here isGuideShown is true when the guide was already shown today or when
        // isHoroscopeDefaultLauncher returns true; the result card's close action finishes the
        // activity.
        boolean isGuideShown = DateUtil.isSameDay(DevicePrefHelper.getGuideCleanTime(),
                System.currentTimeMillis())
                || GuideUtil.isHoroscopeDefaultLauncher(this);

        ResultModel resultModel = new ResultModel(ResultModel.TYPE_CLEAN, false,
                        R.array.common_native, R.layout.item_native_ad_clean_complete, isGuideShown,
                        view -> {
            finish();
        });
        mResult.setResultModel(resultModel);
    }

    private void showResultView() {
        // The guide replaces the ad area at most once per day, and never when
        // isHoroscopeDefaultLauncher returns true; its time is saved before it is shown.
        boolean isGuideShown = !DateUtil.isSameDay(DevicePrefHelper.getGuideCleanTime(),
                System.currentTimeMillis());
        isGuideShown = isGuideShown && !GuideUtil.isHoroscopeDefaultLauncher(this);
        if (isGuideShown) {
            DevicePrefHelper.putGuideCleanTime(System.currentTimeMillis());
            showGuideView(true);
        }
        CommonStatistics.sendEvent("clean_result_show");
        mResult.showResult();
        showNativeAnim();
    }

    private void showGuideView(boolean showAd) {
        // showAd is passed to CleanGuideView, and closing the guide finishes the activity.
        CleanGuideView guideView = new CleanGuideView(this, showAd);
        guideView.setListener(v -> {
            finish();
        });
        guideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // All views are removed first, so the guide takes the ad's place instead of appearing
        // beside it.
        mResult.getAdLayout().removeAllViews();
        mResult.getAdLayout().addView(guideView);
    }

    private void showNativeAnim() {
        // The result card slides up from 450 dp below, after a 1000 ms delay and over 400 ms. It
        // becomes visible when the slide starts; when the slide ends, the close button and the
        // result size take the place of the animation and its text.
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DeviceUtils.dpToPx(450), 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mResult, holder);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mResult.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mResultClose.setVisibility(View.VISIBLE);
                mClearResultGifIv.setVisibility(View.INVISIBLE);
                mClearResultSizeTv.setVisibility(View.INVISIBLE);
                mResultSizeTxt.setVisibility(View.VISIBLE);
                // The description line appears only after a scan, as isClean records.
                mResultDescTxt.setVisibility(isClean ? View.VISIBLE : View.GONE);
            }
        });
        animator.setDuration(400);
        animator.setStartDelay(1000);
        animator.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressedSupport();
                break;
            default:
                break;
        }
        // Every menu item is reported as handled, including the ones that do nothing.
        return true;
    }

    private void dismissDialog() {
        if (mAlerDialog != null && mAlerDialog.isShowing()) {
            mAlerDialog.dismiss();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back is decided in this order: during a scan, a confirmation dialog that cannot be
        // cancelled; while cleaning, nothing; afterwards the result card may consume it, fading
        // the close button out; otherwise the normal Back action.
        if (showExitDialog) {
            mAlerDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.function_exit_content))
                    .setPositiveButton(getString(R.string.common_yes), (dialog, i) -> finish())
                    .setNegativeButton(R.string.common_no, (dialog, i) -> dialog.dismiss())
                    .setCancelable(false)
                    .show();
            return;
        }

        if (!mCanBack) {
            return;
        }

        if (mResult != null && mResult.handleBack()) {
            mResultClose.animate().alpha(0).setDuration(400)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The listener can run after the activity has finished, so the view is
                            // changed only while the activity is alive.
                            if (!isFinishing() && !isDestroyed()) {
                                mResultClose.setVisibility(View.GONE);
                            }
                        }
                    }).start();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void releaseResources() {

    }
}
