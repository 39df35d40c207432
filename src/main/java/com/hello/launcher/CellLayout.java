/*
 * Lays out views on a grid of mCountX by mCountY cells. Items go into the inner
 * ShortcutAndWidgetContainer with their cell positions in their LayoutParams, while a
 * GridOccupancy records which cells are taken so that free spots can be searched. Cell size is the
 * measured size minus padding, divided by the counts, unless a fixed size has been set; onMeasure
 * passes it to the container each time. Adding through addViewToCellLayout and removing through
 * the overridden remove methods keep the occupancy in step with the children. A rounded border
 * view, fully transparent at first, is added before the container, so it is drawn behind it and
 * spans the whole page.
 */
package com.hello.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hello.launcher.util.GridOccupancy;

/**
 * One page of a grid of cells holding icons and widgets; used for desktop pages, the hotseat and
 * folder pages.
 */
public class CellLayout extends ViewGroup {
    /**
     * Zero until the first measure; pointToCellExact guards against this.
     */
    private int mCellWidth;
    private int mCellHeight;
    private int mFixedCellWidth = -1;
    private int mFixedCellHeight = -1;
    private int mCountX;
    private int mCountY;
    private GridOccupancy mOccupied;
    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;
    private final View mBorderView;
    private final Rect mTempRect = new Rect();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, Math.max(defStyle, 0));
        setWillNotDraw(false);
        // Lets children draw into the padding.
        setClipToPadding(false);
        InvariantDeviceProfile idp = LauncherAppState.getIDP(context);
        mCountX = idp.numColumns;
        mCountY = idp.numRows;
        mOccupied = new GridOccupancy(mCountX, mCountY);

        mBorderView = new View(context);
        GradientDrawable border = new GradientDrawable();
        border.setColor(0x22ffffff);
        border.setStroke((int) (2 * getResources().getDisplayMetrics().density), 0x88ffffff);
        border.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        mBorderView.setBackground(border);
        // Starts invisible until something raises its alpha.
        mBorderView.setAlpha(0f);
        addView(mBorderView);

        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        // Cell sizes are still 0 at this point; onMeasure supplies the real values.
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mCountX, mCountY);
        addView(mShortcutsAndWidgets);
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /**
     * The frame drawn around the page in overview mode; page effects fade it.
     */
    public View getBorderView() {
        return mBorderView;
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        // The new occupancy grid has the new size and starts with no cells marked.
        mOccupied = new GridOccupancy(mCountX, mCountY);
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mCountX, mCountY);
        requestLayout();
    }

    public void setFixedCellSize(int width, int height) {
        mFixedCellWidth = width;
        mFixedCellHeight = height;
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public int getCellWidth() {
        return mCellWidth;
    }

    public int getCellHeight() {
        return mCellHeight;
    }

    public void setInvertIfRtl(boolean invert) {
        mShortcutsAndWidgets.setInvertIfRtl(invert);
    }

    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params,
                                       boolean markCells) {
        final LayoutParams lp = params;
        // Label visibility is decided before the view is added, so hotseat icons arrive without
        // text.
        if (child instanceof BubbleTextView) {
            ((BubbleTextView) child).setTextVisibility(((BubbleTextView) child).shouldTextBeVisible());
        }
        // Only a start cell inside the grid is accepted; otherwise false is returned and the child
        // is not added. A negative span means a full row or column, so a span of -1 on a 4-column
        // grid becomes 4.
        if (lp.cellX >= 0 && lp.cellX <= mCountX - 1 && lp.cellY >= 0 && lp.cellY <= mCountY - 1) {
            if (lp.cellHSpan < 0) lp.cellHSpan = mCountX;
            if (lp.cellVSpan < 0) lp.cellVSpan = mCountY;
            child.setId(childId);
            mShortcutsAndWidgets.addView(child, index, lp);
            // With markCells false, the child is placed without reserving its cells.
            if (markCells) markCellsAsOccupiedForView(child);
            return true;
        }
        return false;
    }

    @Override
    public void removeAllViews() {
        // super is not called, so the border view stays; only the container's children and the
        // occupancy are cleared.
        mOccupied.clear();
        mShortcutsAndWidgets.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        // An empty container skips the work.
        if (mShortcutsAndWidgets.getChildCount() > 0) {
            mOccupied.clear();
            mShortcutsAndWidgets.removeAllViewsInLayout();
        }
    }

    @Override
    public void removeView(View view) {
        // Cells are unmarked before removal because markCellsAsUnoccupiedForView returns early
        // once the view's parent is no longer the container.
        markCellsAsUnoccupiedForView(view);
        mShortcutsAndWidgets.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        markCellsAsUnoccupiedForView(mShortcutsAndWidgets.getChildAt(index));
        mShortcutsAndWidgets.removeViewAt(index);
    }

    @Override
    public void removeViewInLayout(View view) {
        markCellsAsUnoccupiedForView(view);
        mShortcutsAndWidgets.removeViewInLayout(view);
    }

    public View getChildAt(int x, int y) {
        return mShortcutsAndWidgets.getChildAt(x, y);
    }

    public boolean isOccupied(int x, int y) {
        // A position outside the grid throws rather than returning false.
        if (x < mCountX && y < mCountY && x >= 0 && y >= 0) {
            return mOccupied.cells[x][y];
        }
        throw new RuntimeException("Position exceeds the bound of this CellLayout");
    }

    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        return mOccupied.findVacantCell(cellXY, spanX, spanY);
    }

    public void markCellsAsOccupiedForView(View view) {
        // Views not held by the container, such as the border view, change nothing.
        if (view == null || view.getParent() != mShortcutsAndWidgets) return;
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        mOccupied.markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, true);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        if (view == null || view.getParent() != mShortcutsAndWidgets) return;
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        mOccupied.markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, false);
    }

    /**
     * Finds the cell under a point in this layout's coordinates.
     */
    public void pointToCellExact(int x, int y, int[] result) {
        final int hStartPadding = getPaddingLeft();
        final int vStartPadding = getPaddingTop();
        // Example: padding 16 and 100 px cells put x 270 in column (270 - 16) / 100 = 2. A zero
        // cell size before measuring gives 0, and the results are clamped into the grid.
        result[0] = mCellWidth == 0 ? 0 : (x - hStartPadding) / mCellWidth;
        result[1] = mCellHeight == 0 ? 0 : (y - vStartPadding) / mCellHeight;
        result[0] = Utilities.boundToRange(result[0], 0, mCountX - 1);
        result[1] = Utilities.boundToRange(result[1], 0, mCountY - 1);
    }

    /**
     * The free cell nearest to a point, or null when the page is full.
     */
    public int[] findNearestVacantArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        // Every top-left cell where the span fits is tried, occupied regions are skipped, and the
        // distance from the region's center to the point is compared. Only a strictly smaller
        // distance replaces the best, so on a tie the region found first wins: lowest row, then
        // leftmost. Example: 100 px cells with no padding put a 1x1 region at column 2 centered at
        // x 250.
        double best = Double.MAX_VALUE;
        int[] bestXY = null;
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (!mOccupied.isRegionVacant(x, y, spanX, spanY)) continue;
                int cx = getPaddingLeft() + x * mCellWidth + spanX * mCellWidth / 2;
                int cy = getPaddingTop() + y * mCellHeight + spanY * mCellHeight / 2;
                double d = Math.hypot(cx - pixelX, cy - pixelY);
                if (d < best) {
                    best = d;
                    bestXY = new int[]{x, y};
                }
            }
        }
        // result is filled only when a region was found; the returned array is a new one, not
        // result.
        if (bestXY != null && result != null) {
            result[0] = bestXY[0];
            result[1] = bestXY[1];
        }
        return bestXY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSize = widthSize - (getPaddingLeft() + getPaddingRight());
        int childHeightSize = heightSize - (getPaddingTop() + getPaddingBottom());
        // Example: 1080 px wide with no padding and 4 columns gives 270 px cells; any remainder
        // pixels are left over. Math.max(..., 1) prevents division by zero on an empty grid.
        mCellWidth = mFixedCellWidth > 0 ? mFixedCellWidth : childWidthSize / Math.max(mCountX, 1);
        mCellHeight = mFixedCellHeight > 0 ? mFixedCellHeight : childHeightSize / Math.max(mCountY, 1);
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mCountX, mCountY);
        // With a fixed cell height and a height spec that is not exact, the page wraps its rows.
        // Example: 5 rows of 200 px with 20 px top and bottom padding gives 1040 px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mFixedCellHeight > 0) {
            heightSize = mCellHeight * mCountY + getPaddingTop() + getPaddingBottom();
            childHeightSize = mCellHeight * mCountY;
        }
        int childW = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        int childH = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        mShortcutsAndWidgets.measure(childW, childH);
        // The border is measured at the full size including padding, while the container is
        // measured without it.
        mBorderView.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mBorderView.layout(0, 0, r - l, b - t);
        // The container is inset by the padding, so child positions from LayoutParams.setup are
        // measured from the padding corner.
        mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Children show their pressed state at once, without the scrolling-parent delay.
        return false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams || super.checkLayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        public int x;
        public int y;
        public boolean canReorder = true;
        /** The child covers the whole layout, whatever its cell. */
        public boolean isFullscreen = false;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Inflated or converted params default to a 1x1 span.
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            this.cellX = source.cellX;
            this.cellY = source.cellY;
            this.cellHSpan = source.cellHSpan;
            this.cellVSpan = source.cellVSpan;
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        /**
         * Converts cell coordinates to pixel size and position. Example: 4 columns with cellX 0
         * and span 1, inverted, gives column 4 - 0 - 1 = 3. Rows are never inverted. Margins
         * shrink the size and shift the position.
         */
        public void setup(int cellWidth, int cellHeight, boolean invertHorizontally, int colCount) {
            final int myCellHSpan = cellHSpan;
            final int myCellVSpan = cellVSpan;
            int myCellX = cellX;
            if (invertHorizontally) {
                myCellX = colCount - myCellX - cellHSpan;
            }
            width = myCellHSpan * cellWidth - leftMargin - rightMargin;
            height = myCellVSpan * cellHeight - topMargin - bottomMargin;
            x = myCellX * cellWidth + leftMargin;
            y = cellY * cellHeight + topMargin;
        }
    }

    /**
     * The view and cell of the item a drag started from.
     */
    public static final class CellInfo {
        public View cell;
        public int cellX = -1;
        public int cellY = -1;
        public int spanX;
        public int spanY;
        public long screenId;
        public long container;

        /**
         * Copies the item's position fields when it is constructed, so later changes to the item
         * do not show up here.
         */
        public CellInfo(View v, ItemInfo info) {
            cell = v;
            cellX = info.cellX;
            cellY = info.cellY;
            spanX = info.spanX;
            spanY = info.spanY;
            screenId = info.screenId;
            container = info.container;
        }
    }
}
