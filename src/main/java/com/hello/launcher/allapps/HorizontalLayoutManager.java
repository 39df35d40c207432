/*
 * Paged all-apps mode, which passes most of the layout-manager work to AllAppsPageView. initView()
 * must run first, because every other method uses the views it looks up. Icons are refreshed by
 * walking the page view's direct children: their tag is compared to the app for download progress,
 * and to package/user keys for badges. Items are bound on the UI queue only once the page view is
 * visible and measured, and an ad refresh follows each bind. Scrolling, fast-scroll bar and spring
 * hooks return false or null in this mode.
 */
package com.hello.launcher.allapps;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.PromiseAppInfo;
import com.hello.launcher.R;
import com.hello.launcher.anim.SpringAnimationHandler;
import com.hello.launcher.util.PackageUserKey;

import java.util.List;
import java.util.Set;

public class HorizontalLayoutManager extends AbstractLayoutManager {
    private ViewGroup mHorizontalLayout;
    private AllAppsPageView mAllAppsPageView;

    HorizontalLayoutManager(Launcher launcher, AllAppsContainerView root, AlphabeticalAppsList alphabeticalApps) {
        super(launcher, root, alphabeticalApps);
    }

    @Override
    public void initView() {
        mHorizontalLayout = mAllAppsContainerView.findViewById(R.id.horizontal_layout);
        mAllAppsPageView = mAllAppsContainerView.findViewById(R.id.all_apps_page_view);
        mAllAppsPageView.setAllAppsContainerView(mAllAppsContainerView);
    }

    @Override
    public void updatePromiseAppProgress(PromiseAppInfo app) {
        // Only direct children of the page view are checked. The tag is compared by identity, so
        // only the view bound to this exact PromiseAppInfo is updated.
        int n = mAllAppsPageView.getChildCount();
        for (int i = 0; i < n; i++) {
            View child = mAllAppsPageView.getChildAt(i);
            if (child instanceof BubbleTextView && child.getTag() == app) {
                BubbleTextView bubbleTextView = (BubbleTextView) child;
                bubbleTextView.applyProgressLevel(app.level);
            }
        }
    }

    @Override
    public View getTargetView() {
        return mAllAppsPageView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void setInsets(Rect insets) {
        mAllAppsPageView.setPadding(
                mAllAppsPageView.getPaddingLeft(),
                mAllAppsPageView.getPaddingTop(),
                mAllAppsPageView.getPaddingRight(),
                mAllAppsPageView.getPaddingBottom()
        );
    }

    @Override
    public boolean shouldContainerScroll(MotionEvent ev) {
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    public boolean isPointInBar(MotionEvent ev) {
        return false;
    }

    @Override
    public void updateIconBadges(Set<PackageUserKey> updatedBadges) {
        // A single key is reused and refilled for each child. Children whose tag cannot fill it
        // are skipped.
        PackageUserKey packageUserKey = new PackageUserKey(null, null);
        int n = mAllAppsPageView.getChildCount();
        for (int i = 0; i < n; i++) {
            View child = mAllAppsPageView.getChildAt(i);
            if (child instanceof BubbleTextView) {
                if (child.getTag() instanceof ItemInfo) {
                    ItemInfo tag = (ItemInfo) child.getTag();
                    if (packageUserKey.updateFromItemInfo(tag)) {
                        if (updatedBadges.contains(packageUserKey)) {
                            ((BubbleTextView) child).applyBadgeState(tag, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateItems(List<AlphabeticalAppsList.FastScrollSectionInfo> sections) {
        // Nothing is bound while hidden; setVisibility(true, true) calls back here once the view
        // is shown.
        if (mAllAppsPageView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Binding happens only once the page view reports it has been measured. post() runs the
        // bind later on the UI thread's queue.
        if (mAllAppsPageView.measured()) {
            mAllAppsPageView.post(new Runnable() {
                @Override
                public void run() {
                    mAllAppsPageView.bindItems(mApps.getPredictedApps(), mApps.getApps());
                    // Ads are refreshed after every rebind of the items.
                    onAdLoaded();
                }
            });
        }
    }

    @Override
    public void onAdLoaded() {
        mAllAppsPageView.refreshAd();
    }

    @Override
    public void setVisibility(boolean isShow, boolean isReset) {
        if (isShow) {
            mHorizontalLayout.setVisibility(View.VISIBLE);
            // The page view is reset on every show. Items are rebound only when isReset is true.
            mAllAppsPageView.reset();

            if (isReset) {
                updateItems(mApps.getFastScrollerSections());
            }
        } else {
            mHorizontalLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void reset() {
        mAllAppsPageView.reset();
    }

    @Override
    public SpringAnimationHandler getSpringAnimationHandler() {
        return null;
    }

    @Override
    public void onOpen() {
        // If no native ad is ready, the container is asked to show native ads. The page view
        // refreshes its ad slot in either case.
        if (!NativeAdsController.get().isAdEnable(R.array.common_native)) {
            mAllAppsContainerView.showNativeAds(true);
        }
        mAllAppsPageView.refreshAd();
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        // The base class handles its part first; then the page view is flagged to pick up the new
        // theme.
        mAllAppsPageView.setThemeChanged();
    }
}
