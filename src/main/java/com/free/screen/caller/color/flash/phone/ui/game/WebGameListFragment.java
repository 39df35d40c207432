/*
 * Shows the web games in a three-column grid under a full-width title row. The first load and
 * every refresh call GameListPresenter.getThemeList(true); the contract callbacks then fill the
 * adapter and switch the multi-state view between loading, content, empty and error. Both the
 * loading and error states depend on whether the adapter holds data. A tap on a game, unless it is
 * a fast repeat, logs an event and opens WebGameFullActivity.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseMvpFragment;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.RecyclerRefreshLayout;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.EmptyView;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.NoNetworkView;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.util.ArrayList;

/**
 * The web-game list: a 3-column grid of the games config, pull to refresh; a tap opens the game
 * full screen.
 */
public class WebGameListFragment extends BaseMvpFragment<GameListContract.Presenter, GameListContract.View>
        implements GameListContract.View, RecyclerRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /**
     * After showRefresh it holds a TitleItem at position 0, followed by the games.
     */
    private GameAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_game_list;
    }

    @Override
    protected GameListContract.Presenter createPresenter() {
        return new GameListPresenter();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    protected void initViews() {
        mAdapter = new GameAdapter(new ArrayList<>());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Games take one of the three spans; the title, any other item type, or a position
                // beyond the data takes all 3.
                return position < mAdapter.getData().size()
                        && mAdapter.getData().get(position).getItemType() == GameListBean.ITEM_TYPE_GAME ? 1 : 3;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Returns early when Utils.isFastClick() reports a quick repeat tap.
            if (Utils.isFastClick()) return;
            MultiItemEntity item = mAdapter.getItem(position);
            // The title row is not a GameListBean, so a tap on it does nothing.
            if (item instanceof GameListBean) {
                CommonStatistics.sendEvent("onlinegame_page_click");
                WebGameFullActivity.start(getActivity(), (GameListBean) item);
            }
        });
        // A pull, the empty view and the no-network view all retry through the same onRefresh.
        mRefreshLayout.setOnRefreshListener(this);
        ((EmptyView) mMultiStateView.getView(MultiStateView.VIEW_STATE_EMPTY)).setOnEmptyListener(this::onRefresh);
        ((NoNetworkView) mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)).setOnRefreshNetwork(this::onRefresh);
    }

    @Override
    protected void loadData() {
        // Same request as a pull refresh.
        mPresenter.getThemeList(true);
    }

    @Override
    public void onRefresh() {
        mPresenter.getThemeList(true);
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void showLoadingError() {
        // If items are on screen, a failure keeps them visible; an empty list shows the empty
        // view, not the error view.
        mMultiStateView.setViewState(mAdapter.getItemCount() > 0 ? MultiStateView.VIEW_STATE_CONTENT
                : MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void showErrorNetwork() {
        // Only an empty list shows the no-network view; with items the content stays.
        mMultiStateView.setViewState(mAdapter.getData().isEmpty() ? MultiStateView.VIEW_STATE_ERROR
                : MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void loadEnded() {
    }

    @Override
    public void loadRequestStarted() {
        // Skips the full-screen loading state during a pull refresh, which shows its own spinner,
        // and when items are already visible.
        if (!mRefreshLayout.isRefreshing() && mAdapter.getData().isEmpty()) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
    }

    @Override
    public void loadRequestCompleted() {
        mRefreshLayout.setRefreshing(false);
        // Picks content or empty from the adapter's current data; e.g. after showRefresh with zero
        // games the title row alone makes the data non-empty, so content shows.
        mMultiStateView.setViewState(mAdapter.getData().isEmpty() ? MultiStateView.VIEW_STATE_EMPTY
                : MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void showRefresh(ArrayList data) {
        // The title is prepended on every refresh, so even an empty game list gives one item.
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        list.add(new TitleItem(getString(R.string.web_game_title)));
        list.addAll(data);
        mAdapter.setNewData(list);
    }

    @Override
    public void showLoadMore(ArrayList data) {
        // Appended as given, without another title.
        mAdapter.addData(data);
    }

    /**
     * Maps item type 0 to the title layout and ITEM_TYPE_GAME to the game tile; convert chooses
     * the binding by class, not by type.
     */
    private static class GameAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        GameAdapter(ArrayList<MultiItemEntity> data) {
            super(data);
            addItemType(0, R.layout.web_game_list_title);
            addItemType(GameListBean.ITEM_TYPE_GAME, R.layout.web_game_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            if (item instanceof TitleItem) {
                helper.setText(R.id.tv_game_list_title, ((TitleItem) item).title);
            } else {
                GameListBean game = (GameListBean) item;
                helper.setText(R.id.tv_game_title, game.getTitle());
                ImageView cover = helper.getView(R.id.game_img);
                // Glide.with(cover) ties the image load to the view's lifecycle.
                Glide.with(cover).load(game.getCoverUrl()).into(cover);
            }
        }
    }
}
