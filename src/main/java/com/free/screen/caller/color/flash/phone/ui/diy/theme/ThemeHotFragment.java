/*
 * Shows the hot-themes page as a two-column grid headed by a banner. It reuses ThemeListFragment's
 * presenter paging, ad-placeholder insertion and tap handling, and adds a header view that holds
 * either a single image or a carousel. requestData asks the presenter for the theme list and, when
 * a banner id was passed, for banners. Results come back through showRefresh, showLoadMore,
 * showBanners and showErrorNetwork. The header is added in initViews, which shifts every adapter
 * position by one, and the span lookup accounts for that when it maps positions back to data
 * indexes.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.theme;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYMarketActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.ThemeHotAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.ThemeHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.ThemeListContract;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.widget.LauncherBGABanner;

import java.util.ArrayList;
import java.util.List;

public class ThemeHotFragment extends ThemeListFragment implements View.OnClickListener {

    /**
     * Banner group id taken from the arguments; the value -1 means no banner request is made.
     */
    private int mBannerId = -1;

    /**
     * Packs the page source, category and banner id into the arguments. readArguments here and in
     * the parent read them back under the same keys, so the keys must stay in step.
     */
    public static ThemeHotFragment newInstance(String from, int categoryId, int bannerId) {
        ThemeHotFragment fragment = new ThemeHotFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_WALLPAPER_AND_THEME_FROM", from);
        args.putInt("EXTRA_THEME_CATEGORY_ID", categoryId);
        args.putInt("EXTRA_THEME_BANNER_ID", bannerId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void readArguments() {
        super.readArguments();
        mBannerId = getArguments().getInt("EXTRA_THEME_BANNER_ID");
    }

    @Override
    protected void requestData() {
        // The list is requested on every refresh. The banner request follows only for a real
        // banner id, and its result arrives separately in showBanners.
        fetchPusherList(adapter, true);
        if (mBannerId != -1) {
            ((ThemeListContract.Presenter) mPresenter).getBannerList(this, mBannerId);
        }
    }

    @Override
    public void showErrorNetwork() {
        // getItemCount includes the banner header, so a count equal to the header count means no
        // theme rows are on screen and the full error state is shown.
        if (adapter.getItemCount() > 0 && adapter.getItemCount() != adapter.getHeaderLayoutCount()) {
            // Rows are already shown, so the failure is reported with a toast instead of switching
            // to VIEW_STATE_ERROR.
            getMultiStateView().setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // The toast is shown only while provideContext, which is the activity, is non-null;
            // the toast itself uses the application context.
            if (Utils.isNotNull(provideContext())) {
                Toast.makeText(LauncherApplication.getContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            getMultiStateView().setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }


    @Override
    public void showRefresh(ArrayList list) {
        mRefreshLayout.setRefreshing(false);
        // Ads are woven into the fresh page before it reaches the adapter. With 6 and 3 the first
        // placeholder follows the fourth theme and later ones follow every sixth, so 12 themes get
        // ads after themes 4 and 10.
        addAd(list);
        adapter.setNewData(list);
        adapter.removeAllFooterView();
    }

    public void addAd(List<ThemeModel> list) {
        super.addAd(list, 6, 3);
    }

    @Override
    public void showLoadMore(ArrayList list) {
        // Existing placeholders are stripped before the new page is appended and then reinserted
        // over the whole list. This keeps the spacing even across page boundaries instead of
        // restarting it at each page.
        List<ThemeModel> data = ((ThemeHotAdapter) adapter).getData();
        removeAllAd(data);
        data.addAll(list);
        addAd(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                List<ThemeModel> data =((ThemeHotAdapter) adapter).getData();
                // With no data, every position, the header included, takes a single column.
                if (data.isEmpty()) {
                    return 1;
                }
                // Position 0 is the banner header added in initViews and spans both columns.
                switch (position) {
                    case 0:
                        return 2;
                    default:
                        // Positions past the data, such as footer views, also span both columns.
                        // With 10 data items, positions 1 to 10 are data and 11 onward are
                        // footers.
                        if (position >= data.size() + 1) {
                            return 2;
                        }
                        // One header precedes the data, so position 5 reads data index 4.
                        ThemeModel model = data.get(position - 1);
                        switch (model.getItemType()) {
                            // ITEM_TYPE_AD is the ad placeholder type created by addAdModel.
                            case ThemeModel.ITEM_TYPE_AD:
                                return 2;
                            case ThemeModel.ITEM_TYPE_NORMAL:
                            default:
                                return 1;
                        }
                }
            }
        });
        return manager;
    }

    private LauncherBGABanner mConvenientBanner;
    private View mHeader;
    private ImageView mHeaderImg;

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Passes null as the initial data; rows arrive later through setNewData in showRefresh.
        return new ThemeHotAdapter(null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The header is added to the adapter before any data arrives, so it always sits at
        // position 0, as the span lookup assumes.
        mHeader = View.inflate(getActivity(), R.layout.theme_hot_banner, null);
        mHeaderImg = mHeader.findViewById(R.id.theme_hot_header_img);
        mConvenientBanner = mHeader.findViewById(R.id.convenientBanner);

        mConvenientBanner.setHandleConflict(true, getRefreshLayout());
        adapter.addHeaderView(mHeader);
        // Runs after the RecyclerView is attached, and the context check skips the margin change
        // if the fragment has detached by then. The cast requires the RecyclerView's layout params
        // to be FrameLayout params.
        getRecyclerView().post(() -> {
            if(getContext() == null){
                return;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getRecyclerView().getLayoutParams();
            layoutParams.setMarginEnd(DeviceUtils.dpToPx(10));
            layoutParams.setMarginStart(DeviceUtils.dpToPx(10));
            getRecyclerView().setLayoutParams(layoutParams);
        });
    }

    @Override
    public void showBanners(List<ThemeModel> list) {
        super.showBanners(list);
        // A null or empty list hides both header parts, while the header view itself stays in the
        // adapter.
        if(Utils.isEmptyCollection(list) ){
            mConvenientBanner.setVisibility(View.GONE);
            mHeaderImg.setVisibility(View.GONE);
            return;
        }

        // Exactly one banner shows the static image and two or more show the carousel; the other
        // view is hidden either way.
        mHeaderImg.setVisibility(list.size() == 1? View.VISIBLE:View.GONE);
        mConvenientBanner.setVisibility(list.size() > 1? View.VISIBLE:View.GONE);
        if(list.size() == 1){
            GlideApp.with(LauncherApplication.getContext())
                    .load(list.get(0).getBannerUrl())
                    .placeholder(R.drawable.bg_theme_banner_default)
                    .error(R.drawable.bg_theme_banner_default)
                    .transform(new RoundedCorners(DeviceUtils.dpToPx(6)))
                    .into(mHeaderImg);
            // The model is stored as the view's tag so that onClick can open its preview without
            // another field.
            mHeaderImg.setTag(list.get(0));
            mHeaderImg.setOnClickListener(this);
        }else {
            // The delegate reads from the list captured here, not from the model argument, so a
            // tap maps by position into the list of this call.
            mConvenientBanner.setDelegate((BGABanner.Delegate<CardView, ThemeModel>) (banner, itemView, model, position) -> {
                IntentHelper.startThemePreview(getActivity(),list.get(position));
            });

            mConvenientBanner.setAdapter((BGABanner.Adapter<CardView, ThemeModel>) (banner, itemView, model, position) -> {
                ImageView img = itemView.findViewById(R.id.theme_hot_banner_item_img);
                GlideApp.with(LauncherApplication.getContext())
                        .load(model.getBannerUrl())
                        .placeholder(R.drawable.bg_theme_default)
                        .error(R.drawable.bg_theme_default)
                        .into(img);
            });

            // Each carousel item is inflated from theme_hot_banner_item and filled by the adapter
            // set above.
            mConvenientBanner.setData(R.layout.theme_hot_banner_item ,list, null);
        }
    }


    @Override
    protected OnItemClickListener createItemTouchListener() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isFastClick drops rapid repeated taps so that one tap opens a single preview.
                if(Utils.isFastClick()){
                    return;
                }
                // A null item ends the click; only theme rows (ITEM_TYPE_NORMAL) open a preview, and ad rows
                // do nothing.
                final ThemeModel item = (ThemeModel) ThemeHotFragment.this.adapter.getItem(position);
                if (!Utils.isNotNull(item)) {
                    return;
                }
                switch (item.getItemType()){
                    case ThemeModel.ITEM_TYPE_NORMAL:
                        IntentHelper.startThemePreview(getActivity(),item);
                        break;

                }
            }


            // Follows the parent's decision order: current theme, then locked, then apply, then
            // download. Unlike the parent, it sends no apply or page-download statistics and
            // toasts with the host context.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                final ThemeModel item = (ThemeModel) ThemeHotFragment.this.adapter.getItem(position);
                if (!Utils.isNotNull(item)) {
                    return;
                }
                switch (item.getItemType()){
                    case ThemeModel.ITEM_TYPE_NORMAL:
                        // A theme whose package matches the current one is only reported as in
                        // use.
                        if (Utils.isEquals(item.getPackageName(), ThemeManager.getCurrentThemePackage())) {
                            ToastUtil.toast(ThemeHotFragment.this.getHostContext(), ResourceUtils.resourceString(R.string.toast_theme_in_use));
                            return;
                        }
                        // A theme that needs ads is sent to SubscriptionActivity instead of being
                        // applied or downloaded.
                        if (item.needAds()){
                            CommonStatistics.sendEvent("ip_unlock_click");
                            SubscriptionActivity.start(getActivity(), item);
                        }else if (AppUtils.isAppInstalled(item.getPackageName()) || item.isZipExists()) {
                            applyTheme(item);
                        }else{
                            // downloadZip chooses between an in-app zip download and opening the
                            // market with the theme URL and package name.
                            if (item.downloadZip()) {
                                // The download dialog appears only when the download started and
                                // the host is a DIYMarketActivity.
                                if (ThemeHelper.getInstance().startDownloadFile(item)) {
                                    FragmentActivity activity = getActivity();
                                    if (activity instanceof DIYMarketActivity) {
                                        ((DIYMarketActivity) activity).showDownloadDialog();
                                    }
                                }
                            } else {
                                JumpToOtherAppsUtils.jumpLocalMarket(item.getThemeUrl(), item.getPackageName());
                                CommonStatistics.sendEvent("theme_download_click");
                            }
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // In this class the single-banner image is the view registered with this listener. It acts
        // only when the tag holds a ThemeModel.
        switch (v.getId()){
            case R.id.theme_hot_header_img:
                if(v.getTag() != null && (v.getTag() instanceof ThemeModel)){
                    IntentHelper.startThemePreview(getActivity(), (ThemeModel) v.getTag());
                }
                break;
        }

    }

}
