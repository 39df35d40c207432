/*
 * A full-screen launcher sheet with two panels: a menu view and a hide-apps view that is inflated
 * from a stub only when first needed. populateAndShow must run first, because it looks up the
 * views that every other method uses. The flags isShowMenu, canBack and isBack are shared between
 * the panel switches and handleClose. They let a back close step from hide-apps back to the menu
 * instead of dismissing the sheet. On a real close, hotseat icons whose apps are now hidden are
 * removed and the launcher is reloaded.
 */
package com.free.screen.caller.color.flash.phone;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.HideAppsGuideShowEvent;
import com.free.screen.caller.color.flash.phone.ui.hideapps.HideAppsView;
import com.free.screen.caller.color.flash.phone.ui.widget.LauncherMenuView;
import com.free.screen.caller.color.flash.phone.utils.LeanUtils;
import com.free.screen.caller.color.flash.phone.utils.NavigationMenuUtils;
import com.google.android.apps.nexuslauncher.CustomAppFilter;
import com.google.android.apps.nexuslauncher.FullScreenSheet;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.ShortcutAndWidgetContainer;
import com.hello.launcher.util.ComponentKey;

public class LauncherMenu extends FullScreenSheet {
    private LauncherMenuView mLauncherMenuView;
    private HideAppsView mHideAppsView;
    /**
     * Chooses which panel populateAndShow opens with; it defaults to true, so the menu shows
     * unless setShowMenu(false) runs first.
     */
    public boolean isShowMenu = true;
    public ViewStub mStub;

    /**
     * True only after showHideApps, so a back press from hide-apps returns to the menu; if the
     * sheet opened straight into hide-apps, it stays false and back closes the sheet.
     */
    public boolean canBack;
    /**
     * Marks the next handleClose as a back press; handleClose resets it at once so it applies to
     * one call only.
     */
    public boolean isBack;
    private View mBgView;

    public LauncherMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void populateAndShow() {
        if (isShowMenu) {
            LauncherPrefHelper.saveBoolean("PREF_KEY_MENU_SHOWED", true);
        }
        mLauncherMenuView = findViewById(R.id.launcher_menu_layout);
        mStub = findViewById(R.id.hide_apps_stub);
        mLauncherMenuView.setVisibility(isShowMenu ? VISIBLE : GONE);
        mBgView = findViewById(R.id.view_bg);
        mLauncherMenuView.setLauncherMenu(this);
        mLauncherMenuView.populateAndShow();

        DevicePrefHelper.putLongPressGuidance(false);

        // Opening straight into hide-apps inflates the stub here and calls populateAndShow(true),
        // unlike the false passed in showHideApps.
        if (!isShowMenu) {
            mStub.inflate();
            mHideAppsView = findViewById(R.id.hide_apps_layout);
            mHideAppsView.setVisibility(VISIBLE);
            mHideAppsView.setLauncherMenu(this);
            mHideAppsView.populateAndShow(true);
        }
        NavigationMenuUtils.showNavigationMenuKey(mLauncher.getWindow(), false);
        // The sheet is shown without its own animation; the 350 ms alpha fade from 0 to 1 below
        // provides the entrance instead.
        super.populateAndShow(false);
        ObjectAnimator.ofFloat(this, "alpha", 0, 1)
                .setDuration(350)
                .start();
    }

    public void showMenu() {
        canBack = false;
        isShowMenu = true;
        mHideAppsView.setVisibility(GONE);
        mLauncherMenuView.setVisibility(VISIBLE);
    }

    public void showHideApps() {
        canBack = true;
        isShowMenu = false;
        // A ViewStub can be inflated only once, so later calls skip this block and just toggle
        // visibility.
        if (mHideAppsView == null){
            mStub.inflate();
            mHideAppsView = findViewById(R.id.hide_apps_layout);
            mHideAppsView.setLauncherMenu(this);
            mHideAppsView.populateAndShow(false);
        }

        mHideAppsView.setVisibility(VISIBLE);
        mLauncherMenuView.setVisibility(GONE);
    }

    @Override
    protected void onShowComplete() {
        super.onShowComplete();

    }

    @Override
    protected void onCloseComplete() {
        super.onCloseComplete();
        if (!isShowMenu && mHideAppsView != null)
            mHideAppsView.closeAnim();


        // The guide event and toast appear on the first exit after hide-apps was created; the flag
        // is cleared first so they never repeat.
        if (mHideAppsView != null && LauncherPrefHelper.isFirstExitHideApps()) {
            LauncherPrefHelper.setFirstExitHideApps(false);
            BusUtils.post(new HideAppsGuideShowEvent());
            Toast.makeText(getContext(), R.string.hide_apps_guide_toast, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void handleClose(boolean animate) {
        // The hide-apps view's own back handling comes first, returning true when it consumed the
        // press; next canBack switches to the menu; otherwise the sheet fully closes.
        if (isBack) {
            isBack = false;
            if (mHideAppsView != null && mHideAppsView.back()) {
                return ;
            } else if (canBack) {
                showMenu();
                return ;
            }

        }
        if (mHideAppsView != null)
            mHideAppsView.destroy();
        if (mHideAppsView != null && mHideAppsView.hideChange()){
            ShortcutAndWidgetContainer hotseat = mLauncher.getHotseat().getLayout().getShortcutsAndWidgets();
            // Iterates backwards because removeViewAt shifts later children down; with four
            // children, removing index 3 and then 1 leaves the indices not yet visited unchanged.
            for (int i = hotseat.getChildCount() - 1; i >= 0; i--) {
                Object o = hotseat.getChildAt(i).getTag();
                if (o instanceof ItemInfo) {
                    ItemInfo info = (ItemInfo) o;
                    // An item with no target component is never treated as hidden and stays in the
                    // hotseat.
                    boolean hidden = info.getTargetComponent() != null &&
                            CustomAppFilter.isHidden(mLauncher, new ComponentKey(info.getTargetComponent(), info.user));
                    if (hidden) {
                        mLauncher.getHotseat().getLayout().removeViewAt(i);
                    }
                }
            }

            LeanUtils.reload(mLauncher);
        }
        this.mLauncherMenuView.handleClose();
        super.handleClose(animate);
    }

    public void delayHandleClose() {
        // Closes with animation 300 ms later, on the looper of the thread that calls this.
        new Handler().postDelayed(() -> handleClose(true), 300);
    }

    public void setShowMenu(boolean showMenu) {
        isShowMenu = showMenu;
    }

    public View getBgView() {
        return mBgView;
    }
}
