/*
 * Lists theme categories in a two-column grid built on BaseListFragment and opens
 * CategoryDetailActivity for a tapped category. newInstance stores a source tag in the arguments,
 * readArguments copies it into mFrom, and each scroll-direction event posted to the bus carries
 * that tag. Pages are requested through the CategoryContract presenter created by
 * createCategoryPresenter. Load-more ends at once, so the list holds only what the first load
 * returns.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.theme;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseListFragment;
import com.free.screen.caller.color.flash.phone.base.recyclerview.listener.OnRcvScrollListener;
import com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh.EmojiRefreshHeader;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeCategory;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ThemeAndWallpaperRecyclerScrollEvent;
import com.free.screen.caller.color.flash.phone.ui.diy.CategoryDetailActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.ThemeCategoryAdapter;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.CategoryContract;
import com.free.screen.caller.color.flash.phone.ui.diy.mvp.CategoryPresenter;

public class ThemeCategoryFragment extends BaseListFragment implements CategoryContract.View {
    /**
     * Source tag from the arguments; null until readArguments runs.
     */
    private String mFrom;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_list;
    }

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        // Delegates so a subclass can swap in another CategoryContract.Presenter by overriding
        // createCategoryPresenter.
        return createCategoryPresenter();
    }

    /**
     * Use this factory rather than the constructor: readArguments reads getArguments() without a
     * null check and throws NullPointerException without it.
     */
    public static ThemeCategoryFragment newInstance(String from) {
        ThemeCategoryFragment themeCategoryFragment = new ThemeCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_WALLPAPER_AND_THEME_FROM", from);
        themeCategoryFragment.setArguments(bundle);
        return themeCategoryFragment;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * The cast holds because createPresenter always returns the CategoryContract.Presenter made by
     * createCategoryPresenter.
     */
    @Override
    protected void loadPage(int page, int pageSize, boolean isRefresh) {
        ((CategoryContract.Presenter) mPresenter).getThemeCategoryList(page, pageSize, isRefresh);
    }

    @Override
    protected void requestData() {
        fetchPusherList(adapter, true);
    }

    @Override
    protected void loadMoreData() {
        // Ends paging at once and hides the end-of-list footer (gone = true).
        adapter.loadMoreEnd(true);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getViewContext(), 2);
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
    protected OnItemClickListener createItemTouchListener() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item in this adapter is expected to be a ThemeCategory; another type would
                // throw ClassCastException.
                ThemeCategory category = (ThemeCategory) adapter.getItem(position);
                CategoryDetailActivity.start(getActivity(), category);
            }
        };
    }

    @Override
    protected RecyclerView.OnScrollListener createScrollListener() {
        return new OnRcvScrollListener() {
            @Override
            public void onBottom() {

            }

            @Override
            public void onScrollUp() {
                // Up posts true and down posts false, tagged with mFrom so receivers can tell
                // which list scrolled.
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, true));
            }

            @Override
            public void onScrollDown() {
                BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, false));
            }

            @Override
            public void onTop() {

            }
        };
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Starts with no data; BaseQuickAdapter treats a null list as empty.
        return new ThemeCategoryAdapter(R.layout.theme_category_item, null);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        mFrom = getArguments().getString("EXTRA_WALLPAPER_AND_THEME_FROM");
    }

    @Override
    protected View createRefreshView() {
        return new EmojiRefreshHeader(getActivity());
    }

    @Override
    public Context getViewContext() {
        // getActivity() returns null while the fragment is detached, so callers may receive null.
        return getActivity();
    }

    @Override
    protected Context provideContext() {
        return getViewContext();
    }

    protected CategoryContract.Presenter createCategoryPresenter() {
        return new CategoryPresenter();
    }
}
