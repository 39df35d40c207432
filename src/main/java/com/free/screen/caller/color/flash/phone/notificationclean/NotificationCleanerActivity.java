/*
 * Shows the notifications captured from other apps, grouped by day, and lets the user clear them
 * one at a time or all at once; clearing all plays a rotating animation followed by an
 * interstitial ad or a result card. At start-up it shows either a permission page, when
 * notification-listener access or the manager switch is off, or the list page. The list is filled
 * by updateList, which subscribes to NotifyDataImpl and runs again whenever the
 * NotifyManagerHelper observable reports an update. Every removal is written back through
 * changeMessages, which stores a new NotifyModel and then calls NotifyManagerHelper.updateModel.
 * The activity registers as an observer in onCreate and unregisters in onDestroy.
 */
package com.free.screen.caller.color.flash.phone.notificationclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.result.ResultModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.notificationclean.adapter.NotificationListAdapter;
import com.free.screen.caller.color.flash.phone.notificationclean.adapter.decoration.GroupItem;
import com.free.screen.caller.color.flash.phone.notificationclean.adapter.decoration.GroupItemDecoration;
import com.free.screen.caller.color.flash.phone.notificationclean.helper.NotifyItemTouchHelperCallback;
import com.free.screen.caller.color.flash.phone.notificationclean.utils.NotificationDataUtils;
import com.free.screen.caller.color.flash.phone.notificationclean.utils.TimeUtils;
import com.free.screen.caller.color.flash.phone.notify.NotifyManager;
import com.free.screen.caller.color.flash.phone.notify.notifysource.NotifyData;
import com.free.screen.caller.color.flash.phone.notify.notifysource.NotifyDataImpl;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.NotifyAppMessage;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.NotifyModel;
import com.free.screen.caller.color.flash.phone.notify.receiver.NotifyManagerHelper;
import com.free.screen.caller.color.flash.phone.notify.receiversource.NotifyManagerData;
import com.free.screen.caller.color.flash.phone.ui.guide.CleanGuideView;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.widget.CommonResult;
import com.free.screen.caller.color.flash.phone.unread.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.SVGUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.AdStatistics;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.LauncherAppState;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the drag/swipe starter for the adapter and as a java.util.Observer of
 * NotifyManagerHelper, so list refreshes arrive through update().
 */
public class NotificationCleanerActivity extends BaseActivity implements NotificationListAdapter.OnStartDragListener, Observer {

