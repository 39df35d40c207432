/*
 * Base presenter that keeps its view through a weak reference and its model strongly, both set up
 * on the first attachView call. Subclasses supply the model through initModel and reach both
 * through getMvpView and getMvpModel. detachView drops both, so the next attachView builds them
 * again.
 */
package com.free.screen.caller.color.flash.phone.base;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class BasePresenterImpl<V extends BaseContract.BaseMvpView, M extends BaseContract.BaseInteractor> implements BaseContract.BasePresenter<V> {
    protected String tag;
    private WeakReference<V> mViewWeakReference;
    private M mModelWeakReference;

    @Override
    public void attachView(@NonNull V mvpView) {
        tag = getClass().getSimpleName();
        // Only the first attach after construction or after detachView stores a view. A later
        // attachView with another view is ignored until detachView runs.
        if (mViewWeakReference == null) {
            mViewWeakReference = new WeakReference<V>(mvpView, new ReferenceQueue<V>() {
            });
        }
        if (mModelWeakReference == null) {
            // initModel runs once per attach cycle, after tag has been set.
            mModelWeakReference = initModel();
        }
    }

    @Override
    public void detachView() {
        if (mViewWeakReference != null) {
            mViewWeakReference.clear();
            mViewWeakReference = null;
        }
        if (mModelWeakReference != null) {
            mModelWeakReference = null;
        }
    }

    public abstract M initModel();

    public V getMvpView() {
        if (mViewWeakReference != null) {
            return mViewWeakReference.get();
        }
        return null;
    }


    public M getMvpModel() {
        return mModelWeakReference;
    }

    public Context getViewContext() {
        // Returns null if the presenter was never attached, was detached, or its view has been
        // garbage collected.
        if (getMvpView() != null) {
            return getMvpView().getViewContext();
        }
        return null;
    }

    @Override
    public void startData() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }
}
