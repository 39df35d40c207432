package com.hello.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.allapps.SideBar;
import com.hello.launcher.DeviceProfile;
import com.hello.launcher.anim.SpringAnimationHandler;

/**
 * The vertical app drawer list, with the initials sidebar to jump through it.
 */
public class AllAppsRecyclerView extends RecyclerView {
    private AlphabeticalAppsList mApps;
    private SideBar mSidebar;
    private int mNumAppsPerRow;

    public AllAppsRecyclerView(Context context) {
        this(context, null);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setApps(AlphabeticalAppsList apps) {
        mApps = apps;
    }

    /** A fling that hits the top or bottom makes the icons bounce. */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AllAppsGridAdapter) {
            final SpringAnimationHandler springs = ((AllAppsGridAdapter) adapter).getSpringAnimationHandler();
            setEdgeEffectFactory(new EdgeEffectFactory() {
                @Override
                protected EdgeEffect createEdgeEffect(RecyclerView view, final int direction) {
                    return new EdgeEffect(view.getContext()) {
                        @Override
                        public void onAbsorb(int velocity) {
                            springs.animateToFinalPosition((direction == DIRECTION_TOP ? 1 : -1) * velocity / 1000f);
                        }
                    };
                }
            });
        }
    }

    public void setSidebar(SideBar sidebar) {
        mSidebar = sidebar;
    }

    public SideBar getSidebar() {
        return mSidebar;
    }

    /** Touching an initial in the sidebar brings its first app to the top. */
    public void setLetterChangeListener() {
        mSidebar.setOnLetterChangedListener(section -> {
            stopScroll();
            ((GridLayoutManager) getLayoutManager()).scrollToPositionWithOffset(section.fastScrollToPosition, 0);
        });
    }

    /** Keeps enough icon views in the pool for a full screen of rows. */
    public void setNumAppsPerRow(DeviceProfile grid, int numAppsPerRow) {
        mNumAppsPerRow = numAppsPerRow;
        int rows = (int) Math.ceil((float) grid.heightPx / Math.max(1, grid.allAppsCellHeightPx));
        getRecycledViewPool().setMaxRecycledViews(AlphabeticalAppsList.VIEW_TYPE_ICON, mNumAppsPerRow * (rows + 2));
    }

    /** Creates and measures icons for the first screen before the list is shown. */
    public void preMeasureViews(AllAppsGridAdapter adapter) {
        int widthSpec = MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels
                / Math.max(1, adapter.getLayoutManager().getSpanCount()), MeasureSpec.AT_MOST);
        for (int i = 0; i < adapter.getLayoutManager().getSpanCount(); i++) {
            ViewHolder holder = adapter.createViewHolder(this, AlphabeticalAppsList.VIEW_TYPE_ICON);
            holder.itemView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            getRecycledViewPool().putRecycledView(holder);
        }
    }

    /** The scroll offset from the top of the list, in px. */
    public int getCurrentScrollY() {
        return computeVerticalScrollOffset();
    }

    public void scrollToTop() {
        stopScroll();
        scrollToPosition(0);
    }
}
