/*
 * Provides the fragment version of the list base, with the same RecyclerView, pull-to-refresh
 * header and MultiStateView wiring, all driven by subclass factory methods. Unlike the activity,
 * initViews requests nothing. onResume calls requestData whenever the adapter holds no data, so
 * both the first load and reloads after returning start there. Load-more is always enabled, and
 * the layout manager is set after the adapter is bound. fetchPusherList skips the connectivity
 * check and takes its page size from the pageSize field, which it resets after every request.
 */
package com.free.screen.caller.color.flash.phone.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.DragDistanceConverter;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.RecyclerRefreshLayout;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.EmptyView;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.NoNetworkView;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkTools;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import java.util.ArrayList;

abstract public class BaseListFragment<P extends BaseContract.BasePresenter, V extends BaseContract.BaseMvpView> extends BaseMvpFragment<P, V> implements
        BaseQuickAdapter.RequestLoadMoreListener, BaseListContract.View, RecyclerRefreshLayout.OnRefreshListener {
    /**
     * Threshold used by isRefresh against a time supplied by the caller; the units come from that
     * caller.
     */
    public static final int AUTO_REFRESH_TIME = 6;
    protected BaseQuickAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    protected RecyclerView.ItemDecoration itemDecoration;
    protected RecyclerView.OnScrollListener scrollListener;
    protected int page;
    /**
     * Size of the next page request. A subclass may change it before a fetch, and it is reset to
     * 20 afterwards. For example, setting it to 50 gives loadPage(1, 50, …) once, then 20 again.
     */
    protected int pageSize = 20;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes with an empty list. A list that already has items
        // is kept as it is.
        if (Utils.isEmptyCollection(getCurrentData())) {
            requestData();
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        setupRecycleView();
        setupRefreshLayout();
        setupMultiStateView();
    }

    @Override
    public void showLoadingError() {
        if (adapter.getItemCount() <= 0) {
            mMultiStateView.setViewState(2);
        } else {
            mMultiStateView.setViewState(0);
        }
        // Unlike the activity version, an error also ends load-more, so the adapter stops asking
        // for further pages.
        adapter.loadMoreEnd(true);
    }

    @Override
    public void showErrorNetwork() {
        if (adapter.getItemCount() > 0) {
            mMultiStateView.setViewState(0);
            // The toast is shown only when provideContext returns a non-null context.
            if(Utils.isNotNull(provideContext()))
                Toast.makeText(getAppContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
        } else {
            mMultiStateView.setViewState(1);
        }
    }

    @Override
    public void loadEnded() {
        adapter.loadMoreEnd(true);
    }

    @Override
    public void loadRequestStarted() {
        if (!mRefreshLayout.isRefreshing() && adapter.getItemCount() <= 0) {
            mMultiStateView.setViewState(3);
        } else {
            mMultiStateView.setViewState(0);
        }
    }

    @Override
    public void loadRequestCompleted() {
        mRefreshLayout.setRefreshing(false);
        if (adapter.getItemCount() > 0) {
            mMultiStateView.setViewState(0);
        } else {
            mMultiStateView.setViewState(2);
        }
        // completeLoadMore is a hook, so subclasses can change what happens to the load-more
        // footer.
        completeLoadMore();
    }

    @Override
    public void showRefresh(ArrayList data) {
        mRefreshLayout.setRefreshing(false);
        adapter.setNewData(data);
        adapter.removeAllFooterView();
    }

    @Override
    public void showLoadMore(ArrayList data) {
        adapter.addData(data);
    }


    public ArrayList getCurrentData() {
        return adapter != null ? (ArrayList) adapter.getData() : null;
    }

    private void setupRecycleView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(createItemAnimator());

        scrollListener = createScrollListener();
        if (Utils.isNotNull(scrollListener)) {
            mRecyclerView.addOnScrollListener(scrollListener);
        }
        itemDecoration = createItemDecoration();
        if (Utils.isNotNull(itemDecoration)) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        // Unlike the activity, a null item click listener is skipped rather than added.
        OnItemClickListener itemClickListener = createItemTouchListener();
        if (Utils.isNotNull(itemClickListener)) {
            mRecyclerView.addOnItemTouchListener(itemClickListener);
        }

        adapter = createAdapter();
        adapter.setAutoLoadMoreSize(3);
        adapter.setOnLoadMoreListener(this);
        // Attaches the adapter to the RecyclerView through the library; the layout manager is then
        // set after it.
        adapter.bindToRecyclerView(mRecyclerView);
        // 使用自定义的布局管理器
        layoutManager = createLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void setupRefreshLayout() {
        View refreshView = createRefreshView();
        ViewGroup.LayoutParams refreshParams = new ViewGroup.LayoutParams(getRefreshWidth(), getRefreshHeight());
        refreshView.setPadding(0, 0, 0, 0);
        mRefreshLayout.setRefreshView(refreshView, refreshParams);
        mRefreshLayout.setDragDistanceConverter(new DragDistanceConverter());
        mRefreshLayout.setNestedScrollingEnabled(true);
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void setupMultiStateView() {
        EmptyView emptyView = (EmptyView) mMultiStateView.getView(2);
        emptyView.setEmptyType(getEmptyType());
        emptyView.setOnEmptyListener(() -> {
            boolean netOK = NetWorkTools.isNetWorkConnect(provideContext());
            if (netOK) {
                requestData();
            } else {
                Toast.makeText(getAppContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
            }
        });

        ((NoNetworkView) mMultiStateView.getView(1)).setOnRefreshNetwork(() -> {
            boolean netOK = NetWorkTools.isNetWorkConnect(provideContext());
            if (netOK) {
                requestData();
            } else {
                Toast.makeText(getAppContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setSwipeRefreshEnable(boolean enable) {
        mMultiStateView.getViewState();
    }

    public void setStateToRefresh() {
        if (isFastClick()) return;
        // Unlike the activity, an empty list does nothing here. The jump to the top is instant
        // rather than smooth.
        if (!mRefreshLayout.isRefreshing() && adapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.setRefreshing(true);
            requestData();
        }
    }

    /**
     * Makes no connectivity check, so an offline fetch still reaches loadPage. The page rule
     * matches the activity: a refresh or empty data gives page 1, otherwise page goes up by one.
     */
    public synchronized void fetchPusherList(BaseQuickAdapter adapter, boolean isRefreshing) {
        loadRequestStarted();
        if (isRefreshing || adapter.getData().isEmpty()) {
            page = 1;
        } else {
            page++;
        }
        DebugLogger.d("fetchPusherList === ", "Fetch LiveRoomList[" + page + "]...");
        loadPage(page, pageSize, isRefreshing);
        pageSize = 20;
    }

    /**
     * Runs the same steps as fetchPusherList: same state update, page rule, loadPage call and
     * pageSize reset.
     */
    public synchronized void fetchPusherLocalList(BaseQuickAdapter adapter, boolean isRefreshing) {
        loadRequestStarted();
        if (isRefreshing || adapter.getData().isEmpty()) {
            page = 1;
        } else {
            page++;
        }
        DebugLogger.d("fetchPusherList === ", "Fetch LiveRoomList[" + page + "]...");
        loadPage(page, pageSize, isRefreshing);
        pageSize = 20;
    }

    protected void loadPage(int page, int pageSize, boolean isRefreshing) {

    }

    /**
     * Default just resets the adapter's load-more footer.
     */
    protected void completeLoadMore() {
        adapter.loadMoreComplete();
    }

    public int getRefreshWidth() {
        return DeviceUtils.dpToPx(56);
    }

    public int getRefreshHeight() {
        return DeviceUtils.dpToPx(56);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RecyclerRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    public MultiStateView getMultiStateView() {
        return mMultiStateView;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    public void disablePullRefresh() {
        mRefreshLayout.setEnabled(false);
    }

    abstract protected void requestData();

    public int getEmptyType() {
        return 0;
    }

    abstract protected void loadMoreData();

    abstract protected RecyclerView.LayoutManager createLayoutManager();

    abstract protected OnItemClickListener createItemTouchListener();

    abstract protected RecyclerView.OnScrollListener createScrollListener();

    abstract protected RecyclerView.ItemDecoration createItemDecoration();

    abstract protected RecyclerView.ItemAnimator createItemAnimator();

    abstract protected View createRefreshView();

    abstract protected BaseQuickAdapter createAdapter();

    protected abstract Context provideContext();

    /**
     * Returns true once the given time reaches 6. For example, 5 gives false and 6 gives true.
     */
    public boolean isRefresh(long time) {
        return time >= AUTO_REFRESH_TIME;
    }
}
