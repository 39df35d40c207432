/*
 * Feeds a RecyclerView from the adapter items of an AlphabeticalAppsList, with one view type per
 * kind of item: a full-width top block, single-cell app icons and a full-width theme row. The
 * grid's span count is mAppsPerRow, and the span size lookup makes every non-icon item take a
 * whole row, so icons wrap into rows of that size. Icon views are registered with a
 * SpringAnimationHandler only while they are attached, so a bounce moves just the icons on screen.
 * Binding the top block asks the container to load an ad only after setNativeAdsManager has been
 * called.
 */
package com.hello.launcher.allapps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.launcher.BubbleTextView;
import com.hello.launcher.DeviceProfile;
import com.hello.launcher.Launcher;
import com.hello.launcher.PromiseAppInfo;
import com.hello.launcher.R;
import com.hello.launcher.anim.SpringAnimationHandler;

/**
 * Binds the vertical app drawer: the top block, one icon per app in a grid, and the theme row at
 * the end.
 */
public class AllAppsGridAdapter extends RecyclerView.Adapter<AllAppsGridAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    private final Launcher mLauncher;
    private final LayoutInflater mLayoutInflater;
    private final AlphabeticalAppsList mApps;
    private final GridLayoutManager mGridLayoutMgr;
    private final View.OnClickListener mIconClickListener;
    private final View.OnLongClickListener mIconLongClickListener;
    /**
     * One handler is shared by all icons of this adapter; AllAppsRecyclerView reads it through
     * getSpringAnimationHandler to build its edge effects.
     */
    private final SpringAnimationHandler mSpringAnimationHandler = new SpringAnimationHandler();
    private View.OnFocusChangeListener mIconFocusListener;
    /**
     * Null until setNativeAdsManager is called; while it is null, binding the top block loads no
     * ad.
     */
    private AllAppsContainerView mNativeAdsManager;
    private int mAppsPerRow;

    public AllAppsGridAdapter(Launcher launcher, AlphabeticalAppsList apps,
                              View.OnClickListener iconClickListener,
                              View.OnLongClickListener iconLongClickListener) {
        mLauncher = launcher;
        mApps = apps;
        mIconClickListener = iconClickListener;
        mIconLongClickListener = iconLongClickListener;
        mLayoutInflater = LayoutInflater.from(launcher);
        // Clamped to at least 1 because GridLayoutManager rejects a span count below 1; the same
        // value is the full-row span in getSpanSize.
        mAppsPerRow = Math.max(1, launcher.getDeviceProfile().allAppsNumCols);
        mGridLayoutMgr = new GridLayoutManager(launcher, mAppsPerRow, GridLayoutManager.VERTICAL, false);
        mGridLayoutMgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Icons take one span and the top and theme items take all of them. With 4
                // columns, the top block fills row 0 and the next four icons share row 1.
                // mAppsPerRow is read at layout time, so setNumAppsPerRow changes it without a new
                // lookup.
                return getItemViewType(position) == AlphabeticalAppsList.VIEW_TYPE_ICON ? 1 : mAppsPerRow;
            }
        });
    }

    public SpringAnimationHandler getSpringAnimationHandler() {
        return mSpringAnimationHandler;
    }

    public GridLayoutManager getLayoutManager() {
        return mGridLayoutMgr;
    }

    /** The container that loads the native ad shown in the top block. */
    public void setNativeAdsManager(AllAppsContainerView nativeAdsManager) {
        mNativeAdsManager = nativeAdsManager;
    }

    public void setIconFocusListener(View.OnFocusChangeListener focusListener) {
        mIconFocusListener = focusListener;
    }

    public void setNumAppsPerRow(int appsPerRow) {
        // Setting the field and the span count together keeps full-width items exactly as wide as
        // the grid.
        mAppsPerRow = Math.max(1, appsPerRow);
        mGridLayoutMgr.setSpanCount(mAppsPerRow);
    }

    /** Shows the loaded ad, or the top block's other content, in the top block. */
    public void refreshAd() {
        // AlphabeticalAppsList puts the top item first on every rebuild; the count check covers
        // the empty list from before the first rebuild.
        if (getItemCount() > 0 && getItemViewType(0) == AlphabeticalAppsList.VIEW_TYPE_TOP) {
            // Rebinding item 0 runs onBindViewHolder again, which refreshes the top view.
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list live; AlphabeticalAppsList calls notifyDataSetChanged after each
        // rebuild, so the count and the view types stay in step.
        return mApps.getAdapterItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return mApps.getAdapterItems().get(position).viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case AlphabeticalAppsList.VIEW_TYPE_TOP:
                return new ViewHolder(mLayoutInflater.inflate(R.layout.all_apps_top_item, parent, false));
            case AlphabeticalAppsList.VIEW_TYPE_THEME:
                return new ViewHolder(mLayoutInflater.inflate(R.layout.all_apps_theme_item, parent, false));
            default:
                // The listeners are set once at creation, so a recycled icon keeps them and
                // binding only changes its content.
                BubbleTextView icon = (BubbleTextView) mLayoutInflater.inflate(R.layout.all_apps_icon, parent, false);
                icon.setOnClickListener(mIconClickListener);
                icon.setOnLongClickListener(mIconLongClickListener);
                icon.setOnFocusChangeListener(mIconFocusListener);
                DeviceProfile grid = mLauncher.getDeviceProfile();
                // Every icon gets the same fixed cell height, so all rows of the grid are equally
                // tall.
                icon.getLayoutParams().height = grid.allAppsCellHeightPx;
                icon.setIconSize(grid.allAppsIconSizePx);
                return new ViewHolder(icon);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case AlphabeticalAppsList.VIEW_TYPE_TOP:
                // Uses reload false, so showNativeAds returns early when NativeAdsController
                // reports the ad enabled; otherwise it starts a preload whose callback notifies
                // the layout manager.
                if (mNativeAdsManager != null) {
                    mNativeAdsManager.showNativeAds(false);
                }
                ((AppTopItemView) holder.itemView).refresh();
                break;
            case AlphabeticalAppsList.VIEW_TYPE_THEME:
                ((AppThemeItemView) holder.itemView).refresh();
                break;
            default:
                // The holder carries no item, so the app is looked up again by position.
                AlphabeticalAppsList.AdapterItem item = mApps.getAdapterItems().get(position);
                BubbleTextView icon = (BubbleTextView) holder.itemView;
                icon.applyFromApplicationInfo(item.appInfo);
                // A PromiseAppInfo also carries a level, which is drawn as the icon's progress.
                if (item.appInfo instanceof PromiseAppInfo) {
                    icon.applyProgressLevel(((PromiseAppInfo) item.appInfo).level);
                }
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        // Only icons bounce; the top block and the theme row are never added to the handler.
        if (holder.getItemViewType() == AlphabeticalAppsList.VIEW_TYPE_ICON) {
            mSpringAnimationHandler.add(holder.itemView);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        if (holder.getItemViewType() == AlphabeticalAppsList.VIEW_TYPE_ICON) {
            // remove also resets the translation, so a detached icon is not reused in mid-bounce.
            mSpringAnimationHandler.remove(holder.itemView);
        }
    }

    @Override
    public boolean onFailedToRecycleView(ViewHolder holder) {
        // Returning true lets RecyclerView reuse a view that still has transient state, such as a
        // running bounce, instead of discarding it.
        return true;
    }
}
