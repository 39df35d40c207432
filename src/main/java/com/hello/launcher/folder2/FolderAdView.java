/*
 * Shows a strip of theme shortcuts and a slot for a native ad inside an open folder. After
 * inflation, the grid gets one row of themes, one per desktop column. refreshAd may load a native
 * ad; once it loads, the ad fills its container and takes the grid's place. onOpen brings the grid
 * back, and onClose (also run on window detach) releases the ad and hides its container. Tapping a
 * theme opens its preview or its store page, then closes the owning folder without its exit ad.
 */
package com.hello.launcher.folder2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.GoogleNativeAds;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.ads.AdsConfigModel;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.hello.launcher.R;
import com.hello.launcher.allapps.AllAppTopItem;

import java.util.ArrayList;

public class FolderAdView extends FrameLayout implements BaseQuickAdapter.OnItemClickListener {

    private ViewGroup mNativeContainer;
    private RecyclerView mRecycler;
    private FolderThemeAdapter mAdapter;
    private FolderRootView mFolderRootView;

    public FolderAdView(@NonNull Context context) {
        this(context, null);
    }

    public FolderAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with this view as parent, so the child views exist before
        // onFinishInflate looks them up.
        inflate(context, R.layout.folder_ad_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mRecycler = findViewById(R.id.folder_ad_recycler);

        // The column count sets both the grid span and how many themes are taken, so the data
        // always fits in one row.
        int width = LauncherPrefHelper.getDesktopColumns();
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), width));
        ArrayList<AllAppTopItem> allAppTopItems = ThemeManager.getAllAppTopItems();
        ArrayList<AllAppTopItem> mData = new ArrayList<>();
        // The loop stops at whichever limit comes first. With 4 columns and 10 theme items it
        // takes items 0 to 3; with 4 columns and 2 items it takes both, leaving the row part
        // empty.
        for (int i = 0; i < width && i < allAppTopItems.size(); i++) {
            mData.add(allAppTopItems.get(i));
        }

        mAdapter = new FolderThemeAdapter(R.layout.folder_theme_item, mData);
        mAdapter.setOnItemClickListener(this);
        mNativeContainer = findViewById(R.id.folder_ad_native_layout);
        mRecycler.setAdapter(mAdapter);

        setClickable(true);
    }

    public void refreshAd() {
        // Loading is attempted only when the random check against the folder ad frequency passes,
        // so some calls do nothing. The same frequency is passed on to preload.
        if (AdsConfigModel.isLoadAdRandom(DevicePrefMemoryHelper.getAdsConfig().getFolderAdFrequency())) {
            NativeAdsController.get().preload(getContext(), R.array.common_native, new BaseAdsListener.AdsListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The ad is shown only from the load callback, because the container is filled
                    // once an ad is available. The grid is made INVISIBLE rather than GONE, so it
                    // still takes part in layout.
                    NativeAdsController.get().show(R.array.common_native, R.layout.folder_ad_native, mNativeContainer);
                    mNativeContainer.setVisibility(VISIBLE);
                    mRecycler.setVisibility(INVISIBLE);
                }
            }, GoogleNativeAds.class, DevicePrefMemoryHelper.getAdsConfig().getFolderAdFrequency());
        }
    }

    public void onOpen() {
        if(mRecycler != null){
            // This undoes the INVISIBLE set when an ad loaded, so a reopened folder shows the grid
            // again.
            mRecycler.setVisibility(VISIBLE);
        }
    }

    public void onClose() {
        // The ad is detached from this container before the container is hidden. Window detach
        // also runs this, so a view removed without an explicit close still releases the ad.
        NativeAdsController.get().onDetachedFromTarget(R.array.common_native, mNativeContainer);
        mNativeContainer.setVisibility(GONE);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onClose();
    }

    public void setFolderRootView(FolderRootView mFolderRootView) {
        this.mFolderRootView = mFolderRootView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AllAppTopItem data = mAdapter.getItem(position);
        if (data == null) return;
        // A theme opens its preview directly if its zip is downloaded or its package is installed.
        // Otherwise the store page is opened using the theme URL and package name.
        if (data.themeModel.downloadZip() || AppUtils.isAppInstalled(data.themeModel.getPackageName())) {
            // 直接打开预览界面
            IntentHelper.startThemePreview(getContext(), data.themeModel);
        } else {
            // 跳转商城
            JumpToOtherAppsUtils.jumpLocalMarket(data.themeModel.getThemeUrl(), data.themeModel.getPackageName());
        }
        if (mFolderRootView != null) {
            // showExitAd is cleared before close, so leaving the folder by tapping a theme does
            // not bring up the exit ad.
            mFolderRootView.showExitAd = false;
            mFolderRootView.close(false);
        }
    }
}
