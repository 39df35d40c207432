/*
 * Runs the emoji store screen: a two-column grid of emoji packs under a swipeable banner header,
 * with pull-to-refresh and paging. Data is asked of the presenter through getMoreEmojiList(2,
 * flag), with true for the first load, retry and refresh and false for load more. Results come
 * back through setMoreEmojiList or loadMoreEmojiList, and both go through setupBanner. setupBanner
 * rebuilds the banner only for a first page, copies each locally stored type onto items with the
 * same id, and then replaces or appends the grid data. The loading callbacks pick a MultiStateView
 * state from whether emojiSortMoreModel was ever set, and bus events re-mark item types from the
 * local list.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.android.basic.subscription.SubscriptionData;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseMvpActivity;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.DragDistanceConverter;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.EmojiRefreshHeader;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.RecyclerRefreshLayout;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.NoNetworkView;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortMoreModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkTools;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.emoji.adapter.NewEmojiAdapter;
import com.free.screen.caller.color.flash.phone.ui.emoji.mvp.EmojiMoreContract;
import com.free.screen.caller.color.flash.phone.ui.emoji.mvp.EmojiMorePresenter;
import com.free.screen.caller.color.flash.phone.ui.widget.banner.XBannerSource;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 表情商城添加更多的酷表情
 */

