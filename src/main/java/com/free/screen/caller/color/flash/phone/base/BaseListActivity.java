/*
 * Provides a base activity for paged list screens: a RecyclerView inside a pull-to-refresh layout,
 * wrapped in a MultiStateView that switches between numbered states. initViews builds the list,
 * the refresh header and the state views from abstract factory methods, then calls requestData.
 * Pulling to refresh and tapping retry on the empty or no-network view all lead back to
 * requestData. Scrolling near the end reaches loadMoreData through onLoadMoreRequested.
 * fetchPusherList checks connectivity, advances the shared page counter and hands off to loadPage,
 * and the BaseListContract.View callbacks then choose the visible state from the adapter's item
 * count.
 */
package com.free.screen.caller.color.flash.phone.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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

/**
 * P and V are handed on to BaseMvpActivity, which casts this activity to V when attaching the
 * presenter, so a subclass must itself implement V.
 */
abstract public class BaseListActivity<P extends BaseContract.BasePresenter, V extends BaseContract.BaseMvpView> extends BaseMvpActivity<P, V> implements
        BaseQuickAdapter.RequestLoadMoreListener, BaseListContract.View, RecyclerRefreshLayout.OnRefreshListener {

    /**
     * Filled in by BaseListActivity_ViewBinding, which throws if the layout has no view with this
     * id and type.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    RecyclerRefreshLayout mRefreshLayout;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /**
     * Page number of the last request. fetchPusherList resets it to 1 on a refresh or an empty
     * adapter and adds one otherwise.
     */
    protected int page;

    protected BaseQuickAdapter adapter;

    protected RecyclerView.OnScrollListener scrollListener;

    protected RecyclerView.ItemDecoration itemDecoration;

    protected RecyclerView.LayoutManager layoutManager;

    /**
     * First visible position recorded the last time scrolling settled. It is compared on each idle
     * state so onFindLastVisibleItem fires only when the position has moved.
     */
    protected int firstVisibleItem = 0;

    @Override
    protected void initViews() {
        // The adapter must exist before requestData runs, because every load callback reads
        // adapter.getItemCount().
        setupRecycleView();
        setupRefreshLayout();
        setupMultiStateView();
        requestData();
    }

    /**
     * A pull gesture reloads from the start. The spinner is stopped later by loadRequestCompleted
     * or showRefresh.
     */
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

    @Override
    public void showLoadingError() {
        // With nothing loaded, state 2 shows the EmptyView and its retry action. Otherwise state 0
        // is used, so items already shown stay visible.
        if (adapter.getItemCount() <= 0) {
            mMultiStateView.setViewState(2);
        } else {
            mMultiStateView.setViewState(0);
        }
    }

    @Override
    public void showErrorNetwork() {
        // If items are already shown, it keeps state 0 and only toasts. If the list is empty, it
        // shows state 1, the NoNetworkView, whose retry is wired in setupMultiStateView.
        if (adapter.getItemCount() > 0) {
            mMultiStateView.setViewState(0);
            Toast.makeText(getApplicationContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
        } else {
            mMultiStateView.setViewState(1);
        }
    }

    @Override
    public void loadEnded() {
        // Ends paging, so the adapter stops calling onLoadMoreRequested. The true argument is the
        // library's flag to hide the end footer.
        adapter.loadMoreEnd(true);
    }

    @Override
    public void loadRequestStarted() {
        // State 3 is used only for a first load: the list is empty and no pull refresh is running.
        // In every other case it shows state 0, so the current list stays on screen.
        if (!mRefreshLayout.isRefreshing() && adapter.getItemCount() <= 0) {
            mMultiStateView.setViewState(3);
        } else {
            mMultiStateView.setViewState(0);
        }
    }

    @Override
    public void loadRequestCompleted() {
        // Stops the pull spinner, then picks the state from the item count. For example, 0 items
        // gives state 2. loadMoreComplete resets the footer so the next scroll to the end can
        // request another page.
        mRefreshLayout.setRefreshing(false);
        if (adapter.getItemCount() > 0) {
            mMultiStateView.setViewState(0);
        } else {
            mMultiStateView.setViewState(2);
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void showRefresh(ArrayList currentData) {
        // A refresh replaces the whole data set and drops footers, while showLoadMore only appends
        // the next page.
        mRefreshLayout.setRefreshing(false);
        adapter.setNewData(currentData);
        adapter.removeAllFooterView();
    }

    @Override
    public void showLoadMore(ArrayList data) {
        adapter.addData(data);
    }

    /**
     * Returns null until setupRecycleView has created the adapter.
     */
    public ArrayList<Object> getCurrentData() {
        return adapter != null ? (ArrayList) adapter.getData() : null;
    }

    private void setupRecycleView() {
        // 使用自定义的布局管理器
        layoutManager = createLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(createItemAnimator());
        mRecyclerView.setHorizontalFadingEdgeEnabled(false);

        scrollListener = createScrollListener();
        // Scroll listener and item decoration are optional. A null from the factory method is
        // simply not added.
        if (Utils.isNotNull(scrollListener)) {
            mRecyclerView.addOnScrollListener(scrollListener);
        }

        itemDecoration = createItemDecoration();
        if (Utils.isNotNull(itemDecoration)) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        mRecyclerView.addOnItemTouchListener(createItemTouchListener());

        adapter = createAdapter();
        // Makes the adapter request the next page once the list is within 3 items of its end.
        adapter.setAutoLoadMoreSize(3);
        // When a subclass returns false, no load-more listener is set, so loadMoreData is never
        // called.
        if (isLoadMoreEnabled()) {
            adapter.setOnLoadMoreListener(this);
        }

        mRecyclerView.setAdapter(adapter);

        // On each idle state it re-reads the first visible position. For example, if the stored
        // value is 0 and a fling settles with items 12–19 visible, the field becomes 12 and
        // onFindLastVisibleItem(19) is called. A later idle with no movement fires nothing.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItem != findFirstVisibleItemPosition()) {
                        firstVisibleItem = findFirstVisibleItemPosition();
                        onFindLastVisibleItem(findLastVisibleItemPosition());
                    }
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void setupRefreshLayout() {
        View refreshView = createRefreshView();
        // Sizes the refresh header from getRefreshWidth and getRefreshHeight, which are 56dp each
        // by default, and clears its padding before handing it to the refresh layout.
        ViewGroup.LayoutParams refreshParams = new ViewGroup.LayoutParams(getRefreshWidth(), getRefreshHeight());
        refreshView.setPadding(0, 0, 0, 0);
        mRefreshLayout.setRefreshView(refreshView, refreshParams);
        mRefreshLayout.setDragDistanceConverter(new DragDistanceConverter());
        // Nested scrolling lets the refresh layout take part in the RecyclerView's nested scroll
        // events when it decides to start a pull.
        mRefreshLayout.setNestedScrollingEnabled(true);
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void setupMultiStateView() {
        // View index 2 is taken as the EmptyView and index 1 as the NoNetworkView. Both retry
        // actions check connectivity first: they call requestData when connected and only toast
        // when offline.
        EmptyView emptyView = (EmptyView) mMultiStateView.getView(2);
        emptyView.setEmptyType(getEmptyType());
        emptyView.setOnEmptyListener(() -> {
            boolean netOK = NetWorkTools.isNetWorkConnect(provideContext());
            if (netOK) {
                requestData();
            } else {
                Toast.makeText(getApplicationContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
            }
        });

        ((NoNetworkView) mMultiStateView.getView(1)).setOnRefreshNetwork(() -> {
            boolean netOK = NetWorkTools.isNetWorkConnect(provideContext());
            if (netOK) {
                requestData();
            } else {
                Toast.makeText(getApplicationContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setSwipeRefreshEnable(boolean enable) {
        mMultiStateView.getViewState();
    }

    public void setStateToRefresh() {
        // Repeated taps within the fast-click window are ignored, and nothing happens while a
        // refresh is already running. With items it scrolls smoothly to the top and shows the
        // spinner. With an empty list it only requests data, so loadRequestStarted shows state 3
        // instead.
        if (isFastClick()) return;
        if (!mRefreshLayout.isRefreshing()) {
            if (adapter.getItemCount() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
                mRefreshLayout.setRefreshing(true);
            }
            requestData();
        }
    }

    /**
     * Checks GridLayoutManager before LinearLayoutManager, since the grid manager is a subclass of
     * the linear one. Both report adapter positions.
     */
    public int findFirstVisibleItemPosition() {
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager layout = (GridLayoutManager) layoutManager;
            return layout.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager layout = (LinearLayoutManager) layoutManager;
            return layout.findFirstVisibleItemPosition();
        } else {
            GridLayoutManager layout = (GridLayoutManager) layoutManager;
            return layout.findFirstVisibleItemPosition();
        }
    }

    public int findLastVisibleItemPosition() {
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager layout = (GridLayoutManager) layoutManager;
            return layout.findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager layout = (LinearLayoutManager) layoutManager;
            return layout.findLastVisibleItemPosition();
        } else {
            GridLayoutManager layout = (GridLayoutManager) layoutManager;
            return layout.findLastVisibleItemPosition();
        }
    }

    /**
     * When offline, loadRequestCompleted runs first to stop the spinner and reset the footer, then
     * showErrorNetwork overrides the state it chose. An empty list therefore ends in state 1, not
     * 2. When online, the page decision uses the adapter passed in, not the field. For example,
     * with page 3 and data present, a load-more call asks loadPage for page 4 with 20 items.
     */
    public synchronized void fetchPusherList(BaseQuickAdapter adapter, boolean isRefreshing) {
        boolean netOK = NetWorkTools.isNetWorkConnect(provideContext());
        if (!netOK) {
            loadRequestCompleted();
            showErrorNetwork();
            return;
        }
        loadRequestStarted();
        if (isRefreshing || adapter.getData().isEmpty()) {
            page = 1;
        } else {
            page++;
        }
        DebugLogger.d("fetchPusherList === ", "Fetch List[" + page + "]...");
        loadPage(page, 20, isRefreshing);
    }

    /**
     * Hook called with the last visible position after scrolling settles at a new spot. It does
     * nothing by default.
     */
    public void onFindLastVisibleItem(int position) {

    }


    /**
     * Hook that subclasses override to run the actual request for one page. It does nothing by
     * default.
     */
    protected void loadPage(int page, int pageSize, boolean isRefreshing) {
    }

    /**
     * Header size in pixels, converted from 56dp for the current screen density.
     */
    public int getRefreshWidth() {
        return DeviceUtils.dpToPx(56);
    }

    public int getRefreshHeight() {
        return DeviceUtils.dpToPx(56);
    }

    public int getRefreshPadding() {
        return DeviceUtils.dpToPx(4);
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

    /**
     * Turns the refresh layout off, so pulling no longer calls onRefresh.
     */
    public void disablePullRefresh() {
        mRefreshLayout.setEnabled(false);
    }

    /**
     * Single entry point for the first load, for pull refresh and for both retry actions.
     */
    abstract protected void requestData();

    /**
     * Passed to EmptyView.setEmptyType in setupMultiStateView; the default is 0.
     */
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

    /**
     * Supplies the context for the connectivity checks in fetchPusherList and in both retry
     * actions.
     */
    abstract protected Context provideContext();

    protected boolean isLoadMoreEnabled() {
        return true;
    }
}
