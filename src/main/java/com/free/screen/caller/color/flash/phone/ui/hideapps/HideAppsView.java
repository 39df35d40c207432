/*
 * Shows the launcher's hidden apps in a four-column grid inside a LauncherMenu, with password,
 * lock-setting, add, splash and congratulations panels switched by visibility. setLauncherMenu
 * must run before populateAndShow, because initView reads the menu while building the grid and
 * starting the presenter load. The presenter then calls showAllApps and showHiddenApps. Dragging a
 * grid item near the top or bottom edge hands it to the launcher's DragController as a shared drag
 * with this view as the DragSource, and onDropCompleted closes the menu. destroy undoes
 * populateAndShow and saves the grid order.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.free.screen.caller.color.flash.phone.LauncherMenu;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.hideapps.mvp.HiddenAppsPresenter;
import com.free.screen.caller.color.flash.phone.ui.hideapps.mvp.HideAppsContract;
import com.free.screen.caller.color.flash.phone.ui.hideapps.widget.HideAppsAdd;
import com.free.screen.caller.color.flash.phone.ui.hideapps.widget.HideAppsCongratulations;
import com.free.screen.caller.color.flash.phone.ui.hideapps.widget.HideAppsEmpty;
import com.free.screen.caller.color.flash.phone.ui.hideapps.widget.HideAppsSplash;
import com.free.screen.caller.color.flash.phone.ui.hideapps.widget.LockSettingView;
import com.free.screen.caller.color.flash.phone.ui.hideapps.widget.PasswordView;
import com.free.screen.caller.color.flash.phone.ui.subscription.bus.SubscriptionStateChangeEvent;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.apps.nexuslauncher.CustomAppFilter;
import com.hello.launcher.AbstractFloatingView;
import com.hello.launcher.AppInfo;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.DeleteDropTarget;
import com.hello.launcher.DeviceProfile;
import com.hello.launcher.DragSource;
import com.hello.launcher.DropTarget;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.UninstallDropTarget;
import com.hello.launcher.UnpackDropTarget;
import com.hello.launcher.dragndrop.DragController;
import com.hello.launcher.dragndrop.DragOptions;
import com.hello.launcher.folder.Folder;
import com.hello.launcher.userevent.nano.LauncherLogProto;
import com.hello.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HideAppsView extends FrameLayout implements View.OnClickListener,
        HideAppsContract.View, DragSource {
    /**
     * Context given to the constructor, returned by getViewContext and used for screen size and
     * app loading.
     */
    private Context mContext;

    private static final int DEFAULT_DRAG_FADE_DURATION = 300;
    private static final TimeInterpolator DEFAULT_INTERPOLATOR = new LinearInterpolator();

    /**
     * Drop-bar slide currently running; it is cancelled before a new one starts so two slides
     * never fight over translationY.
     */
    private ViewPropertyAnimator mCurrentAnimation;
    /**
     * Whether the drop bar is slid into view; animateToVisibility does nothing when asked for the
     * state it already has.
     */
    private boolean mVisible = false;

    public HiddenAppsPresenter mPresenter;

    private PasswordView mPasswordView;
    private LockSettingView mLockSettingView;

    private View mContent;
    private RecyclerView mRecycler;
    private GridLayoutManager mGridLayoutManager;
    public HideAppsAdapter mAdapter;

    private HideAppsEmpty mEmpty;
    private HideAppsSplash mSplash;
    private HideAppsAdd mAddView;
    private HideAppsCongratulations mHideAppsCongratulations;

    private LauncherMenu mLauncherMenu;
    public Launcher mLauncher;
    private View mContainer;
    private View mDropUnInstall;
    private View mHideTitle;
    private View mDropBar;
    private View mLockView;

    private ItemTouchHelper mItemTouchHelper;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;

    private AnimatorSet mShowAnim = new AnimatorSet();
    private AnimatorSet mCloseAnim = new AnimatorSet();

    /**
     * Runs when a drop-bar slide ends and sets the bar's visibility from its alpha, using GONE
     * when accessibility is on and INVISIBLE otherwise.
     */
    private final Runnable mFadeAnimationEndRunnable = () -> {
        boolean accessibilityEnabled = ((AccessibilityManager) getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();
        AlphaUpdateListener.updateVisibility(mDropBar, accessibilityEnabled);
    };


    /**
     * Every app offered by the add panel, replaced wholesale on each showAllApps call.
     */
    public List<AppInfo> mAllApps = new ArrayList<>();
    /**
     * Grid data: the hidden apps followed by one blank AppInfo with a null title. The blank item
     * stays last so it can be taken out and put back by index during an in-grid drag.
     */
    public List<AppInfo> mHideApps = new ArrayList<>();
    /**
     * The first list passed to showHiddenApps, kept as the baseline that hideChange compares
     * against.
     */
    private List<AppInfo> mFirstHideApps;
    /**
     * Set once a grid drag has been handed to the launcher; from then on onItemDragEnd does
     * nothing and dispatchTouchEvent stops checking edges.
     */
    private boolean isDragLauncher;
    /**
     * Whether the hidden set differed from the baseline at the moment of hand-off, captured before
     * the adapter data is cleared.
     */
    private boolean isChanged;

    /* ################  滑动监听  ################ */
    OnItemSwipeListener itemSwipeListener = new OnItemSwipeListener() {
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX,
                                      float dY, boolean isCurrentlyActive) {

        }
    };

    /* ################  拖动监听  ################ */
    private View mDragView;
    /**
     * True while a sub-panel (lock settings, add view) is open, so back() returns to the grid
     * instead of letting the menu handle back.
     */
    public boolean canBack;

    OnItemDragListener itemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            // Removes the trailing blank item so the dragged icon cannot be reordered around it;
            // onItemDragEnd adds it back.
            mAdapter.remove(mHideApps.size() - 1);
            mDragView = mGridLayoutManager.findViewByPosition(pos);
            mRecycler.setBackgroundResource(R.drawable.hide_apps_recycler_bg);
            mLauncher.showFullScreen();
            // The label is cleared while dragging and restored from the tag's title on drag end.
            BubbleTextView icon = (BubbleTextView) mDragView.findViewById(R.id.hide_apps_icon);
            icon.setText("");
            // The uninstall target is shown only when the dragged app supports it, before the drop
            // bar slides in.
            boolean supportsDrop = UninstallDropTarget.supportsDrop(getContext(),
                    (ItemInfo) icon.getTag());
            mDropUnInstall.setVisibility(supportsDrop ? VISIBLE : GONE);
            animateToVisibility(true);
            mLockView.setVisibility(GONE);
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from,
                                     RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            // After hand-off the adapter data has been cleared, so the blank item and the grid
            // state must not be restored here.
            if (isDragLauncher) return;
            // mDragView is non-null only between onItemDragStart and the first onItemDragEnd, so
            // the restore runs once per drag.
            if (mDragView != null) {
                mAdapter.addData(mHideApps.size(), new AppInfo());
                BubbleTextView icon = (BubbleTextView) mDragView.findViewById(R.id.hide_apps_icon);
                icon.setText(((ItemInfo) icon.getTag()).title);
                mRecycler.setBackground(null);
                mDragView = null;
                animateToVisibility(false);
                mLauncher.exitFullScreen();
                mLockView.setVisibility(VISIBLE);
            }
        }
    };

    public HideAppsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideAppsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The launcher is taken from the view's context and used for drags, full-screen mode and
        // icon clicks.
        mLauncher = Launcher.getLauncher(mContext);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on every touch during an in-grid drag, and only when the launcher allows
        // dragging and is not already dragging.
        if (!isDragLauncher && mDragView != null && mLauncher.isDraggingEnabled()
                && !mLauncher.getDragController().isDragging()) {
            // Hand-off happens when the item is dragged to an edge. Example: item height 100 px
            // and 40 dp = 120 px gives a top limit of Y <= 20. With a recycler height of 1500 px
            // and 20 dp = 60 px, the bottom limit is Y >= 1440.
            if (mDragView.getY() <= (DeviceUtils.dpToPx(40) - mDragView.getHeight())
                    || mDragView.getY() + DeviceUtils.dpToPx(20) >= mRecycler.getHeight()) {
                isDragLauncher = true;
                // The change flag must be taken before the adapter data is cleared below, because
                // hideChange returns it from then on.
                isChanged = !Utils.equalApps(mFirstHideApps, mHideApps);
                BubbleTextView icon = (BubbleTextView) mDragView.findViewById(R.id.hide_apps_icon);
                handleNewInstall(icon);
                startDrag(icon, (int) ev.getRawX(), (int) ev.getRawY());
                mAdapter.getData().clear();
                // The grid is emptied once the icon belongs to the launcher drag; the touch is
                // still passed on to the superclass.
                mAdapter.notifyDataSetChanged();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stores, under the dragged app's package name, whether that package is in the new-install
     * list. It returns without writing when the tag is not an ItemInfo or has no component or
     * package name.
     */
    private void handleNewInstall(BubbleTextView icon) {
        Object tag = icon.getTag();
        if (tag != null && tag instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) tag;
            ComponentName componentName = itemInfo.getTargetComponent();
            if (componentName == null) return;
            String packageName = componentName.getPackageName();
            if (TextUtils.isEmpty(packageName)) return;
            boolean isNewInstall = LauncherPrefHelper.getNewInstallAppsList().contains(packageName);
            Map<String, Boolean> newInstall = LauncherPrefHelper.getHideAppsState();
            newInstall.put(packageName, isNewInstall);
            LauncherPrefHelper.putHideAppsState(newInstall);
        }
    }

    private void initView() {
        // Resets the shared static subscription flag each time the panel is built.
        AbstractFloatingView.isHideAppsSubscription = false;
        mHideAppsCongratulations = (HideAppsCongratulations) findViewById(R.id.hide_apps_congratulations);
        mEmpty = (HideAppsEmpty) findViewById(R.id.hide_apps_empty);
        mRecycler = (RecyclerView) findViewById(R.id.hide_apps_recycler);
        mSplash = (HideAppsSplash) findViewById(R.id.hide_apps_splash);
        mDropUnInstall = findViewById(R.id.uninstall_target_inner);
        mHideTitle = findViewById(R.id.hide_apps_title);
        mDropBar = findViewById(R.id.hide_apps_drop_target_bar);
        mContent = findViewById(R.id.hide_apps_content);
        mContainer = findViewById(R.id.hide_apps_container);
        mAddView = (HideAppsAdd) findViewById(R.id.hide_apps_add_view);
        mLockSettingView = findViewById(R.id.lock_setting_view);
        mPasswordView = findViewById(R.id.pass_word_view);
        mLockView = findViewById(R.id.hide_apps_lock);
        // Opening lock settings sets canBack so the next back press leads to handleBack.
        mLockView.setOnClickListener(v -> {
            canBack = true;
            showLockSetting();
        });

        mLockSettingView.setPasswordView(mPasswordView);
        mLockSettingView.setHideAppsView(this);

        // When a password is stored, the verify screen covers every other panel until verifyOK.
        if (LauncherPrefHelper.hiddenAppsHasPwd()) {
            showPwd();
        }

        mAddView.init(this);

        mGridLayoutManager = new GridLayoutManager(mLauncher, 4);
        // The adapter is built over mHideApps, so the presenter callbacks that change that list
        // only need notifyDataSetChanged.
        mAdapter = new HideAppsAdapter(mLauncher, mHideApps, false);

        // The touch helper must be attached to the recycler before enableDragItem receives it, so
        // that long-press drags start reordering and fire itemDragListener.
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecycler);

        mAdapter.enableSwipeItem();
        mAdapter.enableDragItem(mItemTouchHelper);

        mAdapter.setOnItemSwipeListener(itemSwipeListener);
        mAdapter.setOnItemDragListener(itemDragListener);

        mRecycler.setLayoutManager(mGridLayoutManager);
        mRecycler.setAdapter(mAdapter);

        // Tapping an item clears the menu's canBack and forwards the icon view to the launcher's
        // click handling.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mLauncherMenu.canBack = false;
            mLauncher.onClick(view.findViewById(R.id.hide_apps_icon));
        });

        mPresenter = new HiddenAppsPresenter();
        mPresenter.attachView(this);
        // Needs mLauncherMenu already set; the results come back through showAllApps and
        // showHiddenApps.
        mPresenter.loadAllApps(mContext, this, !mLauncherMenu.isShowMenu);

        // Parks the drop bar above the view by its dimension size, so that
        // animateToVisibility(true) slides it down to 0.
        mDropBar.setTranslationY(-ResourceUtils.getDimen(R.dimen.dynamic_grid_drop_target_size));
        show();

        mEmpty.setAddClick(v -> {
            canBack = true;
            showAddView();
        });

        // The adapter's add cell, like the empty panel's add button, opens the add view and sets
        // canBack.
        mAdapter.setOnCheckChangeListener(new HideAppsAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChange() {
            }

            @Override
            public void onAddClick() {
                canBack = true;
                showAddView();
            }
        });

    }

    private void showPwd() {
        mEmpty.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE);
        mAddView.setVisibility(View.GONE);
        mPasswordView.setVisibility(View.VISIBLE);
        // verifyOK shows the add view when nothing is hidden and the grid otherwise. onCancel
        // closes the whole menu with animation, and the remaining callbacks do nothing here.
        mPasswordView.init(
                PasswordView.MODE_VERIFY,
                new PasswordView.PasswordListener() {
                    @Override
                    public void verifyOK() {
                        mPasswordView.setVisibility(View.GONE);
                        if (mHideApps.isEmpty()) {
                            showAddView();
                        } else {
                            showContent();
                        }
                    }

                    @Override
                    public void onSetFinished() {

                    }

                    @Override
                    public void onCancel() {
                        mLauncherMenu.close(true);
                    }

                    @Override
                    public void onBack() {

                    }

                    @Override
                    public void onClosed() {

                    }
                }
        );
    }

    /**
     * Leaves the add view as it is; handleBack hides lock settings again and shows the grid.
     */
    private void showLockSetting() {
        mEmpty.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE);
        mLockSettingView.setVisibility(VISIBLE);
    }

    /**
     * The guide flag is cleared before the splash plays, so the splash appears on the first
     * opening only; when it ends, the add view opens.
     */
    private void show() {
        if (LauncherPrefHelper.getBoolean("PREF_KEY_GUIDE_HIDE_APPS_SHOW", true)) {
            LauncherPrefHelper.saveBoolean("PREF_KEY_GUIDE_HIDE_APPS_SHOW", false);
            mSplash.show(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showAddView();
                }
            });
        }
    }

    /**
     * Passes every loaded app, not just the hidden ones, along with the action to run when the
     * panel finishes.
     */
    public void showCongratulations(Runnable endAction) {
        mHideAppsCongratulations.show(endAction, mAllApps);
    }

    /**
     * The title is hidden while the bar is down. The bar slides to 0 when shown or to minus its
     * height when hidden, over 300 ms at a linear rate, ending with mFadeAnimationEndRunnable.
     */
    private void animateToVisibility(boolean visible) {
        if (mVisible != visible) {
            mVisible = visible;
            mHideTitle.setVisibility(!mVisible ? View.VISIBLE : View.INVISIBLE);
            if (mCurrentAnimation != null) {
                mCurrentAnimation.cancel();
                mCurrentAnimation = null;
            }
            float toY =  mVisible ? 0 : - mDropBar.getHeight();
            setVisibility(View.VISIBLE);
            mCurrentAnimation = mDropBar.animate().translationY(toY)
                    .setInterpolator(DEFAULT_INTERPOLATOR)
                    .setDuration(DEFAULT_DRAG_FADE_DURATION)
                    .withEndAction(mFadeAnimationEndRunnable);
        }
    }

    @Override
    public void showAllApps(List<AppInfo> apps) {
        mAllApps.clear();
        mAllApps.addAll(apps);
        mAddView.notifyChange();
        if (mAddView.hasCheckItem()) {
            LauncherPrefHelper.saveBoolean("PREF_KEY_FIRST_HIDDEN", false);
        }
    }


    @Override
    public void showHiddenApps(List<AppInfo> apps) {
        if (mFirstHideApps == null) {
            mFirstHideApps = apps;
        }
        if (Utils.isEmptyCollection(apps)) {
            mHideApps.clear();
            mContent.setVisibility(View.GONE);
            if (!mSplash.isShowing()) {
                showAddView();
            }
        } else {
            mHideApps.clear();
            mHideApps.addAll(apps);
            mHideApps.add(new AppInfo());
            showContent();
        }
        mAdapter.notifyDataSetChanged();
    }


    public void setLauncherMenu(LauncherMenu launcherMenu) {
        mLauncherMenu = launcherMenu;
    }

    /**
     * Pairs with destroy: hide-pending is set and the event-bus registration is added here, and
     * both are undone there.
     */
    public void populateAndShow(boolean anim) {
        bindView(anim);
        mLauncher.setHidePending(true);
        BusUtils.register(this);
    }

    /**
     * No open animation runs when the menu itself is showing; otherwise it starts after 80 ms when
     * anim is true.
     */
    private void bindView(boolean anim) {
        initView();

        if (mLauncherMenu.isShowMenu) {
            return;
        }
        if (anim) {
            openAnim(80L);
        }
    }

    /**
     * Over 300 ms, fades the menu background in while the container rises from one screen height
     * below to 0 and fades in, slowing toward the end.
     */
    private void openAnim(long delay) {
        ObjectAnimator showAlpha = ObjectAnimator.ofPropertyValuesHolder(mLauncherMenu.getBgView(),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1)
        );
        showAlpha.setDuration(300L);
        ObjectAnimator showAnim = ObjectAnimator.ofPropertyValuesHolder(mContainer,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DeviceUtils.getScreenHeight(mContext), 0)
        );
        showAnim.setInterpolator(new DecelerateInterpolator());
        showAnim.setDuration(300L);
        mShowAnim.playTogether(showAlpha, showAnim);
        mShowAnim.setStartDelay(delay);
        mShowAnim.start();
    }

    /**
     * Drops the trailing blank item, recognised by its null title, so that only real apps are
     * saved in the hidden order; then detaches the presenter and leaves the event bus.
     */
    public void destroy() {
        mLauncher.setHidePending(false);
        if (!mHideApps.isEmpty() && mHideApps.get(mHideApps.size() - 1).title == null) {
            mHideApps.remove(mHideApps.size() - 1);
        }
        mPresenter.saveHideAppsOrder(mHideApps);
        mPresenter.detachView();
        BusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread while the view is registered, between populateAndShow and
     * destroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscriptionStateChangeEvent event) {
        event.isSubscription();
    }

    @Override
    public void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto.Target target, LauncherLogProto.Target targetParent) {

    }

    /**
     * Of the launcher's drop targets, only delete is offered to drags that start from this view.
     */
    @Override
    public boolean supportsAppInfoDropTarget() {
        return false;
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        return true;
    }

    @Override
    public boolean supportsUnpackDropTarget() {
        return false;
    }

    /**
     * A show animation that is still running is jumped to its end first so the close starts from
     * the settled state. A close already running is left alone, and a new one sends the container
     * down by the screen height with a fade over 300 ms.
     */
    public void closeAnim() {
        if (mShowAnim.isStarted()) {
            mShowAnim.end();
        }

        if (mCloseAnim.isRunning()) {
            return;
        }
        ObjectAnimator showAnim = ObjectAnimator.ofPropertyValuesHolder(mContainer,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, DeviceUtils.getScreenHeight(mContext))
        );
        showAnim.setDuration(300L);
        ObjectAnimator showAlpha = ObjectAnimator.ofPropertyValuesHolder(mLauncherMenu.getBgView(),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0)
        );
        showAlpha.setDuration(300L);
        mCloseAnim.playTogether(showAnim, showAlpha);
        mCloseAnim.start();
    }

    /**
     * Ratio of the all-apps icon size to the workspace icon size; for example, 48 px over 60 px
     * gives 0.8.
     */
    @Override
    public float getIntrinsicIconScaleFactor() {
        DeviceProfile dp = mLauncher.getDeviceProfile();
        return (float) dp.allAppsIconSizePx / dp.iconSizePx;
    }

    @Override
    public Context getViewContext() {
        return mContext;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Blocked while the password screen is visible, so an unverified user cannot reach the add
     * panel; each accepted call logs an analytics event.
     */
    public void showAddView() {
        if (mPasswordView.getVisibility() == VISIBLE) return;
        CommonStatistics.sendEvent("addapps_hideapps_click");
        mContent.setVisibility(View.GONE);
        mEmpty.setVisibility(GONE);
        mAddView.setVisibility(VISIBLE);
    }

    /**
     * Before a hand-off, compares the baseline with the current grid list; after one, returns the
     * flag captured at hand-off.
     */
    public boolean hideChange() {
        if (isDragLauncher) {
            return isChanged;
        }
        return !Utils.equalApps(mFirstHideApps, mHideApps);
    }

    /**
     * Returns true when this view handled back itself; otherwise the caller handles it.
     */
    public boolean back() {
        if (canBack) {
            handleBack();
            return true;
        }
        return false;
    }

    /**
     * Back steps one level: password view to lock settings (refreshed), lock settings to the grid,
     * anything else to the grid.
     */
    private void handleBack() {
        if (mPasswordView.getVisibility() == VISIBLE) {
            mPasswordView.setVisibility(GONE);
            mLockSettingView.setVisibility(VISIBLE);
            mLockSettingView.refresh();
        } else if (mLockSettingView.getVisibility() == VISIBLE) {
            mLockSettingView.setVisibility(GONE);
            showContent();
        } else {
            showContent();
        }
    }

    /**
     * Does nothing while the password screen is up. Otherwise it clears canBack and shows the grid
     * when hidden apps exist, or the empty panel when none do.
     */
    public void showContent() {
        if (mPasswordView.getVisibility() == VISIBLE) return;
        canBack = false;
        mAddView.setVisibility(GONE);
        mContent.setVisibility(Utils.isEmptyCollection(mHideApps) ? GONE : VISIBLE);
        mEmpty.setVisibility(Utils.isEmptyCollection(mHideApps) ? VISIBLE : GONE);
    }

    /**
     * Animator listener that ties a view's visibility to its alpha, hiding it when the alpha is
     * nearly zero and showing it otherwise.
     */
    public static class AlphaUpdateListener extends AnimatorListenerAdapter
            implements ValueAnimator.AnimatorUpdateListener {

        /**
         * Alpha below this hides the view and alpha above it shows the view; an alpha of exactly
         * 0.01 leaves the visibility as it is.
         */
        private static final float ALPHA_CUTOFF_THRESHOLD = 0.01f;

        private boolean mCanceled = false;
        private View mView;
        private boolean mAccessibilityEnabled;

        public AlphaUpdateListener(View view, boolean accessibilityEnabled) {
            this.mView = view;
            this.mAccessibilityEnabled = accessibilityEnabled;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            updateVisibility(mView, mAccessibilityEnabled);
        }

        public static void updateVisibility(View mView, boolean accessibilityEnabled) {
            // With accessibility on, the view becomes GONE instead of INVISIBLE, so it leaves the
            // layout rather than keeping its space.
            int gone = accessibilityEnabled ? GONE : INVISIBLE;

            if (mView.getAlpha() < ALPHA_CUTOFF_THRESHOLD && mView.getVisibility() != gone) {
                mView.setVisibility(gone);
            } else if (mView.getAlpha() > ALPHA_CUTOFF_THRESHOLD && mView.getVisibility() != VISIBLE) {
                mView.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Once cancelled, onAnimationEnd skips its update, so a cancelled fade does not set a
            // final visibility.
            mCanceled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (mCanceled) {
                return;
            }
            updateVisibility(mView, mAccessibilityEnabled);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            mView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        // Leaves spring-loaded mode after 500 ms when the drop was a fling-to-delete, failed, or
        // landed anywhere other than the workspace, a delete target, a folder or an unpack target.
        if (isFlingToDelete
                || !success
                || (target != mLauncher.getWorkspace()
                && !(target instanceof DeleteDropTarget)
                && !(target instanceof Folder)
                && !(target instanceof UnpackDropTarget))) {
            mLauncher.exitSpringLoadedDragModeDelayed(true, 500, null);
        }
        // The menu closes without animation because it was already made invisible when the drag
        // began.
        mLauncherMenu.close(false);
        mLauncher.unlockScreenOrientation(false);
        if (!success) {
            // On a failed drop, clearing this flag means the drag view's cleanup does not wait for
            // a later animation.
            d.deferDragViewCleanupPostAnimation = false;
        }
    }

    /**
     * Un-hides the app before the drag starts, so dropping it anywhere puts it back among the
     * launcher's apps. The menu is made invisible and its back handling turned off even if the
     * launcher then refuses the drag.
     */
    private void startDrag(View dragView, int x, int y) {
        Object tag = dragView.getTag();
        if (tag instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) tag;
            CustomAppFilter.hideComponent(dragView.getContext(), new ComponentKey(appInfo.componentName, appInfo.user), false);
        }
        canBack = false;
        mLauncherMenu.canBack = false;
        mLauncherMenu.setVisibility(INVISIBLE);
        if (!mLauncher.isDraggingEnabled()) {
            return;
        }
        if (mLauncher.getDragController().isDragging()) {
            return;
        }

        DragController dragController = mLauncher.getDragController();
        // One-shot listener: it hides the source icon while the launcher drag is live, shows it
        // again at the end and then unregisters itself.
        dragController.addDragListener(new DragController.DragListener() {
            @Override
            public void onDragStart(DropTarget.DragObject dragObject, DragOptions options) {
                dragView.setVisibility(INVISIBLE);
            }

            @Override
            public void onDragEnd() {
                dragView.setVisibility(VISIBLE);
                dragController.removeDragListener(this);
            }
        });

        // The flag marks the drag as coming from hidden apps, and the start point is the raw
        // screen position of the touch that triggered the hand-off.
        DragOptions options = new DragOptions();
        options.isHideApps = true;
        options.systemDndStartPoint = new Point(x, y);
        mLauncher.getWorkspace().beginDragShared(dragView, this, options);
    }

    /**
     * The count includes the trailing blank item whenever the grid holds hidden apps.
     */
    public int getHideAppsSize() {
        return mHideApps.size();
    }
}
