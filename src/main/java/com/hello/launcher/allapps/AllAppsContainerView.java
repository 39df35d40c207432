package com.hello.launcher.allapps;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.hello.launcher.AppInfo;
import com.hello.launcher.DragSource;
import com.hello.launcher.DropTarget;
import com.hello.launcher.Insettable;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.PromiseAppInfo;
import com.hello.launcher.R;
import com.hello.launcher.dragndrop.DragOptions;
import com.hello.launcher.userevent.nano.LauncherLogProto;
import com.hello.launcher.util.ComponentKeyMapper;
import com.hello.launcher.util.PackageUserKey;

import java.util.List;
import java.util.Set;

/**
 * The app drawer. It shows the apps as a vertical list or as horizontal pages, as chosen in the
 * settings, loads the native ad of its top block, and lets an app be dragged to the desktop.
 */
public class AllAppsContainerView extends FrameLayout implements View.OnLongClickListener, DragSource,
        Insettable {
    private final Launcher mLauncher;
    private final AlphabeticalAppsList mApps;
    private AbstractLayoutManager mLayoutManager;

    public AllAppsContainerView(Context context) {
        this(context, null);
    }

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppsContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
        mApps = new AlphabeticalAppsList(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both layouts start hidden in the layout file; only the chosen one is shown.
        mLayoutManager = LauncherPrefHelper.isVerticalLayout()
                ? new VerticalLayoutManger(mLauncher, this, mApps)
                : new HorizontalLayoutManager(mLauncher, this, mApps);
        mLayoutManager.initView();
        mLayoutManager.setVisibility(true, false);
    }

    public void setApps(List<AppInfo> apps) {
        mApps.setApps(apps);
        mLayoutManager.updateItems(mApps.getFastScrollerSections());
    }

    public void setPredictedApps(List<ComponentKeyMapper<AppInfo>> apps) {
        mApps.setPredictedApps(apps);
        mLayoutManager.updateItems(mApps.getFastScrollerSections());
    }

    /** The drawer was opened. */
    public void onOpen() {
        mLayoutManager.onOpen();
    }

    /** Back to the first page or the top of the list, with the items bound again. */
    public void reset() {
        mLayoutManager.setVisibility(true, true);
        mLayoutManager.reset();
    }

    public void onThemeChanged() {
        mLayoutManager.onThemeChanged();
    }

    /**
     * Loads the native ad of the top block; once it is loaded the layout shows it.
     *
     * @param reload load a new ad even if one is still fresh
     */
    public void showNativeAds(boolean reload) {
        if (!reload && NativeAdsController.get().isAdEnable(R.array.common_native)) {
            return;
        }
        NativeAdsController.get().preload(getContext(), R.array.common_native, new BaseAdsListener.AdsListener() {
            @Override
            public void onAdLoaded() {
                mLayoutManager.onAdLoaded();
            }
        });
    }

    public void updateIconBadges(Set<PackageUserKey> updatedBadges) {
        mLayoutManager.updateIconBadges(updatedBadges);
    }

    public void updatePromiseAppProgress(PromiseAppInfo app) {
        mLayoutManager.updatePromiseAppProgress(app);
    }

    /** Whether a vertical swipe here may move the whole drawer, e.g. to close it. */
    public boolean shouldContainerScroll(MotionEvent ev) {
        return !mLayoutManager.isPointInBar(ev) && mLayoutManager.shouldContainerScroll(ev);
    }

    public View getContentView() {
        return mLayoutManager.getTargetView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mLayoutManager.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setInsets(Rect insets) {
        mLayoutManager.setInsets(insets);
        setPadding(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public boolean onLongClick(View v) {
        if (!mLauncher.isAllAppsVisible() || !mLauncher.isDraggingEnabled()
                || mLauncher.getDragController().isDragging()) {
            return false;
        }
        mLauncher.getWorkspace().beginDragShared(v, this, new DragOptions());
        if (mLauncher.getDragController().isDragging()) {
            mLauncher.enterSpringLoadedDragMode();
        }
        return true;
    }

    @Override
    public boolean supportsAppInfoDropTarget() {
        return true;
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        return false;
    }

    @Override
    public boolean supportsUnpackDropTarget() {
        return false;
    }

    @Override
    public float getIntrinsicIconScaleFactor() {
        return (float) mLauncher.getDeviceProfile().allAppsIconSizePx / mLauncher.getDeviceProfile().iconSizePx;
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        if (isFlingToDelete || !success || target != mLauncher.getWorkspace()) {
            mLauncher.exitSpringLoadedDragModeDelayed(true, 500, null);
        }
        if (!success) {
            d.deferDragViewCleanupPostAnimation = false;
        }
    }

    @Override
    public void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto.Target target,
                                       LauncherLogProto.Target targetParent) {
        targetParent.containerType = 4;
    }
}
