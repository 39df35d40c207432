/*
 * Base fragment that inflates the getLayoutId layout and, in onViewCreated, binds views, registers
 * on the event bus, and then calls prepare, initView, initListener and initData in that order. It
 * unregisters from the bus in onDestroyView. Lazy loading waits for both onActivityCreated and the
 * first visible hint. It also offers a time-based guard against repeated clicks and a context
 * getter that falls back to the application context.
 */
package com.free.screen.caller.color.flash.phone.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.EmptyEvent;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends SupportFragment {

    /**
     * Together these drive isFastClick. The last click time updates on every check, whatever the
     * result.
     */
    private boolean mNeedPreventFastClick = true;
    private static final int FAST_CLICK_INTERVAL = 400;      // 这次点击和上次点击的间隔
    private long mLastClickTime;  // 上一次点击的时间
    protected String className;
    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;

    @Override
    public void onAttach(Context context) {  //关联activity
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        className = getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 falls back to the parent's view. The layout is inflated without a root,
        // so its root layout params are not applied.
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so registration follows the view's lifetime
        // rather than the fragment's.
        BusUtils.register(this);
        prepare();
        initView();
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        BusUtils.unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(EmptyEvent emptyEvent) {

    }

    public boolean isFastClick() {
        return isFastClick(FAST_CLICK_INTERVAL);
    }

    /**
     * Returns true when less time than the interval has passed since the previous call. For
     * example, a call at 1000 ms and another at 1300 ms gives 300 < 400, so the second one is
     * treated as fast. A negative gap, from a clock set back, never counts as fast.
     */
    public synchronized boolean isFastClick(long fastClickInterval) {
        if (mNeedPreventFastClick) {    // 是否需要防止快速点击
            long currentTime = System.currentTimeMillis();
            long timeD = currentTime - mLastClickTime;
            mLastClickTime = currentTime;
            if (timeD >= 0 && timeD < fastClickInterval) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    protected abstract int getLayoutId();   //绑定XML

    protected void prepare() {                //初始化View之前
    }

    protected abstract void initView();     //初始化View

    protected void initListener() {} //初始化事件

    protected void initData() {}     //加载数据


    /**
     * 初始化的时候去加载数据
     */
    protected void onLazyInitView() {

    }

    //同步标记
    private synchronized void initPrepare() {
        if (isPrepared) {
            onLazyInitView();
        } else {
            isPrepared = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first visible and first invisible hints go to their own paths, and later hints call
        // onUserVisible or onUserInvisible.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * 第一次不可见
     */
    protected void onFirstUserInvisible() {

    }

    /**
     * 不可见
     */
    protected void onUserInvisible() {
    }

    /**
     * 可见
     */
    protected void onUserVisible() {
    }

    /**
     * Falls back to the application-wide context when the fragment is not attached, so it does not
     * return null while detached.
     */
    protected Context getSafeContext() {
        Context context = getContext();
        return context == null ? LauncherApplication.getContext() : context;
    }
}
