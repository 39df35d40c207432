/*
 * Pages a grid of selectable app shortcut cells for the folder manager screen, one CellLayout per
 * page. The grid size comes from the device profile's folder column count in the constructor, and
 * every page gets that same size. setFolderMangerView must run before items are bound or the view
 * scrolls, since it supplies the page indicator and the manager that createNewView asks for chosen
 * state and click handling. bindItems turns each ChooseShortcutInfo into a cell view, and
 * arrangeChildren lays the views out in order, reusing existing pages, adding pages as needed and
 * dropping leftovers, while onScrollChanged keeps the indicator dots in step.
 */
package com.free.screen.caller.color.flash.phone.ui.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewDebug;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.settings.utils.AppearanceUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.hello.launcher.CellLayout;
import com.hello.launcher.Launcher;
import com.hello.launcher.LauncherAppState;
import com.hello.launcher.PagedView;
import com.hello.launcher.Utilities;
import com.hello.launcher.keyboard.ViewGroupFocusHelper;
import com.hello.launcher.pageindicators.PageIndicatorDots;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FolderMangerPageView extends PagedView {

    /**
     * Column count; the initial 4 here and the row count of 3 below are both replaced in the
     * constructor from the device profile.
     */
    @ViewDebug.ExportedProperty(category = "launcher")
    private int mGridCountX = 4; // x轴单元格(即列数)
    @ViewDebug.ExportedProperty(category = "launcher")
    private int mGridCountY = 3; // y轴单元格(即行数)
    private PageIndicatorDots mPageIndicator;

    private final LayoutInflater mInflater;

    private FolderManagerView mFolderManagerView;

    //每页显示的item数
    @ViewDebug.ExportedProperty(category = "launcher")
    private final int mMaxItemsPerPage;

    public final boolean mIsRtl;

    private final ViewGroupFocusHelper mFocusIndicatorHelper;

    /**
     * Horizontal margin put on both sides of each cell view: 4dp converted to pixels.
     */
    private int mChildMargin;

    public FolderMangerPageView(Context context) {
        this(context, null);
    }

    public FolderMangerPageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FolderMangerPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Both axes start at folder columns plus one, and rows then drop by one when that reaches
        // 4 or more. So 3 folder columns give a 4 by 3 grid of 12 cells, and 2 give 3 by 3 of 9.
        mGridCountX = mGridCountY = LauncherAppState.getInstance(context).getInvariantDeviceProfile().numFolderColumns + 1;
        if (mGridCountY >= 4) {
            mGridCountY = mGridCountY - 1;
        }

        mMaxItemsPerPage = mGridCountX * mGridCountY;
        mInflater = LayoutInflater.from(context);
        mIsRtl = Utilities.isRtl(getResources());
        mFocusIndicatorHelper = new ViewGroupFocusHelper(this);
        mChildMargin = DeviceUtils.dpToPx(4);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Relies on setFolderMangerView having set the indicator; the dots follow the horizontal
        // offset against the maximum scroll.
        mPageIndicator.setScroll(l, mMaxScrollX);
    }

    @Override
    public CellLayout getPageAt(int index) {
        return (CellLayout) getChildAt(index);
    }

    /**
     * 获取指定的Item数量
     */
    public int getItemCount() {
        // Counts every page but the last as full and adds the last page's actual cell count, which
        // holds because arrangeChildren fills pages in order. With 12 cells per page, 3 pages and
        // 5 cells on the last, this gives 24 + 5 = 29; with no pages it gives 0.
        int pageCount = getChildCount();
        int itemCount = 0;
        if (pageCount - 1 < 0) return 0;
        int basePageItemCount = (pageCount - 1)*mMaxItemsPerPage;
        itemCount += basePageItemCount;
        CellLayout lastPage = getPageAt(pageCount - 1);
        itemCount += lastPage.getShortcutsAndWidgets().getChildCount();
        return itemCount;
    }

    public void setFolderMangerView(FolderManagerView mFolderManagerView) {

        this.mFolderManagerView = mFolderManagerView;
        // The indicator lives in the manager's layout, so it is looked up there rather than among
        // this view's children.
        mPageIndicator = (PageIndicatorDots) mFolderManagerView.findViewById(R.id.folder_page_indicator);

        mPageIndicator.setDotsColor(Color.parseColor("#999999"), Color.parseColor("#4d999999"));

        initParentViews(mFolderManagerView);
    }

    public void bindItems(List<ChooseShortcutInfo> itemsList) {
        ArrayList<View> views = new ArrayList<>();
        for (ChooseShortcutInfo shortcutInfo: itemsList) {
            views.add(createNewView(shortcutInfo));
        }
        // Passing the list size as count gives every slot a view.
        arrangeChildren(views, views.size());
    }

    //创建quickItemView
    @SuppressLint("InflateParams")
    public ChooseBubbleTextView createNewView(ChooseShortcutInfo info) {
        ChooseBubbleTextView favorite = (ChooseBubbleTextView) mInflater.inflate(
                R.layout.folder_manger_application, null, false);
        favorite.setTextColor(AppearanceUtils.getLabelColor(getContext()));
        favorite.applyFromShortcutInfo(info);
        if (info.usingLowResIcon) {
            favorite.verifyHighRes();
        }
        favorite.setHapticFeedbackEnabled(false);
        favorite.setOnFocusChangeListener(mFocusIndicatorHelper);
        favorite.setTextColor(getResources().getColor(R.color.common_light_text_color));

        // Starts from the cell stored in the info; arrangeChildren later overwrites cellX and
        // cellY with the slot it actually assigns.
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(
                info.cellX, info.cellY, info.spanX, info.spanY);

        lp.leftMargin = lp.rightMargin = mChildMargin;

        favorite.setLayoutParams(lp);
        // The tag carries the info back to arrangeChildren, which reads it to rewrite position and
        // rank.
        favorite.setTag(info);
        // Chosen state and clicks go to the manager, so setFolderMangerView must have been called
        // first.
        favorite.setChoose(mFolderManagerView.isChosen(info));
        favorite.setOnClickListener(mFolderManagerView);
        return favorite;
    }

    @SuppressLint("RtlHardcoded")
    private void arrangeChildren(ArrayList<View> views, int count) {
        int x = 0, y = 0, rank = 0;

        // Existing pages are emptied and queued for reuse in their current order, so a rebind does
        // not inflate pages that are still needed.
        ArrayList<CellLayout> pages = new ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout cl = (CellLayout) getChildAt(i);
            cl.removeAllViews();
            pages.add(cl);
        }


        Iterator<CellLayout> pageIterator;
        CellLayout layout;

        pageIterator = pages.iterator();
        layout = null;
        x = 0;
        y = 0;

        // x and y both count the slots filled on the current page and reset together at each new
        // page; rank is the index across all pages.
        for (int i = 0; i < count; i++) {
            rank = i;

            View v = views.size() > i ? views.get(i) : null;

            // Handle any items on the current page
            if (layout == null || x >= mMaxItemsPerPage) {
                // A new page starts for the first item and whenever the current one holds
                // mMaxItemsPerPage cells. It takes the next queued page if there is one and
                // otherwise inflates a new one.
                if (pageIterator.hasNext()) {
                    layout = pageIterator.next();
                } else {
                    layout = createAndAddNewPage();
                }
                x = 0;
                y = 0;
            }

            if (v != null) {
                CellLayout.LayoutParams layoutParams =
                        (CellLayout.LayoutParams) v.getLayoutParams();
                // Maps the slot index to a grid position: with 4 columns, slot 6 on a page lands
                // in column 2, row 1.
                int xPos = x % mGridCountX;
                int yPos = y / mGridCountX;

                ChooseShortcutInfo info = (ChooseShortcutInfo) v.getTag();
                // The info is updated in place, so anyone holding it sees the position and rank
                // actually used.
                if (info.cellX != xPos || info.cellY != yPos || info.rank != rank) {
                    info.cellX = xPos;
                    info.cellY = yPos;

                    info.rank = rank;
                }
                layoutParams.cellX = info.cellX;
                layoutParams.cellY = info.cellY;
                layout.addViewToCellLayout(v, -1, 0, layoutParams, true);
            }

            x++;
            y++;
        }

        // Remove extra views.
        boolean removed = false;
        // Pages still in the queue got no items and are removed. The current page then resets to
        // 0, since it may have pointed at a removed page.
        while (pageIterator.hasNext()) {
            removeView(pageIterator.next());
            removed = true;
        }
        if (removed) {
            setCurrentPage(0);
        }
        // Overscroll and the page dots are active only when there is more than one page.
        setEnableOverscroll(getPageCount() > 1);
        mPageIndicator.setVisibility(getPageCount() <= 1 ? View.GONE : View.VISIBLE);
    }

    private CellLayout createAndAddNewPage() {
        Launcher.getLauncher(getContext()).getDeviceProfile();
        CellLayout page = (CellLayout) mInflater.inflate(R.layout.folder_page, this, false);
        page.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
        // Each page gets the same grid as this view and is inverted for right-to-left layouts.
        page.setInvertIfRtl(true);

        page.setGridSize(mGridCountX, mGridCountY);

        addView(page, -1, generateDefaultLayoutParams());
        return page;
    }

    @Override
    public boolean isInOverviewMode() {
        // Always false for this view.
        return false;
    }

    public int getCountX() {
        return mGridCountX;
    }

    public int getGridCountY() {
        return mGridCountY;
    }
}