public class AddEmojiActivity extends BaseMvpActivity implements BaseQuickAdapter
        .RequestLoadMoreListener, RecyclerRefreshLayout.OnRefreshListener, EmojiMoreContract
        .View {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.refresh_layout)
    RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_emoji)
    RecyclerView mRvEmoji;
    /**
     * Not bound by ButterKnife; initView takes it from the inflated header layout.
     */
    BGABanner headerBanner;
    private NewEmojiAdapter adapter;
    /**
     * Grid items from the latest cat_3, which setupBanner hands to the adapter.
     */
    private List<EmojiSortModel> netWorkEmojiSortModels = new ArrayList<>();
    /**
     * Every cat_2 entry, ad entries included; only rebuilt on a first page or refresh.
     */
    private List<EmojiSortModel> mBannerSource = new ArrayList<>();
    /**
     * Only the cat_2 entries that became slides, in slide order, so banner position i maps to
     * mBannerSlides.get(i) even when ad entries were dropped.
     */
    private List<EmojiSortModel> mBannerSlides = new ArrayList<>();

    /**
     * Last page received, null until the first one arrives; the load callbacks use it to choose
     * between a full-screen state and keeping the content shown.
     */
    private EmojiSortMoreModel emojiSortMoreModel;
    private View headerView;

    /**
     * Delegates to createMorePresenter so a subclass can supply another EmojiMoreContract
     * presenter.
     */
    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createMorePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonStatistics.sendEvent("emoji_emojistore_show");
    }

    protected EmojiMoreContract.Presenter createMorePresenter() {
        return new EmojiMorePresenter();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_emoji;
    }

    @Override
    protected void initView() {
        setupToolbar();
        setupRefreshLayout();
        initMultiStateView();
        // The header must exist before setupRecyclerView, which adds it to the adapter as its
        // header view.
        headerView = LayoutInflater.from(this).inflate(R.layout.add_emoji_header, null);
        headerBanner = headerView.findViewById(R.id.convenientBanner);
        setupRecyclerView();
    }

    @Override
    protected void startDataLoad() {
        ((EmojiMoreContract.Presenter) presenter).getMoreEmojiList(2, true);
    }

    protected void setupToolbar() {
        if (mToolBar != null) setSupportActionBar(mToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initMultiStateView() {
        // The view at state 1 is a NoNetworkView, the state that showErrorNetwork shows when no
        // data has arrived yet.
        NoNetworkView networkView = (NoNetworkView) mMultiStateView.getView(1);
        networkView.setOnRefreshNetwork(() -> {
            if (NetWorkTools.isNetWorkConnect(getViewContext())) {
                ((EmojiMoreContract.Presenter) presenter).getMoreEmojiList(2, true);
            } else {
                Toast.makeText(LauncherApplication.getContext(), R.string.common_loading_error,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRvEmoji.setLayoutManager(layoutManager);
        // Starts with no data; setupBanner fills it.
        adapter = new NewEmojiAdapter(null);
        adapter.addHeaderView(headerView);
        mRvEmoji.setHasFixedSize(true);
        // The column count matches the grid span of 2, which the decoration's odd/even position
        // rule depends on.
        mRvEmoji.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dpToPx(10), 2));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EmojiSortModel t = (EmojiSortModel) adapter.getItem(position);
                // Only non-ad items open the detail page; ad items and null lookups are ignored.
                if (t != null && t.getIs_ad() == 0) {
                    IntentHelper.startEmojiDetailActivity(AddEmojiActivity.this.getViewContext(),
                            t);
                }
            }
        });
        adapter.setOnLoadMoreListener(this);
        mRvEmoji.setAdapter(adapter);
    }

    private void setupRefreshLayout() {
        View headerView = new EmojiRefreshHeader(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                DeviceUtils.dpToPx(56), DeviceUtils.dpToPx(56));
        headerView.setPadding(0, 0, 0, 0);
        mRefreshLayout.setRefreshView(headerView, layoutParams);
        mRefreshLayout.setDragDistanceConverter(new DragDistanceConverter());
        mRefreshLayout.setNestedScrollingEnabled(true);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @OnClick(R.id.iv_goto_settings)
    public void onClick(View view) {
        IntentHelper.startActivity(this, EmojiSettingActivity.class);
    }

    @Override
    public void loadRequestStarted() {
        // State 3 is used only for a pull refresh before any page has arrived; any other request
        // keeps the content state 0.
        if (mRefreshLayout.isRefreshing() && Utils.isNull(emojiSortMoreModel)) {
            mMultiStateView.setViewState(3);
        } else {
            mMultiStateView.setViewState(0);
        }
    }

    @Override
    public void loadRequestCompleted() {
        // Stops the refresh spinner and clears footers first, shows content if a page was ever
        // received or state 2 otherwise, then ends the load-more spinner.
        mRefreshLayout.setRefreshing(false);
        adapter.removeAllFooterView();
        if (Utils.isNotNull(emojiSortMoreModel)) {
            mMultiStateView.setViewState(0);
        } else {
            mMultiStateView.setViewState(2);
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void showErrorNetwork() {
        // With data already shown, only a toast reports the failure; without it the full
        // no-network view with its retry button appears.
        if (Utils.isNotNull(emojiSortMoreModel)) {
            mMultiStateView.setViewState(0);
            Toast.makeText(LauncherApplication.getContext(), R.string.common_loading_error, Toast
                    .LENGTH_SHORT).show();
        } else {
            mMultiStateView.setViewState(1);
        }
    }

    @Override
    public void showLoadingError() {
        if (Utils.isNull(emojiSortMoreModel)) {
            mMultiStateView.setViewState(2);
        } else {
            mMultiStateView.setViewState(0);
        }
        // Ends paging after a load error.
        adapter.loadMoreEnd(true);
    }

    @Override
    public void setMoreEmojiList(EmojiSortMoreModel emojiSortMoreModel) {
        mRefreshLayout.setRefreshing(false);
        setupBanner(emojiSortMoreModel, false);
    }

    @Override
    public void loadMoreEmojiList(EmojiSortMoreModel emojiSortMoreModel) {
        // An empty cat_3 ends paging, but the page still goes through setupBanner, so an empty
        // list is appended.
        if (Utils.isEmptyCollection(emojiSortMoreModel.getCat_3())) {
            adapter.loadMoreEnd();
        }
        setupBanner(emojiSortMoreModel, true);
    }

    /**
     * Stores the model, chooses the grid list, rebuilds banner slides only when isLoadMore is
     * false, marks types from local storage, then replaces the grid data (first page) or appends
     * to it (load more).
     */
    private void setupBanner(EmojiSortMoreModel emojiSortMoreModel, boolean isLoadMore) {
        this.emojiSortMoreModel = emojiSortMoreModel;
        List<String> networkBannerUrl = new ArrayList<>();
        List<XBannerSource> networkBannerInfoModel = new ArrayList<>();
        // A null cat_3 keeps the list from the previous call on a first page or refresh, which is
        // then passed to the adapter again below. On load more it adds nothing.
        if (emojiSortMoreModel.getCat_3() != null) {
            this.netWorkEmojiSortModels = emojiSortMoreModel.getCat_3();
        } else if (isLoadMore) {
            this.netWorkEmojiSortModels = new ArrayList<>();
        }
        if (!isLoadMore) {
            // A null cat_2 becomes an empty list, which hides the banner in notifHeader.
            mBannerSource = emojiSortMoreModel.getCat_2() != null ? emojiSortMoreModel.getCat_2()
                    : new ArrayList<>();
            networkBannerInfoModel.clear();
            List<EmojiSortModel> bannerSlides = new ArrayList<>();
            if (!Utils.isEmptyCollection(mBannerSource)) {
                for (int i = 0; i < mBannerSource.size(); i++) {
                    EmojiSortModel item = mBannerSource.get(i);
                    networkBannerUrl.add(mBannerSource.get(i).getRotate_image_url());
                    // Ad entries (is_ad 1) become image-less ad slides for non-subscribers and are
                    // skipped for subscribers. For example, cat_2 [A, ad, B] gives slides [A, B]
                    // for a subscriber, so a tap on position 1 opens B; for others it gives [A,
                    // ad, B].
                    if (item.getIs_ad() != 1) {
                        // The second argument is the ad flag, which is always false in this
                        // branch.
                        networkBannerInfoModel.add(new XBannerSource(item.getRotate_image_url(),
                                item.getIs_ad() == 1));
                        bannerSlides.add(item);
                    } else {
                        if (!SubscriptionData.isSubscription()) {
                            // Here the ad flag is always true; fillBannerItem shows a native ad
                            // instead of loading the empty URL.
                            networkBannerInfoModel.add(new XBannerSource("", item.getIs_ad() == 1));
                            bannerSlides.add(item);
                        }
                    }
                }
            }
            mBannerSlides = bannerSlides;
            notifHeader(networkBannerInfoModel);
        }
        // For each locally stored emoji, the first entry with the same id in the banner source and
        // in the grid list takes its type. On load more the banner source is the one kept from the
        // last refresh.
        ArrayList<EmojiSortModel> types = DevicePrefHelper.getLocalEmoji();
        if (types != null) {
            for (int i = 0; i < types.size(); i++) {
                for (int j = 0; j < mBannerSource.size(); j++) {
                    if (types.get(i).getId() == mBannerSource.get(j).getId()) {
                        mBannerSource.get(j).setType(types.get(i).getType());
                        break;
                    }
                }
            }
            for (int i = 0; i < types.size(); i++) {
                for (int j = 0; j < netWorkEmojiSortModels.size(); j++) {

                    if (types.get(i).getId() == netWorkEmojiSortModels.get(j).getId()) {
                        netWorkEmojiSortModels.get(j).setType(types.get(i).getType());
                        break;
                    }
                }
            }
        }
        if (isLoadMore) {
            // addData appends the page after the existing items, while setNewData replaces
            // everything.
            adapter.addData(netWorkEmojiSortModels);
        } else {
            adapter.setNewData(netWorkEmojiSortModels);
        }

    }


    /**
     * An empty slide list hides the banner. Otherwise the click delegate, the item adapter and the
     * data are set on each first page or refresh.
     */
    private void notifHeader(List<XBannerSource> networkBannerUrl) {
        if (Utils.isEmptyCollection(networkBannerUrl)) {
            headerBanner.setVisibility(View.GONE);
        } else {
            headerBanner.setVisibility(View.VISIBLE);
            headerBanner.setDelegate(new BGABanner.Delegate<RelativeLayout, XBannerSource>() {
                @Override
                public void onBannerItemClick(BGABanner banner, RelativeLayout itemView,
                                              XBannerSource model, int position) {

                    // Ad slides do nothing on click. Other slides open the detail page for the
                    // mBannerSource entry behind that slide.
                    if (!networkBannerUrl.get(position).isAd()) { //不是广告
                        EmojiSortModel item = mBannerSlides.get(position);
                        IntentHelper.startEmojiDetailActivity(AddEmojiActivity.this
                                .getViewContext(), item);
                    }
                }
            });
            headerBanner.setAdapter(new BGABanner.Adapter<RelativeLayout, XBannerSource>() {
                @Override
                public void fillBannerItem(BGABanner banner, RelativeLayout itemView,
                                           XBannerSource model, int position) {
                    ImageView imageView = itemView.findViewById(R.id.banner_image);
                    RelativeLayout container = itemView.findViewById(R.id.banner_container);
                    // Ad slides swap the image for a container that receives a native ad once it
                    // loads. Other slides load their URL with Glide, using the shop banner
                    // drawable as placeholder and error image.
                    if (model.isAd()) {
                        container.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        NativeAdsController.get().preload(getApplicationContext(), R.array
                                .common_native, new BaseAdsListener.AdsListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                NativeAdsController.get().show(R.array.common_native, R.layout
                                        .item_native_ad_weather_tab, container);
                            }
                        });
                    } else {
                        container.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        GlideApp.with(AddEmojiActivity.this)
                                .load(model.getImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.img_emoji_shop_banner)
                                .placeholder(R.drawable.img_emoji_shop_banner)
                                .into(imageView);
                    }
                }
            });
            // Each slide uses banner_item_layout and is filled by the adapter above from its
            // XBannerSource.
            headerBanner.setData(R.layout.banner_item_layout, networkBannerUrl, null);
        }
    }

    /**
     * Adds horizontal gaps to grid cells, leaving the adapter header at position 0 without side
     * offsets; top and bottom are left untouched.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;
        private final int column;

        public SpaceItemDecoration(int space, int column) {
            this.space = space;
            this.column = column;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                .State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) { // head view
                outRect.left = 0;
                outRect.right = 0;
            } else if (position % column == 1) {
                outRect.left = space;
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
                outRect.right = space;
            }
        }
    }

    @Subscribe
    public void onReceive(String bus) {
        ArrayList<EmojiSortModel> types = DevicePrefHelper.getLocalEmoji();
        if (types == null) {
            return;
        }
        if (TextUtils.equals(bus, "EVENT_EMOJI_CHANGE")) {
            List<EmojiSortModel> data = new ArrayList<>(adapter.getData());
            for (int i = 0; i < mBannerSource.size(); i++) {
                EmojiSortModel item = mBannerSource.get(i);
                item.setType(isLocalContains(types, item) ? 1 : 0);
            }
            //更新商店里面的数据的状态
            for (int i = 0; i < data.size(); i++) {
                EmojiSortModel bean = data.get(i);
                bean.setType(isLocalContains(types, bean) ? 1 : 0);
            }
            adapter.setNewData(data);
        }
    }

    @Subscribe
    public void onRewordEvent(EmojiSortModel event) {
        DevicePrefHelper.addUnlockEmoji(String.valueOf(event.getId()));
        try {
            for (EmojiSortModel model : adapter.getData()) {
                if (model.getId() == event.getId()) {
                    model.setType(1);
                    DevicePrefHelper.putLocalEmoji(model);
                    break;
                }
            }
            BusUtils.post("EVENT_EMOJI_CHANGE");
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Linear scan by id that does not stop early; an empty list gives false.
     */
    private boolean isLocalContains(List<EmojiSortModel> types, EmojiSortModel item) {
        boolean isContain = false;
        for (EmojiSortModel itemType : types) {
            if (itemType.getId() == item.getId()) {
                isContain = true;
            }
        }
        return isContain;
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefresh() {
        ((EmojiMoreContract.Presenter) presenter).getMoreEmojiList(2, true);
    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    public void onLoadMoreRequested() {
        ((EmojiMoreContract.Presenter) presenter).getMoreEmojiList(2, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
