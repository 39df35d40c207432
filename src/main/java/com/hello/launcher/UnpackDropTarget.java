/*
 * Implements the drop target that breaks up a folder dropped onto it: it slides in its icon line
 * when a drag starts, tints the bar on hover, and after a confirmation dialog asks the launcher to
 * unpack the folder. It accepts only FolderInfo items from sources whose supportsUnpackDropTarget
 * is true. Completion works only for drags from the Workspace, which supplies both the folder's
 * cell view and the callback that hears of a cancel. Like the uninstall target, it asks
 * DropTargetSource sources to defer their drop completion before the base onDrop runs.
 */
package com.hello.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.utils.LauncherAnimatorUpdateListener;
import com.free.screen.caller.color.flash.phone.utils.interpolator.EaseOutExpoInterpolator;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.dragndrop.DragOptions;

public class UnpackDropTarget extends ButtonDropTarget {
    private ImageView mUnpackLine1View;
    private float mHeight;
    private int mDuration;
    private int mDelayTime;

    public UnpackDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnpackDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The hover color reuses the uninstall target's tint resource.
        mHoverColor = getResources().getColor(R.color.uninstall_target_hover_tint);

        mUnpackLine1View = (ImageView)findViewById(R.id.iv_unpack_target);
        mTextView = (TextView)findViewById(R.id.unpack_target_title);
        mHeight = getResources().getDimension(R.dimen.dynamic_grid_drop_target_size);
        mDuration = getResources().getInteger(R.integer.config_dropTargetBarTime);
        // A fixed 300 here, unlike the uninstall target, which reads its delay from a resource.
        mDelayTime = 300;

        mDrawable = getResources().getDrawable(R.drawable.ic_unpack);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
    }

    @Override
    public void onDragStart(DragObject dragObject, DragOptions options) {
        super.onDragStart(dragObject, options);
        setTextBasedOnDragSource(dragObject.dragSource);
        showUnpackViewAnimation();

        // This event is sent on every drag start, whether or not anything is later dropped here.
        CommonStatistics.sendEvent("foler_unpack_success");
    }

    @Override
    public void onDragEnter(DragObject d) {
        super.onDragEnter(d);
        if (!mActive) return;

        if (supportsDrop(d.dragSource, d.dragInfo)) {
            mDropTargetBgBar.onUnpackTargetEnter();
        } else {
            mDropTargetBgBar.onDefaultTargetEnter();
        }
    }

    public static boolean supportsAccessibleDrop(ItemInfo info) {
        return info instanceof FolderInfo;
    }

    @Override
    protected boolean supportsDrop(DragSource source, ItemInfo info) {
        // Both conditions must hold: the source must allow unpacking and the item must be a
        // folder.
        return source.supportsUnpackDropTarget() &&
                supportsAccessibleDrop(info);
    }
    
    public void setTextBasedOnDragSource(DragSource dragSource) {
        // An empty label is left as it is. Otherwise the label becomes the unpack text or the
        // platform cancel string, depending on the source, and a layout pass is requested so the
        // new text is measured.
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        mText = getResources().getString(dragSource.supportsUnpackDropTarget() ?
                R.string.unpack_drop_target_label : android.R.string.cancel);
        requestLayout();
    }

    @Override
    public void completeDrop(DragObject d) {
        final ItemInfo item = d.dragInfo;
        // Other sources or item types are ignored. The Workspace's drag info supplies the folder's
        // cell view, and a null drag info means nothing happens.
        if (d.dragSource instanceof Workspace && item instanceof FolderInfo) {
            UninstallDropTarget.DropTargetResultCallback uninstallCb = (UninstallDropTarget.DropTargetResultCallback)d.dragSource;
            CellLayout.CellInfo dragInfo = ((Workspace) d.dragSource).getDragInfo();
            if (dragInfo != null) {
                unpackFolderItem(mLauncher, (FolderInfo) item, dragInfo.cell, uninstallCb);
            }
        }
    }

    @Override
    public void onDragExit(DragObject d) {
        super.onDragExit(d);
        mDropTargetBgBar.onDragExit();
    }
    
    @Override
    public void onDrop(DragObject d) {
        // The deferral comes before super.onDrop, so the source waits for a result instead of
        // completing the drop itself.
        if (d.dragSource instanceof UninstallDropTarget.DropTargetSource) {
            ((UninstallDropTarget.DropTargetSource) d.dragSource).deferCompleteDropAfterUninstallActivity();
        }
        
        super.onDrop(d);
    }

    /**
     * The first runnable runs on confirm: it unpacks the folder from its cell view, announces the
     * change for accessibility and logs an event. The second runs on cancel and is the only path
     * that reports to the callback, passing false so the source knows the folder stayed.
     */
    public static void unpackFolderItem(final Launcher launcher, final FolderInfo info, View target,
                final UninstallDropTarget.DropTargetResultCallback callback) {
        final View v = target;
        launcher.showUnpackDialog(new Runnable() {
            public void run() {
                launcher.unpackFolder(v, info, false);
                launcher.getDragLayer().announceForAccessibility(
                    launcher.getString(R.string.item_unpacked));
                CommonStatistics.sendEvent("folder_unpack_show");
            }
        }, new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onDragObjectRemoved(false);
                }
            }
        });
    }

    private void showUnpackViewAnimation() {
        mUnpackLine1View.setRotation(0);
        // The slide uses half the configured bar time; for example, 400 would give 200 ms.
        int duration = mDuration / 2;
        ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 0.0f);
        anim.setDuration(duration);
        anim.setInterpolator(new EaseOutExpoInterpolator());
        anim.addUpdateListener(new LauncherAnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(float ratio, float value) {
                // Like the trash can, the line starts mHeight above its place and settles at 0 as
                // value falls to 0.
                mUnpackLine1View.setTranslationY(-mHeight * value);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        anim.start();
    }
}
