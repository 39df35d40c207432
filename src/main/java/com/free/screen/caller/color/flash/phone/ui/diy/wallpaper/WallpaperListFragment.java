/*
 * Shows one tab of wallpapers in a two-column grid, loaded page by page through
 * WallpaperListPresenter, with full-width native ad rows inserted after the eighth wallpaper and
 * then after every eighteenth. The presenter reports pages through showRefresh and showLoadMore.
 * In select mode both drop live wallpapers and those needing ads. The adapter's data list is the
 * shared state that ad insertion, the span lookup, clicks and teardown all read. A click either
 * picks an image for WallpaperSelectActivity and closes it, opens WallpaperPreviewActivity for
 * static images, or unlocks, downloads or applies a live wallpaper. EventBus events refresh rows,
 * record unlocks and start downloads, and a saved scroll index is restored once after the next
 * load-more completes.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseListFragment;
import com.free.screen.caller.color.flash.phone.base.recyclerview.listener.OnRcvScrollListener;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.EmojiRefreshHeader;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.DiyWallpaperEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ThemeAndWallpaperRecyclerScrollEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.WallpaperDeleteEvent;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.WallpaperUtils;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYMarketActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.WallpaperSelectActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.WallpaperGridItemDecoration;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.WallpaperListAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.WallpaperListContract;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.WallpaperListPresenter;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class WallpaperListFragment extends BaseListFragment implements WallpaperListContract.View {

    /**
     * Id of the wallpaper list handed to the presenter on each page request.
     */
    private int mWallpaperId;
    /**
     * This fragment's tab; the saved scroll index is only restored when the parent's current tab
     * equals it.
     */
    private int mTabIndex;
    /**
     * Source tag carried in each ThemeAndWallpaperRecyclerScrollEvent this fragment posts.
     */
    private String mFrom;
    /**
     * When true, clicks pick an image for WallpaperSelectActivity, live wallpapers and those
     * needing ads are filtered out, and no scroll events are posted.
     */
    private boolean isSelectMode;

    /**
     * Adapter index read from DevicePrefHelper in onPageVisible and scrolled to in
     * completeLoadMore.
     */
    private int rvPosition;
    /**
     * Set by MoveToPosition and cleared by the first completeLoadMore that follows, so the scroll
     * happens once.
     */
    private boolean isMoveToPosition = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper_list;
    }

    @Override
    protected RecyclerView.ItemAnimator createItemAnimator() {
        return null;
    }

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected, so a subclass can return another presenter; createPresenter delegates to it.
     */
    protected WallpaperListContract.Presenter newPresenter() {
        return new WallpaperListPresenter();
    }

    /**
     * Packs the four values into the argument bundle under the keys readArguments reads back, so
     * they survive the system re-creating the fragment.
     */
    public static WallpaperListFragment newInstance(int wallpaperId, int mTabIndex, String from, boolean isSelectMode) {
        WallpaperListFragment fragment = new WallpaperListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_WALLPAPER_ID", wallpaperId);
        bundle.putInt("EXTRA_WALLPAPER_LIST_TAB_INDEX", mTabIndex);
        bundle.putString("EXTRA_WALLPAPER_AND_THEME_FROM", from);
        bundle.putBoolean("EXTRA_WALLPAPER_SELECT_MODE", isSelectMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Requires arguments set by newInstance; a null bundle would throw here. Missing keys read
        // as 0, null or, for select mode, false.
        mWallpaperId = getArguments().getInt("EXTRA_WALLPAPER_ID");
        mTabIndex = getArguments().getInt("EXTRA_WALLPAPER_LIST_TAB_INDEX");
        mFrom = getArguments().getString("EXTRA_WALLPAPER_AND_THEME_FROM");
        isSelectMode = getArguments().getBoolean("EXTRA_WALLPAPER_SELECT_MODE", false);
    }

    /**
     * Asks the presenter for page pageIndex of list mWallpaperId with a fixed size of 100.
     */
    @Override
    protected void loadPage(int pageIndex, int pageSize, boolean reset) {
        ((WallpaperListContract.Presenter) mPresenter).getWallpaperList(mWallpaperId, pageIndex, 100, reset);
    }

    @Override
    protected void requestData() {
        fetchPusherList(adapter, true);
    }

    @Override
    protected void loadMoreData() {
        fetchPusherList(adapter, false);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Two columns: wallpapers take one cell and ad rows (item type ITEM_TYPE_AD) take the whole row.
        // Positions past the data, such as footers, also span both columns. An empty list falls
        // back to a single cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                List<WallpaperModel> list = ((WallpaperListAdapter) adapter).getData();
                if (list.isEmpty()) {
                    return 1;
                }
                if (position >= list.size()) {
                    return 2;
                }
                WallpaperModel model = list.get(position);
                switch (model.getItemType()) {
                    case WallpaperModel.ITEM_TYPE_NORMAL:
                        return 1;
                    case WallpaperModel.ITEM_TYPE_AD:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        return gridLayoutManager;
    }

    @Override
    protected OnItemClickListener createItemTouchListener() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that Utils.isFastClick reports as too quick and taps on positions
                // beyond the data, such as footers.
                if (Utils.isFastClick() || position >= WallpaperListFragment.this.adapter.getData().size()) {
                    return;
                }
                WallpaperModel item = (WallpaperModel) WallpaperListFragment.this.adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Ad rows take no click action.
                if (item.getItemType() == WallpaperModel.ITEM_TYPE_AD) {
                    return;
                }

                // Select mode casts the host to WallpaperSelectActivity, so it needs that
                // activity. The item is marked selected and its image is loaded through Glide
                // before DiyWallpaperEvent is posted, so the posted URL has already loaded once.
                // On failure only the loading indicator is hidden and the activity stays open.
                if (isSelectMode) {
                    item.setSelect(true);
                    WallpaperListFragment.this.adapter.notifyItemChanged(position);
                    ((WallpaperSelectActivity) getActivity()).showLoading();
                    GlideApp.with(getActivity()).load(item.getImgUrl()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            BusUtils.post(new DiyWallpaperEvent(true, item.getImgUrl()));
                            getActivity().finish();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ((WallpaperSelectActivity) getActivity()).hideLoading();
                        }
                    });
                    return;
                }

                CommonStatistics.sendEvent("wallpaper_page_click");
                if (Utils.isNotNull(item)) {
                    // Static wallpapers, and items with type 0, open WallpaperPreviewActivity with
                    // a list that holds no ad rows.
                    if (item.getType() == WallpaperModel.WALLPAPER_TYPE_STATIC || item.getType() == 0) {
                            // preview position skips the ad items placed before the clicked one
                            List<WallpaperModel> list = ((WallpaperListAdapter) WallpaperListFragment.this.adapter).getData();
                            List<WallpaperModel> listReal = new ArrayList<>();
                            int addAd = 0;
                            // Example: data [w0..w7, ad, w8, w9] and a click at position 10 (w9).
                            // One ad lies before it, so addAd is 1 and the preview opens at index
                            // 9 of listReal, which is w9.
                            for (int i = 0; i < list.size(); i++) {
                                WallpaperModel w = list.get(i);
                                if (w.getItemType() != WallpaperModel.ITEM_TYPE_AD) {
                                    listReal.add(w);
                                } else {
                                    if (i < position) {
                                        addAd++;
                                    }
                                }
                            }
                            Intent intent = new Intent(getContext(), WallpaperPreviewActivity.class);
                            intent.putExtra("EXTRA_IS_LOCAL_WALLPAGER", false);
                            intent.putExtra("EXTRA_WALLPAGER_CURRENTPOSITION", position - addAd);
                            intent.putExtra("EXTRA_WALLPAGER_TOTALWALLPAPER",(ArrayList) listReal);
                            // Request code REQUEST_CODE_WALLPAPER_PREVIEW is matched in onActivityResult.
                            startActivityForResult(intent,WallpaperUtils.REQUEST_CODE_WALLPAPER_PREVIEW);
                    } else if (item.isLive()){ //live wallpaper

                        // Items that need ads open SubscriptionActivity instead of downloading or
                        // applying.
                        if (item.needAds()){
                            CommonStatistics.sendEvent("ip_unlock_click");
                            SubscriptionActivity.start(getActivity(),item);
                        } else {

                            // While any live wallpaper download is in progress the click is
                            // dropped entirely, including the gesture statistics at the end.
                            boolean isDownImmediate = LiveWallpaperHelper.getInstance().isInDownloading();
                            if (isDownImmediate){
                                return;
                            }

                            // GP items are keyed by package name; the others use the image URL as
                            // the key for isInLocal, setCurrentLiveWallpaper and the download.
                            if (item.isGP()) {
                                // Already local: it is recorded as current, then the APK live
                                // wallpaper is applied on the UI thread via RxPool.
                                if (LiveWallpaperHelper.getInstance().isInLocal(item.getPkgName(),item.getType())) {
                                    LiveWallpaperHelper.getInstance().setCurrentLiveWallpaper(item.getPkgName(),item.getType());
                                    RxPool.runOnUi(new BaseConsumerNext<String>(){
                                        @Override
                                        public void accept(String s) {
                                            super.accept(s);
                                            WallpaperUtils.setAPKLiveWallpaper(getActivity(),item.getPkgName());
                                        }
                                    });
                                } else {
                                    // Not local: an installed gravity app is launched directly;
                                    // anything else opens the package in the local app market.
                                    if(AppUtils.isAppInstalled(item.getPkgName()) && item.getType() == WallpaperModel.WALLPAPER_TYPE_GRAVITY){
                                        AppUtils.startApp(item.getPkgName());
                                    }else{
                                        JumpToOtherAppsUtils.jumpLocalMarket(item.getPkgName());
                                        CommonStatistics.sendEvent("wallpaper_gpdownload_click");
                                    }
                                }

                            } else {
                                // Local: its cover is checked and it is marked current, then it is
                                // applied on the UI thread after the 350 delay passed to
                                // RxPool.runOnUi.
                                if (LiveWallpaperHelper.getInstance().isInLocal(item.getImgUrl(), item.getType())) {
                                    LiveWallpaperHelper.getInstance().checkDlCover(item);
                                    LiveWallpaperHelper.getInstance().setCurrentLiveWallpaper(item.getImgUrl(),item.getType());
                                    RxPool.runOnUi(new BaseConsumerNext<String>(){
                                        @Override
                                        public void accept(String s) {
                                            super.accept(s);
                                            WallpaperUtils.setLiveWallpaper(getActivity(),item.getImgUrl());
                                        }
                                    }, 350);
                                } else {
                                    // Not local: the download dialog is shown only when the host
                                    // is DIYMarketActivity, then the download and cover check
                                    // start.
                                    FragmentActivity activity = getActivity();
                                    if (activity instanceof DIYMarketActivity){
                                        ((DIYMarketActivity) activity).showDownloadDialog();
                                    }
                                    LiveWallpaperHelper.getInstance().startDownloadFile(item);
                                    LiveWallpaperHelper.getInstance().checkDlCover(item);
                                }
                            }

                        }

                        // Runs for these three types after every branch above except the early
                        // return during a download, so the subscription path runs it too. It also
                        // saves the package name under PREF_KEY_GESTURE_WALLPAPER_CLICK_PKG.
                        if(item.getType() == WallpaperModel.WALLPAPER_TYPE_GESTURE || item.getType() == WallpaperModel.WALLPAPER_TYPE_GRAVITY || item.getType() == WallpaperModel.WALLPAPER_TYPE_CUT){
                            CommonStatistics.sendEvent("live_gesture_wallpaper_click"+item.getPkgName());
                            LauncherPrefHelper.saveString("PREF_KEY_GESTURE_WALLPAPER_CLICK_PKG",item.getPkgName());
                        }

                    }
                }
            }
        };
    }

    @Override
    protected void onPageVisible() {
        super.onPageVisible();
        // Casts the parent to DIYWallpaperFragment, so this fragment must be hosted there. Only
        // the visible tab uses the saved index: -1 means none is saved, and writing -1 back makes
        // the restore happen once.
        DIYWallpaperFragment mWallpaperListTabFragment = (DIYWallpaperFragment)getParentFragment();
        if(mWallpaperListTabFragment.getCurrentTabIndex() == mTabIndex){
            rvPosition = DevicePrefHelper.getLastTimeWallpaperRecyclerIndex();
            if(rvPosition != -1){
                MoveToPosition();
                DevicePrefHelper.putLastTimeWallpaperRecyclerIndex(-1);
            }
        }
    }

    /**
     * Example: rvPosition 45 gives loadTimes 2 and pageSize 3 * 20 = 60, enough rows of 20 to
     * reach index 45. Below 20 only the flag is set, which makes completeLoadMore scroll to
     * rvPosition.
     */
    private void MoveToPosition() {
        if(rvPosition >= 20){
            int loadTimes = rvPosition/20;
            int times = loadTimes + 1;
            isMoveToPosition = true;
            pageSize = times * 20;
        }else{
            isMoveToPosition = true;
        }
    }

    @Override
    protected RecyclerView.OnScrollListener createScrollListener() {
        return new OnRcvScrollListener() {
            @Override
            public void onBottom() {
            }

            @Override
            public void onTop() {
            }

            @Override
            public void onScrollUp() {
                // Scroll direction is posted on the EventBus with mFrom, except in select mode.
                if(!isSelectMode){
                    BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom,true));
                }
            }

            @Override
            public void onScrollDown() {
                if(!isSelectMode){
                    BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom,false));
                }
            }
        };
    }

    @Override
    public void onStart() {
        // Rebinds every row each time the fragment starts.
        super.onStart();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRefresh(ArrayList list) {
        // Filtering and ad insertion edit the incoming list in place before it becomes the
        // adapter's data; footers are removed afterwards.
        mRefreshLayout.setRefreshing(false);
        filterData(list);

        addAd(list, 18, 7);
        adapter.setNewData(list);
        adapter.removeAllFooterView();
    }

    /**
     * In select mode only, drops live wallpapers and those that need ads. Entries that are not
     * WallpaperModel are kept. Collecting first and calling removeAll afterwards avoids changing
     * the list while looping over it.
     */
    private void filterData(ArrayList list) {
        if (!isSelectMode) {
            return;
        }
        List<WallpaperModel> collect = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof WallpaperModel){
                WallpaperModel w = (WallpaperModel) o;
                if (w.isLive() || w.needAds()) {
                    collect.add(w);
                }
            }
        }
        list.removeAll(collect);
    }

    /**
     * Inserts an ad after the item at index position, then after every interval-th item beyond it,
     * counted in the ad-free snapshot temp; count shifts each target index by the ads already
     * added. With interval 18 and position 7 on 30 items, ads land at index 8 (after item 7) and
     * index 27 (after item 25, which now sits at 26).
     */
    public void addAd(List<WallpaperModel> list, int interval, int position) {
        int i = 0;
        int count = 0;
        List<WallpaperModel> temp = new ArrayList<>();
        for (WallpaperModel w : list) {
            temp.add(w);
        }
        for (i = 0; i < temp.size(); i++) {
            if(i == position){
                addAdModel(list, i + 1 + count, R.array.common_native);
                count ++;
            }
            if(i > position){
                if((i - position) % interval == 0){
                    addAdModel(list, i + 1 + count, R.array.common_native);
                    count ++;
                }
            }
        }
    }

    /**
     * Builds an ad row from ITEM_TYPE_AD and res, appending it when index equals the list size and
     * inserting it there otherwise.
     */
    public void addAdModel(List<WallpaperModel> list, int index, int res) {
        WallpaperModel picadmodle = new WallpaperModel(WallpaperModel.ITEM_TYPE_AD, res);
        if(index == list.size()){
            list.add(picadmodle);
        }else{
            list.add(index, picadmodle);
        }
    }

    /**
     * del all ads
     */
    public void removeAllAd(List<WallpaperModel> list){
        // Collects ad rows first and removes them together, since removing inside the for-each
        // loop would throw ConcurrentModificationException.
        List<WallpaperModel> res = new ArrayList<>();
        for (WallpaperModel w : list){
            if (w.getItemType() == WallpaperModel.ITEM_TYPE_AD){
                res.add(w);
            }
        }
        list.removeAll(res);
    }

    @Override
    public void showLoadMore(ArrayList list) {
        // Ads are stripped from the current data and reinserted over the whole merged list, so the
        // 7-then-18 spacing runs on across pages instead of restarting in each page. The adapter's
        // own list is edited in place, then every row is rebound.
        filterData(list);
        List<WallpaperModel> listData = ((WallpaperListAdapter) adapter).getData();
        removeAllAd(listData);
        listData.addAll(list);
        addAd(listData, 18, 7);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Passes 0 dp spacing, two columns and whether the layout runs right-to-left.
        return new WallpaperGridItemDecoration(DeviceUtils.dpToPx(0), 2, Utilities.isRtl(getResources()));
    }

    @Override
    protected View createRefreshView() {
        return new EmojiRefreshHeader(getActivity());
    }

    @Override
    protected Context provideContext() {
        return getActivity();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        WallpaperListAdapter adapter = new WallpaperListAdapter();
        adapter.setSelectMode(isSelectMode);
        return adapter;
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        CommonStatistics.sendEvent("wallpaper_page_show");
    }

    /**
     * Performs the one-shot scroll set up by MoveToPosition once the load has finished.
     */
    @Override
    protected void completeLoadMore() {
        super.completeLoadMore();
        if(isMoveToPosition){
            isMoveToPosition = false;
            getRecyclerView().scrollToPosition(rvPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener on the ad controller of every ad row, so no controller keeps one
        // after the fragment is destroyed.
        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            for (Object o : adapter.getData()) {
                if (o instanceof WallpaperModel){
                    WallpaperModel model = (WallpaperModel) o;
                    if (model.getItemType() == WallpaperModel.ITEM_TYPE_AD) {
                        BaseAdsListener adController = NativeAdsController.get().getAds(model.getAdId());
                        if (adController != null) {
                            adController.setAdsListener(null);
                        }
                    }
                }

            }
        }
    }

    /**
     * EventBus subscriber: a deleted wallpaper only triggers a full rebind, and the data list is
     * left as is.
     */
    @Subscribe
    public void wallpaperDelete(WallpaperDeleteEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the preview request code is handled; other request and result codes have no effect.
        switch (requestCode) {
            case WallpaperUtils.REQUEST_CODE_WALLPAPER_PREVIEW:
                switch (resultCode) {
                    // Result RESULT_CODE_FINISH means the preview applied a wallpaper: the success broadcast is
                    // sent and the host closes. Result RESULT_CODE_WALLPAPER_UNLOCK only refreshes the rows.
                    case WallpaperUtils.RESULT_CODE_FINISH:
                        FragmentActivity activity = getActivity();
                        if(activity != null){
                            ThemeReceiverHelper.sendApplyWallpaperSuccessBroadcast(activity);
                            activity.finish();
                        }
                        break;
                    case WallpaperUtils.RESULT_CODE_WALLPAPER_UNLOCK:
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    /**
     * EventBus subscriber whose event is a WallpaperModel. It stores the id as unlocked in
     * DevicePrefHelper as a string and rebinds rows. For 3D, video, gesture and cut types it
     * starts the download at once. Gravity is not in that list, so gravity items are only marked
     * unlocked.
     */
    @Subscribe
    public void onRewordEvent(WallpaperModel event) {
        DevicePrefHelper.addUnlockedWallpaper(event.getId() + "");

        adapter.notifyDataSetChanged();

        if (
                event.getType() == WallpaperModel.WALLPAPER_TYPE_3D
                        ||event.getType() == WallpaperModel.WALLPAPER_TYPE_VIDEO
                            ||event.getType() == WallpaperModel.WALLPAPER_TYPE_GESTURE
                                || event.getType() == WallpaperModel.WALLPAPER_TYPE_CUT) {
            FragmentActivity activity = getActivity();
            if (activity instanceof DIYMarketActivity){
                ((DIYMarketActivity) activity).showDownloadDialog();
            }
            LiveWallpaperHelper.getInstance().startDownloadFile(event);
            LiveWallpaperHelper.getInstance().checkDlCover(event);
        }
    }
}
