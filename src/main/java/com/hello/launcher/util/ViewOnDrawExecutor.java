/*
 * Queues tasks and runs them once the attached view has drawn a frame and onLoadAnimationCompleted
 * has been called, in either order. Each of those two events posts run to the view, which checks
 * both flags. After running, markCompleted clears the queue, removes both listeners and tells the
 * launcher to drop this executor.
 */
package com.hello.launcher.util;

import android.view.View;
import android.view.ViewTreeObserver;

import com.hello.launcher.Launcher;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Runs the queued tasks on the next frame drawn after the view is attached, so that deferred
 * binding happens once the first page is on screen.
 */
public class ViewOnDrawExecutor implements Executor, ViewTreeObserver.OnDrawListener, Runnable,
        View.OnAttachStateChangeListener {
    private final ArrayList<Runnable> mTasks = new ArrayList<>();
    private Launcher mLauncher;
    private View mAttachedView;
    private boolean mCompleted;
    private boolean mLoadAnimationCompleted;
    private boolean mFirstDrawCompleted;

    public void attachTo(Launcher launcher, View view) {
        mLauncher = launcher;
        mAttachedView = view;
        mAttachedView.addOnAttachStateChangeListener(this);
        if (mAttachedView.isAttachedToWindow()) {
            // A view that is already attached gets no attach callback, so the draw listener is
            // added now.
            attachObserver();
        }
    }

    private void attachObserver() {
        if (!mCompleted) {
            mAttachedView.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    @Override
    public void execute(Runnable command) {
        mTasks.add(command);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attachObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    @Override
    public void onDraw() {
        mFirstDrawCompleted = true;
        // Posting moves the check out of the draw dispatch, so markCompleted can remove this draw
        // listener outside the draw pass.
        mAttachedView.post(this);
    }

    public void onLoadAnimationCompleted() {
        mLoadAnimationCompleted = true;
        if (mAttachedView != null) {
            mAttachedView.post(this);
        }
    }

    @Override
    public void run() {
        if (mLoadAnimationCompleted && mFirstDrawCompleted && !mCompleted) {
            runAllTasks();
        }
    }

    public void markCompleted() {
        mTasks.clear();
        mCompleted = true;
        if (mAttachedView != null) {
            mAttachedView.getViewTreeObserver().removeOnDrawListener(this);
            mAttachedView.removeOnAttachStateChangeListener(this);
        }
        if (mLauncher != null) {
            mLauncher.clearPendingExecutor(this);
        }
    }

    public boolean isCompleted() {
        return mCompleted;
    }

    public void runAllTasks() {
        // Iterates over a copy, so a task that queues another task does not disturb the loop;
        // tasks added meanwhile are then discarded by markCompleted.
        for (Runnable r : new ArrayList<>(mTasks)) {
            r.run();
        }
        markCompleted();
    }
}
