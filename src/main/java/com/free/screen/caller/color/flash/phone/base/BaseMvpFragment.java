/*
 * Beyond the presenter setup, onLazyInitView runs onFirstVisible, then onPageShow and
 * onPageVisible the first time the page appears. onUserVisible repeats only the show hooks, and
 * only once the view exists. The context helpers go through BaseFragment's getSafeContext,
 * preferring the host activity where a caller asks for it.
 */
package com.free.screen.caller.color.flash.phone.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Fragment that owns a presenter. onCreate reads the arguments and creates the presenter from
 * the first factory that returns one (createPresenter, createBasePresenter, getPresenter),
 * attached with this fragment cast to V and detached in onDestroy. The view hooks run from
 * BaseFragment's initView, initListener and initData; the page hooks when the page is shown.
 */
public abstract class BaseMvpFragment<P extends BaseContract.BasePresenter, V extends BaseContract.BaseMvpView> extends BaseFragment {
    protected String TAG = getClass().getSimpleName();
    /**
     * A second name for the same tag string.
     */
    protected String tag = TAG;
    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
        readArguments();
        parseArguments();
        // The null check keeps a presenter that was assigned before onCreate; otherwise the
        // factories are tried in turn and the first non-null result wins.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter == null) {
            mPresenter = createBasePresenter();
        }
        if (mPresenter == null) {
            mPresenter = getPresenter();
        }
        if (mPresenter != null) {
            // V erases to BaseContract.BaseMvpView, so this throws ClassCastException unless the
            // fragment implements that interface.
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Detached before super, so the presenter stops calling into a fragment that is being
            // destroyed.
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected P createPresenter() {
        return null;
    }

    protected P createBasePresenter() {
        return null;
    }

    protected P getPresenter() {
        return null;
    }

    protected void initArguments() {
    }

    protected void readArguments() {
    }

    protected void parseArguments() {
    }

    @Override
    protected void initView() {
        initViews();
        setupViews();
    }

    @Override
    protected void initListener() {
        initEvents();
        setupListeners();
    }

    @Override
    protected void initData() {
        // Restores the scroll position and signals readiness before loading, so the loaded data
        // lands in a ready view.
        restoreScrollPosition();
        onViewReady();
        loadData();
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void initEvents() {
    }

    protected void setupListeners() {
    }

    protected void restoreScrollPosition() {
    }

    protected void onViewReady() {
    }

    protected void loadData() {
    }

    @Override
    protected void onLazyInitView() {
        super.onLazyInitView();
        onFirstVisible();
        onPageShow();
        onPageVisible();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Skips the show hooks while no view exists yet.
        if (getView() != null) {
            onPageShow();
            onPageVisible();
        }
    }

    protected void onFirstVisible() {
    }

    protected void onPageShow() {
    }

    protected void onPageVisible() {
    }

    protected Context getAppContext() {
        return getSafeContext().getApplicationContext();
    }

    protected Context getHostContext() {
        // Prefers the hosting activity and falls back to getSafeContext when the fragment is
        // detached.
        return getActivity() != null ? getActivity() : getSafeContext();
    }

    protected Context getFragmentContext() {
        return getSafeContext();
    }
}
