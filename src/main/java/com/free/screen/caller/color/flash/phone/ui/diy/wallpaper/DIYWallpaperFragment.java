/*
 * Shows wallpaper categories as tabs in a pager and, outside select mode, pops up a daily
 * recommended wallpaper. The presenter loads categories through loadData or the no-network retry
 * and returns them to setWallpaperSort, which builds the pager. It also drives the load callbacks
 * that switch the multi-state view. The recommendation goes straight to the network service,
 * filters out recently shown ids kept in preferences, and opens a dialog. The selected tab index
 * is saved to preferences on an event bus message and restored once the next time the pager is
 * built.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.basic.widget.smarttablayout.SmartTabLayout;
import com.android.basic.widget.viewpager.RtlViewPager;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseMvpFragment;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.NoNetworkView;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperRecommendationModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperSortModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkTools;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ThemeAndWallpaperRecyclerScrollEvent;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.WallpaperPagerAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.DIYWallpaperContract;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.DIYWallpaperPresenter;
import com.free.screen.caller.color.flash.phone.ui.guide.ThemeOrWallpaperRecommendationDialog;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

import pocket.notes.reminders.notebook.memo.utils.RxUtils;

public class DIYWallpaperFragment extends BaseMvpFragment implements
        DIYWallpaperContract.View {

    @BindView(R.id.tab)
    SmartTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    RtlViewPager mViewPager;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /**
     * Source tag passed to the pager adapter and to scroll events; it is null when the fragment
     * was built in select mode.
     */
    private String mFrom;
    /**
     * Current tab, restored in setupViewPager, updated on page change and saved by saveTabIndex.
     */
    private int mVpSelectedIndex;
    private ArrayList<WallpaperSortModel> mWallpaperSort;
    /**
     * Holds the recommendation request so onDestroy can dispose it.
     */
    private Disposable mDisposable;
    private boolean isShow = true;
    private boolean isSelectMode;

    /**
     * Returns a new presenter on every call, built by createPresenter.
     */
    @Override
    protected BaseContract.BasePresenter getPresenter() {
        return createPresenter();
    }

    /**
     * Puts only the source key, so isSelectMode later defaults to false.
     */
    public static DIYWallpaperFragment newInstance(String from) {
        DIYWallpaperFragment fragment = new DIYWallpaperFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_WALLPAPER_AND_THEME_FROM", from);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Puts only the select-mode flag, so mFrom later parses as null.
     */
    public static DIYWallpaperFragment newInstance(boolean isSelectMode) {
        DIYWallpaperFragment fragment = new DIYWallpaperFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_WALLPAPER_SELECT_MODE", isSelectMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diy_wallpaper;
    }

    /**
     * Subclasses can override this to supply a different presenter.
     */
    protected DIYWallpaperContract.Presenter createPresenter() {
        return new DIYWallpaperPresenter();
    }

    @Override
    protected void initView() {
        initMultiStateView();

        if (!isSelectMode) {
            // Fetches when no time is stored or more than 86,400,000 ms (24 h) have passed.
            // Example: stored 1,000 and now 86,401,001 gives a difference of 86,400,001, so it
            // fetches. A negative stored value matches neither branch and skips the fetch.
            if (DevicePrefHelper.getLastRecommendationTime() == 0
                    || (DevicePrefHelper.getLastRecommendationTime() > 0 && System.currentTimeMillis()
                    - DevicePrefHelper.getLastRecommendationTime() > 24 * 60 * 60 * 1000)) {
                // The time is saved before the request, so a failed request still waits a full day
                // before retrying.
                DevicePrefHelper.putLastRecommendationTime(System.currentTimeMillis());
                // 获得推荐壁纸
                getRecommendation();
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        ((DIYWallpaperContract.Presenter) mPresenter).getWallpaperSort();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the native ads attached for this screen's ad id array when the view is torn
        // down.
        NativeAdsController.get().onDetachedFromTarget(R.array.common_native);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the recommendation request so its callback does not run after the fragment is
        // destroyed.
        RxUtils.dispose(mDisposable);
    }

    private void getRecommendation() {
        // 随机从前面几页抽
        int i = DevicePrefHelper.getWallpaperRecommendationCount() / 5;
        int page = 1;
        if (i > 1) {
            page = (int) (Math.random() * i) + 1;
        }

        Map<String, Object> args = new HashMap<>();
        args.put("page", page);
        args.put("page_size", 5);
        args.put("new_version", 1);

        mDisposable = NetWorkUtils.getInstance().getEncryptService().getWallpaperDailyRecommend(args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<WallpaperRecommendationModel>() {
                    @Override
                    public void accept(WallpaperRecommendationModel model) throws Exception {
                        super.accept(model);
                        if (Utils.isNotNull(model)) {
                            // Stores the server total so the next call can pick its page range
                            // from it.
                            DevicePrefHelper.putWallpaperRecommendationCount(model.getCount());

                            ArrayList<WallpaperModel> wallpaperModels = model.getWallpaperModels();
                            filterList(wallpaperModels);
                        }
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);
                        Log.e(tag, "accept: " + e.toString());
                    }
                });
    }

    /**
     * Empty results return early with no dialog. Otherwise it drops wallpapers whose id is in the
     * saved recent list and picks one at random from the rest.
     */
    private void filterList(ArrayList<WallpaperModel> models) {
        // 无结果
        if (models.size() == 0) return;

        // 从里面随机选一个
        ArrayList<String> list = DevicePrefHelper.getWallpaperRecommendationList();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < models.size(); j++) {
                    if (list.get(i).equals(models.get(j).getId() + ""))
                        models.remove(j);
                }
            }
        }

        int index = (int) (Math.random() * models.size());

        // 推荐壁纸只缓存最近3个
        if (list.size() > 2) {
            list.remove(0);
        }
        list.add(models.get(index).getId() + "");
        DevicePrefHelper.putWallpaperRecommendationList(list);

        showDialog(models.get(index));
    }

    private void showDialog(WallpaperModel model) {
        //这里每次都是显示的推荐壁纸
        if (isShow == true) {
            ThemeOrWallpaperRecommendationDialog dialog = ThemeOrWallpaperRecommendationDialog.create(getFragmentManager());
            dialog.setModel(model);
            dialog.show();
        }
    }

    /**
     * Presenter callback with the loaded categories; the pager is rebuilt from them.
     */
    @Override
    public void setWallpaperSort(ArrayList<WallpaperSortModel> wallpaperSort) {
        mWallpaperSort = wallpaperSort;
        setupViewPager();
    }

    private void initMultiStateView() {
        ((NoNetworkView) Objects.requireNonNull(mMultiStateView.getView(1))).setOnRefreshNetwork(() -> {
            if (NetWorkTools.isNetWorkConnect(getViewContext())) {
                ((DIYWallpaperContract.Presenter) mPresenter).getWallpaperSort();
            } else {
                Toast.makeText(LauncherApplication.getContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupViewPager() {
        int lastTimeWallpaperTabIndex = DevicePrefHelper.getLastTimeWallpaperTabIndex();
        // A stored -1 means no saved tab, so it falls back to the first tab.
        mVpSelectedIndex = (lastTimeWallpaperTabIndex == -1 ? 0 : lastTimeWallpaperTabIndex);
        // Filtering before the adapter is built keeps the removed category from getting a tab.
        filterWallpaper();

        final WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(getChildFragmentManager(), mWallpaperSort, mFrom);
        adapter.setSelectMode(isSelectMode);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);

        if (mVpSelectedIndex != -1) {
            mViewPager.setCurrentItem(mVpSelectedIndex, true);

            // Clears the saved index so the restore happens only once.
            DevicePrefHelper.putLastTimeWallpaperTabIndex(-1);
        }

        // Expects the tab layout to have one tab per category, each tab view being a TextView.
        for (int i = 0; i < mWallpaperSort.size(); i++) {
            TextView titleView = (TextView) mTabLayout.getTabAt(i);
            titleView.setText(mWallpaperSort.get(i).getTitle());
        }

        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mVpSelectedIndex = i;
                // Each page change posts a scroll event carrying the source tag with false.
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, false));
                if (i == mWallpaperSort.size() - 1) {
                    CommonStatistics.sendEvent("wallpaper_page_finaltab_show");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Only in select mode, removes the last category flagged isLiveOr3D. If several are flagged,
     * only that one is removed.
     */
    private void filterWallpaper() {
        if (!isSelectMode) {
            return;
        }

        WallpaperSortModel movingWallpaperSort = null;
        for (WallpaperSortModel model : mWallpaperSort) {
            if (model.isLiveOr3D()) {
                movingWallpaperSort = model;
            }
        }

        if (movingWallpaperSort != null) {
            mWallpaperSort.remove(movingWallpaperSort);
        }
    }

    @Override
    public void loadRequestStarted() {
        // While loading, keeps content visible if categories already exist and shows the other
        // state only on the first load.
        if (Utils.isEmptyCollection(mWallpaperSort)) {
            mMultiStateView.setViewState(3);
        } else {
            mMultiStateView.setViewState(0);
        }
    }

    @Override
    public void loadRequestCompleted() {
        // Falls back to the state shared with showLoadingError when the request yields no
        // categories.
        if (Utils.isNotEmptyCollection(mWallpaperSort)) {
            mMultiStateView.setViewState(0);
        } else {
            mMultiStateView.setViewState(2);
        }
    }

    @Override
    public void showErrorNetwork() {
        // With categories already shown, a network error leaves them in place and only shows a
        // toast.
        if (Utils.isNotEmptyCollection(mWallpaperSort)) {
            // 有数据但是没网络，显示不刷新
            mMultiStateView.setViewState(0);
            Toast.makeText(getHostContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
        } else {
            mMultiStateView.setViewState(1);
        }
    }

    @Override
    public void showLoadingError() {
        if (Utils.isEmptyCollection(mWallpaperSort)) {
            mMultiStateView.setViewState(2);
        } else {
            mMultiStateView.setViewState(0);
        }
    }

    @Override
    protected void parseArguments() {
        super.parseArguments();
        // Each factory sets one key, so the other field gets its default here.
        mFrom = getArguments().getString("EXTRA_WALLPAPER_AND_THEME_FROM");
        isSelectMode = getArguments().getBoolean("EXTRA_WALLPAPER_SELECT_MODE", false);
    }

    /**
     * Event bus handler; on the save message it stores the current tab, which setupViewPager
     * restores next time.
     */
    @Subscribe
    public void saveTabIndex(String event) {
        if (TextUtils.equals(event, "EVENT_SAVE_WALLPAPER_TAB_INDEX")) {
            DevicePrefHelper.putLastTimeWallpaperTabIndex(mVpSelectedIndex);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    public int getCurrentTabIndex() {
        return mVpSelectedIndex;
    }
}
