/*
 * Shows the theme section as a tabbed pager whose tabs are built from theme categories. loadData
 * asks a DIYThemePresenter for categories. The view callbacks switch the MultiStateView between
 * states depending on whether categories are already held, and setThemeCategories rebuilds all
 * tabs. Separately, initViews may fetch a theme recommendation at most once per 24 hours and show
 * it in a dialog. That subscription is disposed in onDestroyView.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.theme;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.basic.widget.smarttablayout.SmartTabLayout;
import com.android.basic.widget.viewpager.RtlViewPager;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseFragment;
import com.free.screen.caller.color.flash.phone.base.BaseMvpFragment;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.NoNetworkView;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeCategory;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkTools;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ThemeAndWallpaperRecyclerScrollEvent;
import com.free.screen.caller.color.flash.phone.ui.diy.ThemeRecommendationHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.TitlePagerAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.DIYThemeContract;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.DIYThemePresenter;
import com.free.screen.caller.color.flash.phone.ui.guide.ThemeOrWallpaperRecommendationDialog;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

public class DIYThemeFragment extends BaseMvpFragment implements DIYThemeContract.View {

    @BindView(R.id.tab) SmartTabLayout mTabLayout;
    @BindView(R.id.viewpager) RtlViewPager mViewPager;
    @BindView(R.id.multiStateView) MultiStateView mMultiStateView;

    /**
     * Stays null until the first setThemeCategories call. The state callbacks use whether it is
     * empty to choose between a whole-screen state and keeping the tabs.
     */
    private ArrayList<ThemeCategory> mThemeCategories;

    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    private TitlePagerAdapter mAdapter;
    private Disposable mDisposable;

    /**
     * Origin tag read from the arguments and passed to every child tab fragment and to each scroll
     * event.
     */
    private String mFrom;

    /**
     * Stores the origin under the same key that initArguments reads back.
     */
    public static DIYThemeFragment newInstance(String from) {
        DIYThemeFragment fragment = new DIYThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_WALLPAPER_AND_THEME_FROM", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diy_theme;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Requires creation through newInstance, since getArguments is null for a fragment with no
        // arguments set.
        mFrom = getArguments().getString("EXTRA_WALLPAPER_AND_THEME_FROM");
    }

    @Override
    protected void initViews() {
        initMultiStateView();
        // Offer a theme recommendation at most once a day
        if (DevicePrefHelper.getLastRecommendationTime() == 0 ||
                (DevicePrefHelper.getLastRecommendationTime() > 0 &&
                        System.currentTimeMillis() - DevicePrefHelper.getLastRecommendationTime() > 24 * 60 * 60 * 1000)) {
            // The condition holds when nothing was stored yet or more than 86,400,000 ms have
            // passed. For example, a visit 23 hours after the stored time skips the fetch, while
            // one 25 hours after fetches. The time is saved before the request starts, so a failed
            // fetch still uses up the day.
            DevicePrefHelper.putLastRecommendationTime(System.currentTimeMillis());
            getThemeRecommendation();
        }
    }

    /**
     * The subscription is kept in mDisposable so onDestroyView can cancel it; errors are only
     * logged.
     */
    private void getThemeRecommendation() {
        mDisposable = ThemeRecommendationHelper.getThemeRecommendation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<ThemeModel>() {
                    @Override
                    public void accept(ThemeModel model) throws Exception {
                        super.accept(model);
                        showDialog(model);
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);
                        Log.e(className, "accept: " + e.toString() );
                    }
                });
    }

    private void showDialog(ThemeModel model) {
        Log.e(className, "showDialog: " + model.getPackageName() );
        // Shown through getFragmentManager, the manager this fragment belongs to, not the child
        // manager that holds the pager's tabs.
        ThemeOrWallpaperRecommendationDialog dialog = ThemeOrWallpaperRecommendationDialog.create(getFragmentManager());
        dialog.setModel(model);
        dialog.show();
    }

    private void initMultiStateView() {
        ((NoNetworkView) Objects.requireNonNull(mMultiStateView.getView(1)))
                .setOnRefreshNetwork(() -> {
                    // The retry action reloads categories only when connected; otherwise it only
                    // shows a toast and leaves the view state as it is.
                    if (NetWorkTools.isNetWorkConnect(getViewContext())) {
                        ((DIYThemeContract.Presenter) mPresenter).getThemeCategories();
                    } else Toast.makeText(LauncherApplication.getContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    protected void loadData() {
        ((DIYThemeContract.Presenter) mPresenter).getThemeCategories();
    }

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected DIYThemeContract.Presenter buildPresenter() {
        return new DIYThemePresenter();
    }

    @Override
    public void loadRequestStarted() {
        // With no categories yet, each state callback swaps the whole screen. Once categories
        // exist, the tabs stay visible, and a network failure shows at most a toast.
        if (Utils.isEmptyCollection(mThemeCategories))
            mMultiStateView.setViewState(3);
        else mMultiStateView.setViewState(0);
    }

    @Override
    public void loadRequestCompleted() {
        if (Utils.isNotEmptyCollection(mThemeCategories))
            mMultiStateView.setViewState(0);
        else mMultiStateView.setViewState(2);
    }

    @Override
    public void showErrorNetwork() {
        if (Utils.isNotEmptyCollection(mThemeCategories)) {
            mMultiStateView.setViewState(0);
            Toast.makeText(LauncherApplication.getContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
        } else mMultiStateView.setViewState(1);
    }

    @Override
    public void showLoadingError() {
        if (Utils.isEmptyCollection(mThemeCategories))
            mMultiStateView.setViewState(2);
        else mMultiStateView.setViewState(0);
    }

    @Override
    public void setThemeCategories(ArrayList<ThemeCategory> data) {
        this.mThemeCategories = data;
        // The tabs are rebuilt from scratch on every delivery, replacing both lists and the
        // adapter.
        setupViewPager();
    }

    private void setupViewPager() {
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();

        ThemeCategory first = null, second = null, third = null;
        // The first category gets no tab; its id goes to the hot tab. The second becomes the hot
        // tab, the third and any later ones become list tabs, and a categories tab is always last.
        // For example, [A,B,C,D] gives B(hot, A's id), C, D, categories. [X,Y] gives X(hot,
        // first_cate -1), Y, categories. An empty list shows the loading error but still adds the
        // categories tab.
        if (mThemeCategories.size() >= 3) {
            first = mThemeCategories.get(0);
            second = mThemeCategories.get(1);
            third = mThemeCategories.get(2);
        } else if (mThemeCategories.size() == 2) {
            second = mThemeCategories.get(0);
            third = mThemeCategories.get(1);
        } else if (mThemeCategories.size() == 1) {
            third = mThemeCategories.get(0);
        } else showLoadingError();

        // -1 signals that no first category exists.
        int first_cate = first != null ? first.getCategoryId() : -1;
        if (second != null) {
            mTitles.add(second.getTitle());
            // A ThemeHotFragment found by findChildFragment is reused as is; only when none is
            // found is a new one created with the current ids.
            ThemeHotFragment hFragment = findChildFragment(ThemeHotFragment.class);
            if (hFragment == null) hFragment = ThemeHotFragment.newInstance(mFrom,
                    second.getCategoryId(), first_cate);
            mFragments.add(hFragment);
        }

        if (null != third) {
            mTitles.add(third.getTitle());
            mFragments.add(ThemeListFragment.newInstance(mFrom, third.getCategoryId()));
        }

        if (mThemeCategories.size() > 3) {
            // Starts at index 3 because the first three categories were handled above.
            for (int i = 3; i < mThemeCategories.size(); i ++) {
                ThemeCategory category = mThemeCategories.get(i);
                mTitles.add(category.getTitle());
                mFragments.add(ThemeListFragment.newInstance(mFrom, category.getCategoryId()));
            }
        }

        mTitles.add(getString(R.string.theme_categories_title));
        mFragments.add(ThemeCategoryFragment.newInstance(mFrom));

        mAdapter = new TitlePagerAdapter(getChildFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);

        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int i) {
                // Every page change posts a scroll event with false, tagged with this fragment's
                // origin.
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom,false));
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Detaches native ads registered under R.array.common_native when the view is torn down.
        NativeAdsController.get().onDetachedFromTarget(R.array.common_native);
        // Cancels a recommendation fetch still running, so its dialog is not shown after the view
        // is gone.
        if (mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
    }
}
