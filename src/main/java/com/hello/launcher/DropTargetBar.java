/*
 * Slides a bar of drop targets into place while something is dragged in the launcher and slides it
 * back when the drag ends. The bar listens to the drag controller and registers every
 * ButtonDropTarget under it as both drag listener and drop target. On drag start it hides the
 * search view, switches the launcher to full screen and animates in; on drag end it runs queued
 * runnables, restores the launcher and animates out. setup must be called after inflation and
 * before any drag, because the drag callbacks use the launcher it stores.
 */
package com.hello.launcher;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.hello.launcher.dragndrop.DragController;
import com.hello.launcher.dragndrop.DragOptions;
import com.hello.launcher.views.DropTargetBgBar;
import com.free.screen.caller.color.flash.phone.ui.hideapps.HideAppsView.AlphaUpdateListener;

import java.util.HashSet;
import java.util.Set;

public class DropTargetBar extends FrameLayout implements DragController.DragListener {

    protected static final TimeInterpolator DEFAULT_INTERPOLATOR = new LinearInterpolator();

    private DropTargetBgBar mDropTargetBgBar;

    /**
     * Kept so a new slide can cancel the one in flight instead of running against it.
     */
    private ViewPropertyAnimator mCurrentAnimation;

    private Launcher mLauncher;

    @ViewDebug.ExportedProperty(category = "launcher")
    protected boolean mVisible;

    @ViewDebug.ExportedProperty(category = "launcher")
    protected boolean mDeferOnDragEnd;

    protected static final int DEFAULT_DRAG_FADE_DURATION = 300;

    /**
     * Runs when a slide finishes and settles the bar's final visibility, passing whether
     * accessibility is enabled.
     */
    private final Runnable mFadeAnimationEndRunnable = () -> {
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        AlphaUpdateListener.updateVisibility(DropTargetBar.this, accessibilityManager.isEnabled());
    };

    /**
     * Constructor used in XML
     */
    public DropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor used in XML
     */
    public DropTargetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must be found here, before setup, because setupButtonDropTarget hands this background
        // bar to each drop target.
        mDropTargetBgBar = findViewById(R.id.drop_target_view);
        setAlpha(1f);
    }

    /**
     * Setup the drop target bar with all the necessary dependencies.
     */
    public void setup(DragController dragController, Launcher launcher) {
        dragController.addDragListener(this);
        // Starts the search at the bar itself, so every ButtonDropTarget anywhere beneath it is
        // wired up.
        setupButtonDropTarget(this, dragController);

        mLauncher = launcher;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean resize = hideTextHelper(false, false);
        resize = hideTextHelper(true, resize);
        if (resize) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    private boolean hideTextHelper(boolean hideText, boolean resize) {
        for (int i = getChildCount() - 1; i >= 0; --i) {
            View view = getChildAt(i);
            if (view instanceof ButtonDropTarget) {
                ButtonDropTarget buttonDropTarget = (ButtonDropTarget) getChildAt(i);
            } else if (view instanceof ViewGroup) {
                getChildAt(i);
            }
        }
        return false;
    }
    /**
     * Walks children last to first. Each ButtonDropTarget found gets this bar and the background
     * bar, and is registered for drag events and drops; its own children are not searched.
     */
    private void setupButtonDropTarget(View v, DragController dragController) {
        if (v instanceof ButtonDropTarget) {
            ButtonDropTarget dropTarget = (ButtonDropTarget) v;
            dropTarget.setDropTargetBar(this);
            dropTarget.setDropTargetBgBar(mDropTargetBgBar);
            dragController.addDragListener(dropTarget);
            dragController.addDropTarget(dropTarget);
        } else if (v instanceof ViewGroup) {
            // Recurse downwards, looking for ButtonDropTargets
            ViewGroup parent = (ViewGroup) v;
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                setupButtonDropTarget(parent.getChildAt(i), dragController);
            }
        }
    }

    private void animateToVisibility(boolean isVisible) {
        // Keeps repeated drag-start or drag-end calls from restarting an animation already heading
        // the same way.
        if (mVisible == isVisible) return;
        mVisible = isVisible;
        if (mCurrentAnimation != null) {
            mCurrentAnimation.cancel();
            mCurrentAnimation = null;
        }

        // Shown means shifted down by the bar's own height, for example 120 px for a 120 px bar;
        // hidden means back at 0.
        float toTranslation = mVisible ? getHeight() : 0f;
        // Made visible before animating so the slide can be seen; the end action then sets the
        // final visibility.
        setVisibility(View.VISIBLE);

        mCurrentAnimation = animate()
                .translationY(toTranslation)
                .setInterpolator(DEFAULT_INTERPOLATOR)
                .setDuration(DEFAULT_DRAG_FADE_DURATION)
                .withEndAction(mFadeAnimationEndRunnable);
    }
    @Override
    public void onDragStart(DropTarget.DragObject dragObject, DragOptions options) {
        if (Utils.isNotNull(mLauncher.getSearchTopView()) && !mLauncher.isFolderViewVisible()) {
            mLauncher.getSearchTopView().hideAnim();
        }
        // Posted so the launcher and bar change after the current drag-start dispatch has
        // finished.
        post(new Runnable() {
            @Override
            public void run() {
                mLauncher.showFullScreen();
                // When the dragged item's title equals the all-apps button label, full screen is
                // still shown but the bar stays hidden.
                if (Utils.isNotNull(dragObject.dragInfo) && Utils.isNotNull(dragObject.dragInfo.title)
                        && dragObject.dragInfo.title.equals(ResourceUtils.resourceString(R.string.all_apps_button_label))) {
                } else {
                    animateToVisibility(true);
                }
            }
        });
    }

    protected void deferOnDragEnd() {
        mDeferOnDragEnd = true;
    }

    @Override
    public void onDragEnd() {
        if (!mDeferOnDragEnd) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Queued work runs before the launcher leaves full screen and before the bar
                    // slides away.
                    executePendingRunnable();

                    mLauncher.exitFullScreen();
                    if (!mLauncher.isFolderViewVisible()) {
                        mLauncher.getSearchTopView().showAnim();
                    }
                    animateToVisibility(false);
                }
            });
        } else {
            mDeferOnDragEnd = false;
        }
    }

    /**
     * A set, so adding the same runnable twice runs it once, and no run order is guaranteed.
     */
    private Set<Runnable> mPendingRunnable = new HashSet<>();

    public void addPendingRunnable(Runnable r) {
        if (r == null) return;

        mPendingRunnable.add(r);
    }

    private void executePendingRunnable() {
        if (mPendingRunnable.size() > 0) {
            for (Runnable r : mPendingRunnable) {
                r.run();
            }

            // Cleared after running, so each queued runnable fires on only one drag end.
            mPendingRunnable.clear();
        }
    }

}
