/*
 * Shows icon packs in a two-column grid whose pages are fetched through IconPackListPresenter, and
 * turns taps into preview, purchase, download or apply actions. The base list fragment drives
 * paging through loadPage, requestData and loadMoreData, while this class supplies the layout,
 * adapter, refresh header and scroll listener. Scroll direction is broadcast on the event bus
 * together with the source tag from the arguments. Bus events received here refresh the list after
 * an install, redraw rows after a delete, and, when an IconPackModel is posted, unlock that pack
 * and start its download.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.iconpack;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseListFragment;
import com.free.screen.caller.color.flash.phone.base.recyclerview.listener.OnRcvScrollListener;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.EmojiRefreshHeader;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.IconPackDeleteEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ThemeAndWallpaperRecyclerScrollEvent;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYMarketActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.ThemeApplyListener;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.IconPackListAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.IconPackHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.IconPackListContract;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.IconPackListPresenter;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import org.greenrobot.eventbus.Subscribe;

public class IconPackListFragment extends BaseListFragment implements IconPackListContract.View {

    /**
     * Source tag read in readArguments and attached to every scroll event so receivers can tell
     * which list scrolled.
     */
    private String mFrom;

    /**
     * Stores the source under the key that readArguments reads back.
     */
    public static IconPackListFragment newInstance(String from) {
        IconPackListFragment fragment = new IconPackListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_WALLPAPER_AND_THEME_FROM", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createIconPackPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonStatistics.sendEvent("iconpack_page_show");
    }

    @Override
    protected void loadPage(int page, int pageSize, boolean isFirst) {
        if( isFirst) {
            ((IconPackListContract.Presenter) mPresenter).getIconPackList(page, pageSize, true);
        } else {
            ((IconPackListContract.Presenter) mPresenter).getIconPackList(page, pageSize, false);
        }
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
        // Two columns; the lookup below decides which rows take both.
        GridLayoutManager manager =new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of view type 546 span both columns
                if (adapter.getItemViewType(position) == 546) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        return manager;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerView.ItemAnimator createItemAnimator() {
        return null;
    }

    @Override
    protected RecyclerView.OnScrollListener createScrollListener() {
        // Only vertical direction matters here; reaching the top or bottom does nothing.
        return new OnRcvScrollListener(){
            @Override
            public void onBottom() {

            }

            @Override
            public void onTop() {

            }

            @Override
            public void onScrollUp() {
                // Posts true when scrolling up and false when scrolling down, tagged with mFrom.
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, true));
            }

            @Override
            public void onScrollDown() {
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, false));
            }
        };
    }

    @Override
    protected View createRefreshView() {
        return new EmojiRefreshHeader(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_iconpack_list;
    }

    @Override
    protected Context provideContext() {
        return this.getViewContext();
    }

    @Override
    protected OnItemClickListener createItemTouchListener() {
        return null;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new IconPackListAdapter(getActivity());
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    protected IconPackListContract.Presenter createIconPackPresenter() {
        return new IconPackListPresenter();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Expects the argument bundle set by newInstance.
        mFrom = getArguments().getString("EXTRA_WALLPAPER_AND_THEME_FROM");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Attaches the adapter's own click callbacks after the base class has set up its events.
        setItemClickListener();
    }

    protected void setItemClickListener() {
        ((IconPackListAdapter) getAdapter()).setOnItemClickListener(new IconPackListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IconPackListAdapter.ThemeViewHolder mThemeViewHolder, IconPackModel mThemeModel) {
                // Drops rapid repeat taps and clicks whose holder position is past the end of the
                // current data, such as after the list shrank.
                if (Utils.isFastClick() || mThemeViewHolder.getLayoutPosition() >= getAdapter().getData().size()) {
                    return;
                }
                if(Utils.isNotNull(mThemeModel)) {
                    IntentHelper.startIconPackPreview(getActivity(), mThemeModel);
                }
            }

            @Override
            public void onItemTextClick(IconPackListAdapter.ThemeViewHolder mThemeViewHolder, IconPackModel mThemeModel) {
                if(!Utils.isNotNull(mThemeModel)) {
                    return;
                }
                // Packs that need ads go to the subscription screen instead of downloading or
                // applying.
                if(mThemeModel.needAds()) {
                    SubscriptionActivity.start(getActivity(), mThemeModel);
                } else {
                    // download
                    if(!AppUtils.isAppInstalled(mThemeModel.getPackageName())
                            &&!mThemeModel.isZipExists()) {
                        // downloadZip picks the source: true fetches the zip inside the app, false
                        // opens the store page for the package.
                        if(mThemeModel.downloadZip()) {
                            // The dialog appears only when IconPackHelper reports that the
                            // download started and the host is a DIYMarketActivity; the click is
                            // counted either way.
                            if(IconPackHelper.getInstance().startDownloadFile(mThemeModel)) {
                                FragmentActivity activity = getActivity();
                                if(activity instanceof DIYMarketActivity) {
                                    ((DIYMarketActivity) activity).showDownloadDialog();
                                }
                            }
                            CommonStatistics.sendEvent("theme_page_download_click");
                        } else {
                            JumpToOtherAppsUtils.jumpLocalMarket(mThemeModel.getPackageName());
                            CommonStatistics.sendEvent("theme_download_click");
                            CommonStatistics.sendEvent("theme_page_download_click");
                        }
                    } else {
                        applyIconPack(mThemeModel);
                        CommonStatistics.sendEvent("theme_page_apply_click");
                    }
                }
            }
        });
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Subscribe
    public void onReceive(String message){
        // Only the install-notify string triggers a refresh; other strings on the bus are ignored.
        if (TextUtils.equals(message, "EVENT_THEME_INSTALL_NOTIFY")) {
            setStateToRefresh();
        }
    }

    @Subscribe
    public void themeDelete(IconPackDeleteEvent event) {
        // Redraws every row so deleted packs show their new state, without reloading data.
        adapter.notifyDataSetChanged();
    }

    /**
     * Applying is left to the host activity; a host that does not implement ThemeApplyListener
     * makes this a no-op.
     */
    protected void applyIconPack(IconPackModel iconPackModel) {
        FragmentActivity activity = getActivity();
        if(activity instanceof ThemeApplyListener) {
            ((ThemeApplyListener) activity).onIconPackApply(iconPackModel);
        }
    }

    @Subscribe
    public void onRewordEvent(IconPackModel iconPackModel) {
        DevicePrefHelper.addUnlockIconPack(String.valueOf(iconPackModel.getId()));
        adapter.notifyDataSetChanged();
        if(iconPackModel.downloadZip()) {
            if(IconPackHelper.getInstance().startDownloadFile(iconPackModel)) {
                FragmentActivity activity = getActivity();
                if(activity instanceof DIYMarketActivity) {
                    ((DIYMarketActivity) activity).showDownloadDialog();
                }
            }
            CommonStatistics.sendEvent("theme_page_download_click");
        } else {
            JumpToOtherAppsUtils.jumpLocalMarket(iconPackModel.getPackageName());
            CommonStatistics.sendEvent("theme_download_click");
            CommonStatistics.sendEvent("theme_page_download_click");
        }
    }

}
