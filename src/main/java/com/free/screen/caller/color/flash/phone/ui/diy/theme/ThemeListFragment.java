/*
 * Lists the themes of one category page by page and turns taps into preview, apply, unlock or
 * download actions. loadPage forwards the page, size and category id to a ThemeListPresenter,
 * which answers through showRefresh and showLoadMore. Both weave ad placeholder rows in with
 * addAd, and load-more first strips and then reinserts them so the spacing stays even. Event-bus
 * subscribers refresh the list when a theme is installed or deleted and finish the
 * unlock-and-download path after a reward event. Scroll direction is broadcast with the page
 * source, and onDestroy detaches the ad listeners of placeholder rows.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.theme;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseListFragment;
import com.free.screen.caller.color.flash.phone.base.recyclerview.listener.OnRcvScrollListener;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.EmojiRefreshHeader;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ThemeAndWallpaperRecyclerScrollEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ThemeDeleteEvent;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYMarketActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.ThemeApplyListener;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.LinearItemDecoration;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.ThemeListAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.ThemeHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.ThemeListContract;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.ThemeListPresenter;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public  class ThemeListFragment extends BaseListFragment implements ThemeListContract.View {
    /**
     * Category sent with every page request; readArguments replaces the -1 default with the
     * argument value.
     */
    private int mCategoryId = -1;
    /**
     * Page source label, included in every scroll event so receivers can tell which list scrolled.
     */
    private String mFrom;

    @Override
    protected BaseContract.BasePresenter createBasePresenter() {
        return createPresenter();
    }

    public static ThemeListFragment newInstance(String from, int categoryId) {
        ThemeListFragment fragment = new ThemeListFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_WALLPAPER_AND_THEME_FROM", from);
        args.putInt("EXTRA_THEME_CATEGORY_ID", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presenter cast relies on createPresenter returning a ThemeListContract.Presenter;
     * subclasses overriding createPresenter must keep that type.
     */
    @Override
    protected void loadPage(int page, int pageSize, boolean isFirstLoad) {
        ((ThemeListContract.Presenter) mPresenter).getThemeList(page, pageSize, mCategoryId, isFirstLoad);
    }

    @Override
    protected void requestData() {
        // true marks a first load or refresh; loadMoreData passes false for the following pages.
        fetchPusherList(adapter, true);
    }

    @Override
    protected void loadMoreData() {
        fetchPusherList(adapter, false);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected OnItemClickListener createItemTouchListener() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions at or beyond the data size, such as footer rows, are ignored before
                // getItem is called.
                if(Utils.isFastClick() || ThemeListFragment.this.getAdapter().getData().size() <= position){
                    return;
                }
                ThemeModel item = (ThemeModel) ThemeListFragment.this.adapter.getItem(position);
                if (!Utils.isNotNull(item)) {
                    return;
                }
                switch (item.getItemType()){
                    case ThemeModel.ITEM_TYPE_NORMAL:
                        IntentHelper.startThemePreview(getActivity(),item);
                        break;

                }
            }


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                final ThemeModel item = (ThemeModel) ThemeListFragment.this.adapter.getItem(position);
                if (!Utils.isNotNull(item)) {
                    return;
                }
                switch (item.getItemType()){
                    case ThemeModel.ITEM_TYPE_NORMAL:
                        // The order matters. A theme already in use stops here, a locked one goes
                        // to the unlock screen, an installed package or downloaded zip is applied,
                        // and only otherwise is a download started.
                        if (Utils.isEquals(item.getPackageName(), ThemeManager.getCurrentThemePackage())) {
                            ToastUtil.toast(LauncherApplication.getContext().getApplicationContext(), ResourceUtils.resourceString(R.string.toast_theme_in_use));
                            return;
                        }
                        if (item.needAds()){
                            CommonStatistics.sendEvent("ip_unlock_click");
                            SubscriptionActivity.start(getActivity(), item);
                        }else if (AppUtils.isAppInstalled(item.getPackageName()) || item.isZipExists()) {
                            // Applying is handed to the host activity when it implements
                            // ThemeApplyListener; otherwise nothing is applied, yet the statistics
                            // event is still sent.
                            applyTheme(item);
                            CommonStatistics.sendEvent("theme_page_apply_click");
                        }else{
                            // downloadZip selects an in-app zip download. Otherwise the market is
                            // opened with the theme URL and package name.
                            if (item.downloadZip()) {
                                // The dialog appears only when ThemeHelper reports that the
                                // download started and the host is a DIYMarketActivity. The
                                // statistics event after it is sent either way.
                                if (ThemeHelper.getInstance().startDownloadFile(item)) {
                                    FragmentActivity activity = getActivity();
                                    if (activity instanceof DIYMarketActivity) {
                                        ((DIYMarketActivity) activity).showDownloadDialog();
                                    }
                                }
                                CommonStatistics.sendEvent("theme_page_download_click");
                            } else {
                                JumpToOtherAppsUtils.jumpLocalMarket(item.getThemeUrl(), item.getPackageName());
                                CommonStatistics.sendEvent("theme_download_click");
                                CommonStatistics.sendEvent("theme_page_download_click");
                            }
                        }
                        break;

                }
            }

        };
    }

    @Override
    protected RecyclerView.OnScrollListener createScrollListener() {
        return new OnRcvScrollListener() {
            @Override
            public void onTop() {

            }

            @Override
            public void onBottom() {

            }

            // The event carries the direction as a boolean, false for scrolling down and true for
            // up, paired with mFrom.
            @Override
            public void onScrollDown() {
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, false));
            }

            @Override
            public void onScrollUp() {
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, true));
            }
        };
    }


    @Override
    protected RecyclerView.ItemAnimator createItemAnimator() {
        // Returns null, so no item animator is supplied for the full-list redraws done by
        // showLoadMore and the event handlers.
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Spaces rows 8dp apart; subclasses with other layouts inherit this unless they override
        // it.
        return new LinearItemDecoration(DeviceUtils.dpToPx(8));
    }

    @Override
    protected View createRefreshView() {
        return new EmojiRefreshHeader(getActivity());
    }
    /**
     * The context comes from getActivity, so it is null once the fragment is detached;
     * showErrorNetwork in the subclass checks it before use.
     */
    @Override
    protected Context provideContext() {
        return getViewContext();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ThemeListAdapter(getActivity());
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    /**
     * Factory used by createBasePresenter; loadPage and subclasses cast the returned object to
     * ThemeListContract.Presenter.
     */
    protected ThemeListContract.Presenter createPresenter() {
        return new ThemeListPresenter();
    }

    @Override
    public void showBanners(List<ThemeModel> list) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme_list;
    }

    /**
     * Reads the keys written by newInstance. getArguments must be non-null, so instances need to
     * come from a newInstance factory.
     */
    @Override
    protected void readArguments() {
        super.readArguments();
        mFrom = getArguments().getString("EXTRA_WALLPAPER_AND_THEME_FROM");
        mCategoryId = getArguments().getInt("EXTRA_THEME_CATEGORY_ID");
    }


    @Override
    protected void initViews() {
        super.initViews();
    }


    @Override
    public void showRefresh(ArrayList list) {
        mRefreshLayout.setRefreshing(false);
        // Here the first placeholder follows the third theme and later ones follow every fifth, so
        // 10 themes get ads after themes 3 and 8.
        addAd(list, 5, 2);
        adapter.setNewData(list);
        adapter.removeAllFooterView();
    }

    // Inserts an ad placeholder after the item at startAdsIndex, then after every normalCount further items.
    public void addAd(List<ThemeModel> list, int normalCount, int startAdsIndex) {
        // Iterates over a snapshot because placeholders are inserted into list during the loop; i
        // always indexes the original items.
        List<ThemeModel> temp = new ArrayList<>();
        for (ThemeModel item : list) {
            temp.add(item);
        }
        // k counts the placeholders inserted so far, so i + 1 + k is the slot right after original
        // item i in the growing list. For example, with (5, 2): i=2 inserts at 3 and k becomes 1;
        // i=7 inserts at 9, just after original item 7, which now sits at 8.
        int k = 0;
        for (int i = 0; i < temp.size(); i++) {
            if (i == startAdsIndex) {
                addAdModel(list, i + 1 + k);
                k++;
            }
            // This fires at start + normalCount, start + 2*normalCount and so on, since the first
            // branch already handled i == start. A list with no more than startAdsIndex items,
            // empty included, gets no placeholder.
            if (i > startAdsIndex && (i - startAdsIndex) % normalCount == 0) {
                addAdModel(list, i + 1 + k);
                k++;
            }
        }
    }

    public void addAdModel(List<ThemeModel> list, int position) {
        // Placeholder row of type ITEM_TYPE_AD; layout managers and click handlers single it out by this
        // type.
        ThemeModel emptyWallpaperModel = new ThemeModel(ThemeModel.ITEM_TYPE_AD, R.array.common_native);
        // A position equal to the size appends. This happens when the last original item is
        // exactly an ad slot, for example 3 themes with startAdsIndex 2.
        if (position == list.size()) {
            list.add(emptyWallpaperModel);
        } else {
            list.add(position, emptyWallpaperModel);
        }
    }

    /**
     * Collects placeholders first and removes them afterwards, so the list is not changed while it
     * is being iterated; the list passed in is edited in place.
     */
    public void removeAllAd(List<ThemeModel> list) {
        List<ThemeModel> temp = new ArrayList<>();
        for (ThemeModel item : list) {
            if (item.getItemType() == ThemeModel.ITEM_TYPE_AD) {
                temp.add(item);
            }
        }
        list.removeAll(temp);
    }


    @Override
    public void showLoadMore(ArrayList list) {
        // getData returns the adapter's own list, which is edited in place here, so
        // notifyDataSetChanged is needed for the screen to follow.
        List data = ((ThemeListAdapter) adapter).getData();
        removeAllAd(data);
        data.addAll(list);
        addAd(data, 5, 2);
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Subscribe
    public void onReceive(String event) {
        // Only this string triggers a refresh; any other string event is ignored.
        if (TextUtils.equals(event, "EVENT_THEME_INSTALL_NOTIFY")) {
            setStateToRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // For each ad placeholder still in the adapter, looks up the ad by its id in
        // NativeAdsController and clears its listener. After this the controller no longer holds
        // that listener once the fragment is gone.
        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            for (Object obj : adapter.getData()) {
                if (obj instanceof ThemeModel) {
                    ThemeModel model = (ThemeModel) obj;
                    if (model.getItemType() == ThemeModel.ITEM_TYPE_AD) {
                        BaseAdsListener ads = NativeAdsController.get().getAds(model.getAdId());
                        if(ads != null){
                            ads.setAdsListener(null);
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void themeDelete(ThemeDeleteEvent event){
        // Rebinds every row so that it reflects the deletion; the event's contents are not read.
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when the host activity does not implement ThemeApplyListener.
     */
    protected void applyTheme(ThemeModel model){
        FragmentActivity activity = getActivity();
        if (activity instanceof ThemeApplyListener) {
            ((ThemeApplyListener)activity).onThemeApply(model);
        }
    }

    @Subscribe
    public void onRewordEvent(ThemeModel model) {
        // Records the theme id as unlocked, then rebinds the rows so the theme can show as
        // unlocked before the download begins.
        DevicePrefHelper.addUnlockedTheme(String.valueOf(model.getId()));
        adapter.notifyDataSetChanged();
        // Mirrors the download branch of onItemChildClick. It starts an in-app zip download, with
        // the dialog on a DIYMarketActivity, or else opens the market, and sends the same
        // statistics events.
        if (model.downloadZip()) {
            if (ThemeHelper.getInstance().startDownloadFile(model)) {
                FragmentActivity activity = getActivity();
                if (activity instanceof DIYMarketActivity) {
                    ((DIYMarketActivity) activity).showDownloadDialog();
                }
            }
            CommonStatistics.sendEvent("theme_page_download_click");
        } else {
            JumpToOtherAppsUtils.jumpLocalMarket(model.getThemeUrl(), model.getPackageName());
            CommonStatistics.sendEvent("theme_download_click");
            CommonStatistics.sendEvent("theme_page_download_click");
        }
    }
}
