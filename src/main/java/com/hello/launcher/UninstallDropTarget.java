/*
 * Implements the uninstall drop target that appears while an item is dragged: it slides in a trash
 * can and lid, tilts the lid open while an item hovers over it, and on drop opens the system
 * uninstall screen for the dragged app. supportsDrop and getUninstallTarget decide eligibility
 * from user restrictions, AppInfo flag bits and the resolved activity's system flag. The static
 * startUninstallActivity overloads funnel into one method, which may first route through a
 * confirmation dialog and then reports the outcome through sendUninstallResult to a
 * DropTargetResultCallback. Drag sources that implement DropTargetSource are asked to defer
 * completing their drop until that result arrives.
 */
package com.hello.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.utils.LauncherAnimatorUpdateListener;
import com.free.screen.caller.color.flash.phone.utils.interpolator.EaseOutExpoInterpolator;
import com.hello.launcher.compat.LauncherAppsCompat;
import com.hello.launcher.dragndrop.DragOptions;

import java.net.URISyntaxException;

public class UninstallDropTarget extends ButtonDropTarget {
    private static final String TAG = "UninstallDropTarget";
    /**
     * Static cache of the user restrictions: null means they have not been read yet. The first
     * supportsDrop call fills it in, and the value is then reused for the life of the process.
     */
    public static Boolean sUninstallDisabled = null;
    /**
     * Angle in degrees that the lid turns when fully open; an animated value of 1 gives a rotation
     * of -15.
     */
    private static final int TRASH_HAT_ANGLE = 15;

    private ImageView mTrashView;
    private ImageView mTrashHatView;
    /**
     * Drop target size; the trash and lid start this far above their resting position and slide
     * down to it.
     */
    private float mHeight;
    /**
     * Duration shared by the slide-in, open-lid and close-lid animators.
     */
    private int mDuration;
    /**
     * Delay before the lid starts its slide, so the lid follows the can.
     */
    private int mDelayTime;

