/*
 * Ties a presenter to an activity's lifecycle. initPresenter builds it once through
 * createPresenter and attaches the activity as the view. startDataLoad and onResume forward to the
 * presenter, and onDestroy detaches it. Each step is skipped when createPresenter returns null.
 */
package com.free.screen.caller.color.flash.phone.base;

public abstract class BaseMvpActivity<P extends BaseContract.BasePresenter, V extends BaseContract.BaseMvpView> extends BaseActivity {
    protected P presenter;

    @Override
    protected void initPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            // The cast to V is unchecked, so the subclass itself must implement V.
            presenter.attachView((V) this);
        }
    }

    @Override
    protected void startDataLoad() {
        if (presenter != null) {
            ((BaseContract.BasePresenter) presenter).startData();
        }
    }

    abstract protected P createPresenter();

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy so the presenter stops using the view while the activity
        // is being torn down.
        if (presenter != null) {
            ((BaseContract.BasePresenter) presenter).detachView();
        }
        super.onDestroy();
    }
}