    @BindView(R.id.rv_notification)
    RecyclerView rvNotification;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_clear_all)
    Button btnClearAll;
    private NotificationListAdapter notificationListAdapter;
    /**
     * Set only when a non-empty list arrives in updateList, and then shared by the group
     * decoration, onPosition and the adapter, which is given the same list.
     */
    private List<NotifyAppMessage> mNotifyAppMessages;

    @BindView(R.id.iv_goto_settings)
    ImageView ivGotoSettings;
    @BindView(R.id.toolbar_no)
    Toolbar noToolbar;
    @BindView(R.id.svg_notification)
    SVGAImageView svgNotification;
    @BindView(R.id.layout_have_permission)
    ConstraintLayout haveLayout;
    @BindView(R.id.layout_no_have_permission)
    RelativeLayout noHaveLayout;
    @BindView(R.id.tv_hide_content)
    TextView tvHideContent;
    @BindView(R.id.tv_never)
    TextView tvNever;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.fl_clear_result)
    ConstraintLayout flClearResult;
    @BindView(R.id.img_anim)
    ImageView imgAnim;
    @BindView(R.id.tv_anim)
    TextView tvAnim;
    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;
    @BindView(R.id.img_notificationcleaner_bac)
    ImageView imgNotificationcleanerBac;
    @BindView(R.id.common_result)
    CommonResult mResult;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.pl_parent)
    PercentRelativeLayout plParent;
    @BindView(R.id.tv_result)
    TextView tvResult;
    /**
     * Poll that runs while listener permission is being granted in settings; created in onPause
     * and disposed in unSubscribe or onDestroy.
     */
    private Disposable subscription;
    /**
     * Collects the list subscriptions from updateList; each refresh adds another one.
     */
    private CompositeDisposable mSubscriptions = new CompositeDisposable();
    private ItemTouchHelper mItemTouchHelper;

    /**
     * One-shot guards for the chained fade-ins in setAnim, because update listeners fire on every
     * frame; they stay true for the life of the instance.
     */
    private boolean isBackA = false;
    private boolean isBackB = false;
    private NotifyData mData = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with deleteObserver in onDestroy so the helper stops calling update() on a
        // destroyed activity.
        NotifyManagerHelper.getInstance(this).addObserver(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_notification_clean;
    }

    @Override
    protected void initView() {

        // setupNoPermissionToolbar runs second, so the support action bar ends up being noToolbar;
        // mToolbar keeps its own back-navigation listener.
        setupToolbar(mToolbar);
        setupNoPermissionToolbar();
        initRv();
        checkNotificationPermission();
        // Starts in the empty state; showEmpty(false) is called only once updateList delivers a
        // non-empty list.
        showEmpty(true);
        initNativeAds();
    }


    @Override
    protected void onViewReady() {

    }



    private void checkNotificationPermission() {
        // Either missing notification-listener access or a disabled manager switch leads to the
        // permission page, so both must be on to see the list.
        if (!Utils.isNotificationListenerEnabled(this) || !NotifyDataImpl.getInstance(this).isManagerSwitch()) {
            haveLayout.setVisibility(View.GONE);
            noHaveLayout.setVisibility(View.VISIBLE);
            setAnim();
            CommonStatistics.sendEvent("notificationclean_permisspage_show");
        } else {
            changeStatusBarColor(false, R.color.notification_bg);
            haveLayout.setVisibility(View.VISIBLE);
            noHaveLayout.setVisibility(View.GONE);

        }
    }


    /**
     * Chains three steps: the first text fades in over 500 ms, the second starts when the first
     * passes half its fraction (about 250 ms), and the SVGA animation starts when the second
     * passes half, so each step begins roughly 250 ms after the previous one.
     */
    private void setAnim() {
        ObjectAnimator hideContentObjectAnimator = ObjectAnimator.ofFloat(tvHideContent, "alpha", 0f, 1f);
        ObjectAnimator neverObjectAnimator = ObjectAnimator.ofFloat(tvNever, "alpha", 0f, 1f);
        hideContentObjectAnimator.setDuration(500);
        neverObjectAnimator.setDuration(500);
        tvHideContent.setVisibility(View.VISIBLE);
        hideContentObjectAnimator.start();
        hideContentObjectAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            if (fraction > 0.5) {
                if (this.isBackA) {
                    return;
                }
                this.isBackA = true;
                tvNever.setVisibility(View.VISIBLE);
                neverObjectAnimator.start();
            }
        });

        neverObjectAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            if (fraction > 0.5) {
                if (this.isBackB) {
                    return;
                }
                this.isBackB = true;
                svgNotification.setVisibility(View.VISIBLE);
                // Plays once, so onFinished fires a single time and then reveals the background
                // image.
                svgNotification.setLoops(1);
                SVGUtils.setSVGAResources("notification.svga", svgNotification);
            }
        });

        svgNotification.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                imgNotificationcleanerBac.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

    }

    /**
     * Wires the adapter, swipe/drag handling and the day-header decoration to the same
     * RecyclerView, then routes item clicks and removals back into this activity.
     */
    private void initRv() {
        notificationListAdapter = new NotificationListAdapter(this, this);
        rvNotification.setLayoutManager(new LinearLayoutManager(this));
        rvNotification.setAdapter(notificationListAdapter);
        NotifyItemTouchHelperCallback notifyItemTouchHelperCallback = new NotifyItemTouchHelperCallback(notificationListAdapter, this);
        mItemTouchHelper = new ItemTouchHelper(notifyItemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(rvNotification);

        View heardView = LayoutInflater.from(this).inflate(R.layout.item_notification_time, null);
        // The inflated header view is reused by the decoration; buildGroupView only swaps its time
        // text for each group.
        GroupItemDecoration mGroupItemDecoration = new GroupItemDecoration(this, heardView, new GroupItemDecoration.DecorationCallback() {
            @Override
            public void setGroup(List<GroupItem> list) {
                // Adds one GroupItem per message. Today entries get 0, yesterday entries get
                // todayEnd (the index after the last today entry), and older entries get repeat
                // (the index after the last today or yesterday entry). For codes 0,0,1,2,2 the
                // items are built with 0,0,2,3,3, which equals each group's first index when the
                // list is ordered today, yesterday, older.
                int repeat = 0;
                int todayEnd = 0;
                for (int i = 0; i < mNotifyAppMessages.size(); i++) {
                    int value = TimeUtils.timeCode(mNotifyAppMessages.get(i).getLastTime());
                    if (value == 0) {
                        GroupItem g = new GroupItem(0);
                        g.setData("name", ResourceUtils.resourceString(R.string.weather_today));
                        list.add(g);
                        repeat = i + 1;
                        todayEnd = i + 1;
                    } else if (value == 1) {
                        GroupItem g = new GroupItem(todayEnd);
                        g.setData("name", ResourceUtils.resourceString(R.string.notify_yesterday));
                        list.add(g);
                        repeat = i + 1;
                    } else {
                        GroupItem g = new GroupItem(repeat);
                        // Older messages are labelled with their date in yyyy-MM-dd form, using
                        // the device's default locale.
                        g.setData("name", new SimpleDateFormat("yyyy-MM-dd").format(mNotifyAppMessages.get(i).getLastTime()));
                        list.add(g);
                    }
                }
            }

            @Override
            public void buildGroupView(View headerView, GroupItem groupItem) {
                TextView tvTime = headerView.findViewById(R.id.tv_time);
                tvTime.setText(groupItem.getData("name").toString());
            }
        });
        rvNotification.addItemDecoration(mGroupItemDecoration);

        notificationListAdapter.setOnClick(new NotificationListAdapter.OnClick() {
            @Override
            public void onClick(int position) {
                onPosition(position, false);
            }

            // Called by the adapter with the list that remains after a removal; the empty state is
            // shown when nothing is left, and the list is stored in both cases.
            @Override
            public void onRemove(List<NotifyAppMessage> list) {
                if (list.size() == 0) {
                    showEmpty(true);
                }
                changeMessages(list);
            }
        });
    }

    @OnClick({R.id.iv_goto_settings, R.id.btn_clear_all, R.id.btn_go})
    public void onClick(View view) {
        switch (view.getId()) {
            // Without listener access this hands off to Utils to request it; with access it only
            // turns the manager switch on and calls checkNotificationPermission again to switch
            // from the permission page to the list page.
            case R.id.btn_go:
                if (!Utils.isNotificationListenerEnabled(this)) {
                    Utils.checkNotificationPermission(this);
                } else {
                    CommonStatistics.sendEvent("notificationclean_permisspage_click");
                    if (!NotifyDataImpl.getInstance(this).isManagerSwitch()) {
                        NotifyDataImpl.getInstance(this).setManagerSwitch(true);
                        checkNotificationPermission();
                    }
                }
                break;
            case R.id.btn_clear_all:
                // Clears every app entry and stores the empty model before the result screen and
                // ad flow start.
                onPosition(0, true);
                showResult();
                AdStatistics.sendInterAdChanceEvent("notificationclean", 100);
                // If the interstitial loads and is later closed, onAdClosed leads to the result
                // view; startAnim covers the case where no ad is loaded when the animation ends.
                if (!InterstitialController21.get().preload(this, R.array.common_interstitial, new BaseAdsListener.AdsListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        showResultView();
                    }
                }, 100)) {
                    AdStatistics.sendInterAdChanceFailedEvent("notificationclean", 100);
                }
                break;
            case R.id.iv_goto_settings:
                IntentHelper.startActivity(this, NotificationCleanerSettingActivity.class);
                break;
        }
    }

    /**
     * Replaces the list and button with the cleaning panel, fills in the count text from the
     * adapter's current item count, and starts the rotation that leads to the ad or the result.
     */
    @SuppressLint("StringFormatInvalid")
    private void showResult() {
        flClearResult.setVisibility(View.VISIBLE);
        imgAnim.setVisibility(View.VISIBLE);
        tvAnim.setVisibility(View.VISIBLE);

        btnClearAll.setVisibility(View.GONE);
        rvNotification.setVisibility(View.GONE);

        tvMessageCount.setText(getString(R.string.notify_will_block_delete_message, notificationListAdapter.getItemCount() + ""));
        startAnim();
    }

    private void showResultView() {
        // The guide is shown at most once per calendar day, and not when the GuideUtil check
        // holds; storing the current time here blocks it for the rest of the day.
        if (!DateUtil.isSameDay(DevicePrefHelper.getGuideNotifyTime(), System.currentTimeMillis()) && !GuideUtil.isHoroscopeDefaultLauncher(this)) {
            DevicePrefHelper.putGuideNotifyTime(System.currentTimeMillis());
            showGuideView(true);
        }
        mResult.showResult();
        showNativeAnim();
    }




    private void startAnim() {
        // Rotates 288 degrees about the image centre over 3 seconds with an accelerating
        // interpolator, so it speeds up toward the end.
        Animation mAnimation = new RotateAnimation(0, 288, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(3000);
        mAnimation.setInterpolator(new AccelerateInterpolator());
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivGotoSettings.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgAnim.setVisibility(View.GONE);
                tvAnim.setVisibility(View.GONE);
                BaseAdsListener nativeAds = InterstitialController21.get().getAds(R.array.common_interstitial);
                // A loaded interstitial is shown and showResultView then runs from its close
                // callback; otherwise the result view is shown straight away.
                if (nativeAds != null && nativeAds.isLoaded()) {
                    InterstitialController21.get().show(R.array.common_interstitial);
                    AdStatistics.sendInterAdChanceShowEvent("notificationclean");
                } else {
                    showResultView();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imgAnim.startAnimation(mAnimation);
    }

    /**
     * The non-empty branch also hides the clear-result panel and the result parent, so a fresh
     * non-empty list returns the screen to list mode.
     */
    private void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            rlEmpty.setVisibility(View.VISIBLE);
            btnClearAll.setVisibility(View.GONE);
            rvNotification.setVisibility(View.GONE);
        } else {
            CommonStatistics.sendEvent("notificationclean_page_show");
            flClearResult.setVisibility(View.GONE);
            plParent.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.GONE);
            btnClearAll.setVisibility(View.VISIBLE);
            rvNotification.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Polling is needed only while listener access is missing, typically while the user is in
        // the system settings screen.
        if (Utils.isNotificationListenerEnabled(this)) {
            return;
        }
        try {
            if (subscription != null) {
                unSubscribe();
            }
            // Checks once per second; when access has been granted and Utils.START_STATUS is 1, it
            // turns the manager switch on, resets the status to 0, brings this activity back with
            // CLEAR_TOP and stops polling, so the restart happens at most once per flag.
            subscription = Observable.interval(1, TimeUnit.SECONDS).
                    subscribe(aLong -> {
                        if (Utils.isNotificationListenerEnabled(NotificationCleanerActivity.this) && Utils.START_STATUS == 1) {
                            NotifyDataImpl.getInstance(this).setManagerSwitch(true);
                            Utils.START_STATUS = 0;
                            Intent intent = new Intent(NotificationCleanerActivity.this, NotificationCleanerActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            unSubscribe();
                        }

                    });
        } catch (Exception e) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
        if (mResult != null) {
            mResult.onClose();
        }
        // Matches the addObserver call in onCreate.
        NotifyManagerHelper.getInstance(this).deleteObserver(this);
    }

    @Override
    protected void loadData() {
        updateList();
    }

    /**
     * Sets the toolbar as action bar with an up arrow, a back icon and white title; tapping
     * navigation finishes the activity.
     */
    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.common_toolbar_back);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    protected void setupNoPermissionToolbar() {
        if (noToolbar != null) {
            setSupportActionBar(noToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        noToolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * For a single item, the first message of that app entry is passed to
     * NotifyManager.clickNotify before the entry is removed, so each entry must hold at least one
     * message; allClick clears the whole list instead. Both paths then store the result.
     */
    private void onPosition(int position, boolean allClick) {
        String pkgName;
        if (!allClick) {
            pkgName = mNotifyAppMessages.get(position).getPkgName();
            NotifyManager.clickNotify(this, mNotifyAppMessages.get(position).getMessageList().get(0).getUuId(), pkgName);
            mNotifyAppMessages.remove(position);
        } else {
            mNotifyAppMessages.clear();
        }
        changeMessages(mNotifyAppMessages);
    }


    private void changeMessages(List<NotifyAppMessage> list) {
        // Stores the new model first and then asks the helper to publish it, which can call back
        // into update() and refresh the list.
        NotifyModel notifyModel = new NotifyModel.Builder().setAppList(list).build();
        NotifyDataImpl.getInstance(this).setNotifyMessage(notifyModel);
        NotifyManagerHelper.updateModel(this);
    }

    private void unSubscribe() {
        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When access is already granted, the layout is re-chosen, since the manager switch may
        // have been turned on while the activity was away.
        if (Utils.isNotificationListenerEnabled(this)) {
            checkNotificationPermission();
        }

    }

    private void updateList() {
        // Seeds the data source with the default package list before subscribing, so the first
        // query can use it.
        mData = NotifyDataImpl.getInstance(this);
        mData.initFirstNotifyAppList(getDefaultList());
        // Builds the list on the computation scheduler and delivers it on the main thread, where
        // the adapter and views are touched.
        mSubscriptions.add(mData.getNotifyList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())//在主线程中处理
                .subscribe(new BaseConsumerNext<List<NotifyAppMessage>>() {
                    @Override
                    public void accept(List<NotifyAppMessage> notifyModels) {
                        super.accept(notifyModels);

                        // Empty results are ignored here, so the screen goes back to the empty
                        // state only through showEmpty(true) from initView or onRemove.
                        if (notifyModels.size() > 0) {
                            mNotifyAppMessages = notifyModels;
                            notificationListAdapter.setDatas(notifyModels);
                            showEmpty(false);

                        }
                    }
                }, new BaseConsumerError()));

    }

    private List<String> getDefaultList() {
        // Passes a clone of the launcher's all-apps list, then appends 23 fixed package names to
        // the returned list.
        List<String> list = NotificationDataUtils.getDefaultList(this, (ArrayList) LauncherAppState.getInstance(this).getModel().getBgAllAppsList().data.clone());
        list.add("com.ztapps.lockermaster");
        list.add("com.diy.applock");
        list.add("home.solo.launcher.free");
        list.add("com.diylocker.lock");
        list.add("com.superlocker.headlines");
        list.add("com.newborntown.android.soloclean");
        list.add("com.solo.security");
        list.add("com.google.android.gm");
        list.add("com.facebook.orca");
        list.add("com.snapchat.android");
        list.add("com.instagram.android");
        list.add("com.whatsapp");
        list.add("com.facebook.katana");
        list.add("jp.naver.line.android");
        list.add("org.telegram.messenger");
        list.add("com.tencent.mobileqq");
        list.add("com.tencent.mm");
        list.add("com.discord");
        list.add("kik.android");
        list.add("com.skype.raider");
        list.add("com.kakao.talk");
        list.add("com.enflick.android.TextNow");
        list.add("com.linkedin.android");

        return list;
    }

    @Override
    public void update(java.util.Observable o, Object arg) {
        // Refreshes only for NotifyManagerData arguments flagged as updates; any other
        // notification from the observable is ignored.
        if (arg instanceof NotifyManagerData && ((NotifyManagerData) arg).isUpdate()) {
            updateList();
        }
    }


    /**
     * Both touch callbacks delegate to the ItemTouchHelper created in initRv, so initRv must run
     * first.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void startSwipe(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startSwipe(viewHolder);
    }

    /**
     * Replaces whatever the result card's ad container holds with the guide view; the guide's
     * listener closes the activity.
     */
    private void showGuideView(boolean isSkip) {
        CleanGuideView cleanGuideView = new CleanGuideView(this, isSkip);
        cleanGuideView.setListener(view -> {
            finish();
        });
        cleanGuideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mResult.getAdLayout().removeAllViews();
        mResult.getAdLayout().addView(cleanGuideView);
    }

    private void initNativeAds() {
        // Uses the negation of the test in showResultView, so the flag passed to ResultModel is
        // true exactly when the guide will not be shown, as judged when the view is set up.
        boolean isVisible = DateUtil.isSameDay(DevicePrefHelper.getGuideNotifyTime(), System.currentTimeMillis()) || GuideUtil.isHoroscopeDefaultLauncher(this);
        ResultModel permissionModel = new ResultModel(ResultModel.TYPE_CLEAN, false, R.array.common_native,
                R.layout.item_native_ad_clean_complete, isVisible, view -> {
                    finish();
                });
        mResult.setResultModel(permissionModel);
    }

    private void showNativeAnim() {
        // Slides the result card up from 450 dp below its place to 0 over 400 ms after a 1 s
        // delay; its parent and the card become visible when the slide starts, and the result text
        // only when it ends.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mResult, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DeviceUtils.dpToPx(450), 0));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                plParent.setVisibility(View.VISIBLE);
                mResult.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tvResult.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(400);
        animator.setStartDelay(1000);
        animator.start();
    }
}