    public UninstallDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UninstallDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupUi();
    }

    /**
     * Runs from onFinishInflate, so the child views exist when initView looks them up, and the
     * timings are loaded before any drag starts.
     */
    protected void setupUi() {
        mHeight = getResources().getDimension(R.dimen.dynamic_grid_drop_target_size);
        mDuration = getResources().getInteger(R.integer.config_dropTargetBarTime);
        mDelayTime = getResources().getInteger(R.integer.config_dropTargetDelayTime);
        initView();
    }

    private void initView() {
        mHoverColor = getResources().getColor(R.color.uninstall_target_hover_tint);
        mTrashView = (ImageView)findViewById(R.id.uninstall_target_trash);
        mTrashHatView = (ImageView)findViewById(R.id.uninstall_target_trash_hat);
    }

    @Override
    public void onDragStart(DragObject dragObject, DragOptions options) {
        super.onDragStart(dragObject, options);
        // The drawable is reloaded on every drag start and its bounds are set to its minimum size.
        mDrawable = getResources().getDrawable(R.drawable.ic_trash_normal);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        showUninstallViewAnimation();
    }

    @Override
    public void onDragEnter(DragObject d) {
        super.onDragEnter(d);
        // mActive is maintained by the base class; when it is false, neither the lid nor the bar
        // reacts.
        if (!mActive) return;

        openTrashHatAnimation();
        // The lid opens for any active hover, but the bar shows the app-info style only when this
        // item could actually be uninstalled.
        if (supportsDrop(getContext(), d.dragInfo)) {
            mDropTargetBgBar.onAppInfoTargetEnter();
        } else {
            mDropTargetBgBar.onDefaultTargetEnter();
        }
    }

    @Override
    public void onDragExit(DragObject d) {
        super.onDragExit(d);
        // The lid is closed only under the same mActive condition that opened it, while the bar is
        // reset on every exit.
        if (mActive) {
            closeTrashHatAnimation();
        }
        mDropTargetBgBar.onDragExit();
    }

    @Override
    protected boolean supportsDrop(DragSource source, ItemInfo info) {
        return supportsDrop(getContext(), info);
    }

    /**
     * Checks run in order: restrictions, then custom items, then AppInfo flags, and finally
     * resolution of the item's intent. The first check that decides returns.
     */
    public static boolean supportsDrop(Context context, ItemInfo info) {
        if (sUninstallDisabled == null) {
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            Bundle restrictions = userManager.getUserRestrictions();
            // Either restriction alone is enough to disable uninstalling. A missing key reads as
            // false.
            sUninstallDisabled = restrictions.getBoolean(UserManager.DISALLOW_APPS_CONTROL, false)
                    || restrictions.getBoolean(UserManager.DISALLOW_UNINSTALL_APPS, false);
        }
        if (sUninstallDisabled) {
            return false;
        }
        if (info instanceof CustomAppInfo) {
            return false;
        }
        if (info instanceof AppInfo) {
            AppInfo app = (AppInfo) info;
            // A nonzero isSystemApp is decided by bit 2 alone, with no resolution: 3 & 2 = 2 gives
            // true, while 1 & 2 = 0 gives false. A value of zero falls through to the resolve
            // step.
            if (app.isSystemApp != 0) {
                return (app.isSystemApp & 2) != 0;
            }
        }
        return getUninstallTarget(context, info) != null;
    }

    // Returns a ComponentName for the package and class component of the app for the given item,
    // or null if it is a system app or one of this app's components other than the splash screen
    private static ComponentName getUninstallTarget(Context context, ItemInfo item) {
        Intent intent = null;
        UserHandle user = null;
        if (item != null) {
            intent = item.getIntent();
            user = item.user;
        }
        if (intent != null) {
            LauncherActivityInfo info =
                    LauncherAppsCompat.getInstance(context).resolveActivity(intent, user);
            // A null resolution or an activity whose application has FLAG_SYSTEM set falls to the
            // final null.
            if (info != null && (info.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                ComponentName component = info.getComponentName();
                // For the hard-coded package, a component is returned only when its class is the
                // hard-coded splash class; every other class in that package yields null.
                if (TextUtils.equals(component.getPackageName(), "com.free.screen.caller.color.flash.phone")) {
                    if (!TextUtils.equals(component.getClassName(), "com.free.screen.caller.color.flash.phone.ui.splash.SplashActivity"))
                        return null;
                }
                return component;
            }
        }
        return null;
    }

    @Override
    public void onDrop(DragObject d) {
        // The deferral is requested before super.onDrop runs, so the source waits for
        // onDragObjectRemoved instead of finishing the drop on its own.
        if (d.dragSource instanceof DropTargetSource) {
            ((DropTargetSource) d.dragSource).deferCompleteDropAfterUninstallActivity();
        }
        super.onDrop(d);
    }

    @Override
    public void completeDrop(DragObject d) {
        DropTargetResultCallback uninstallCb = null;
        // Only sources that implement the callback are told the result; for other sources, null is
        // passed and no result is reported.
        if (d.dragSource instanceof DropTargetResultCallback) {
            uninstallCb = (DropTargetResultCallback) d.dragSource;
        }
        startUninstallActivity(mLauncher, d.dragInfo, uninstallCb);
    }

    public static boolean startUninstallActivity(Launcher launcher, ItemInfo info) {
        return startUninstallActivity(launcher, info, null);
    }

    public static boolean startUninstallActivity(final Launcher launcher,
                                                 final ItemInfo info,
                                                 final DropTargetResultCallback uninstallCb) {
        return startUninstallActivity(launcher, info, uninstallCb, true);
    }

    /**
     * On the first pass allowDialog is true. The boolean result is true only when the uninstall
     * activity was actually started.
     */
    public static boolean startUninstallActivity(final Launcher launcher,
                                                 final ItemInfo info, final DropTargetResultCallback callback, boolean allowDialog) {
        boolean success = false;
        ComponentName cn = getUninstallTarget(launcher, info);
        if (cn == null) {
            // No target gives a toast. success stays false, and the callback still receives false
            // further down, because cn is not read on that path.
            Toast.makeText(LauncherApplication.getContext(), R.string.uninstall_system_app_text, Toast.LENGTH_SHORT).show();
        } else {
            // The hard-coded splash component first goes through a dialog whose listener calls
            // back into this method with allowDialog false, so the second pass skips the dialog.
            // This pass returns false and does not notify the callback.
            if (allowDialog && TextUtils.equals(cn.getPackageName(), "com.free.screen.caller.color.flash.phone")
                    && TextUtils.equals(cn.getClassName(), "com.free.screen.caller.color.flash.phone.ui.splash.SplashActivity")) {
                launcher.showUninstallDialog(v -> startUninstallActivity(launcher, info, callback, false));
                return false;
            }
            Intent intent;
            try {
                // The intent template is parsed from a string resource. Its data Uri uses the
                // package scheme, with the package name as the scheme-specific part and the class
                // name as the fragment, and EXTRA_USER carries the item's user.
                intent = Intent.parseUri(launcher.getString(R.string.delete_package_intent), 0)
                        .setData(Uri.fromParts("package", cn.getPackageName(), cn.getClassName()))
                        .putExtra(Intent.EXTRA_USER, info.user);
                launcher.startActivity(intent);
                success = true;
            } catch (URISyntaxException e) {
                Log.e(TAG, "Failed to parse intent to start uninstall activity for item=" + info);
            }
        }
        if (callback != null) {
            sendUninstallResult(launcher, success, cn, info.user, callback);
        }
        return success;
    }

    /**
     * A started activity does not prove the app was removed, so for success the real check waits
     * until the launcher resumes after the uninstall screen.
     */
    protected static void sendUninstallResult(final Launcher launcher, boolean success,
                                              final ComponentName component, final UserHandle user, final DropTargetResultCallback callback) {
        if (success) {
            // Once the launcher resumes, report whether the package is gone
            launcher.addOnResumeCallback(new Runnable() {
                @Override
                public void run() {
                    boolean success;
                    LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(launcher);
                    ApplicationInfo appInfo = launcherApps.getApplicationInfo(
                        component.getPackageName(),
                    /* flags */ PackageManager.GET_UNINSTALLED_PACKAGES,
                        user);
                    // No ApplicationInfo even with GET_UNINSTALLED_PACKAGES means the package is
                    // gone, so the callback gets true; if it still exists, the callback gets
                    // false.
                    success = appInfo == null;
                    callback.onDragObjectRemoved(success);
                }
            });
        } else {
            // Uninstall didn't start, so the item was not removed
            callback.onDragObjectRemoved(false);
        }
    }

    /**
     * Receives true when the dragged item was removed and false otherwise, including when the user
     * cancels or the uninstall never starts.
     */
    public interface DropTargetResultCallback {
        void onDragObjectRemoved(boolean remove);
    }

    /**
     * Drag sources that also implement this are told in onDrop to postpone completing their drop
     * until onDragObjectRemoved is called.
     */
    public interface DropTargetSource extends DropTargetResultCallback {
        void deferCompleteDropAfterUninstallActivity();
    }

    /**
     * Both animators run from 1 to 0 and set translationY to -mHeight * value, so each view starts
     * one target height above its place and settles at 0; a value of 0.5 gives -mHeight / 2.
     */
    private void showUninstallViewAnimation() {
        ValueAnimator trashAnim = ValueAnimator.ofFloat(1.0f, 0.0f);
        trashAnim.setDuration(mDuration);
        trashAnim.setInterpolator(new EaseOutExpoInterpolator());
        trashAnim.addUpdateListener(new LauncherAnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(float ratio, float value) {
                if (mTrashView != null) {
                    mTrashView.setTranslationY(-mHeight * value);
                }
            }
        });
        trashAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The lid is hidden as the can starts moving, so it does not appear before its own
                // delayed slide.
                if (mTrashHatView != null) {
                    mTrashHatView.setVisibility(View.GONE);
                }
            }
        });
        trashAnim.start();

        ValueAnimator trashHatAnim = ValueAnimator.ofFloat(1.0f, 0.0f);
        trashHatAnim.setDuration(mDuration);
        trashHatAnim.setInterpolator(new EaseOutExpoInterpolator());
        trashHatAnim.addUpdateListener(new LauncherAnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(float ratio, float value) {
                if (mTrashHatView != null) {
                    mTrashHatView.setTranslationY(-mHeight * value);
                }
            }
        });
        trashHatAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mTrashHatView != null) {
                    mTrashHatView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The lid animator starts mDelayTime later and makes the lid visible when it starts.
        trashHatAnim.setStartDelay(mDelayTime);
        trashHatAnim.start();
    }

    private void openTrashHatAnimation() {
        // The pivot is the lid's top-left corner, so the rotation swings the lid around that
        // corner instead of its centre.
        mTrashHatView.setPivotX(0);
        mTrashHatView.setPivotY(0);
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.setDuration(mDuration);
        anim.setInterpolator(new EaseOutExpoInterpolator());
        anim.addUpdateListener(new LauncherAnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(float ratio, float value) {
                // As value goes from 0 to 1, the rotation goes from 0 to -15 degrees.
                mTrashHatView.setRotation(value * -TRASH_HAT_ANGLE);
            }
        });
        anim.start();
    }

    private void closeTrashHatAnimation() {
        mTrashHatView.setPivotX(0);
        mTrashHatView.setPivotY(0);
        // Runs from 1 to 0, so the lid returns from -15 degrees to flat around the same top-left
        // pivot.
        ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 0.0f);
        anim.setDuration(mDuration);
        anim.setInterpolator(new EaseOutExpoInterpolator());
        anim.addUpdateListener(new LauncherAnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(float ratio, float value) {
                if (mTrashHatView != null) {
                    mTrashHatView.setRotation(value * -TRASH_HAT_ANGLE);
                }
            }
        });
        anim.start();
    }
}
