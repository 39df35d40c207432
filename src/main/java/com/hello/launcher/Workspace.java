/*
 * A paged view holding the desktop pages, each a CellLayout keyed by a screen id, plus an optional
 * full-page FrameLayout for the left page kept at child index 0. mWorkspaceScreens maps ids to
 * pages and mScreenOrder lists the ids in page order; inserting, stripping and clearing keep both
 * in step with the child views. As a drop target it picks the hotseat or the current page from the
 * drag point, finds a vacant cell, and then moves, adds or hands off the item while writing
 * through the launcher's ModelWriter. As a drag source it hides the picked-up view, recorded in
 * mDragInfo, until onDropCompleted deletes it or shows it again, possibly after an uninstall
 * finishes. setup must supply the DragController before any drag starts.
 */
package com.hello.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LeftPageShowEvent;
import com.free.screen.caller.color.flash.phone.ui.folder.ChooseShortcutInfo;
import com.hello.launcher.LauncherSettings.Favorites;
import com.hello.launcher.dragndrop.DragController;
import com.hello.launcher.dragndrop.DragOptions;
import com.hello.launcher.userevent.nano.LauncherLogProto;
import com.hello.launcher.util.LongArrayMap;

import java.util.ArrayList;

/**
 * The desktop: pages of app icons and widgets, optionally with the left page in front, and the
 * place items are dragged to.
 */
public class Workspace extends PagedView implements DropTarget, DragSource,
        UninstallDropTarget.DropTargetSource {
    /**
     * Tag set on the left page's FrameLayout, so that page carries a screen id just as the
     * CellLayout pages do.
     */
    public static final long CUSTOM_CONTENT_SCREEN_ID = -301;
    /**
     * The whole workspace shrinks to this scale in overview mode, where the page borders are also
     * shown.
     */
    private static final float OVERVIEW_SCALE = 0.8f;

    /** How long a page effect preview takes to scroll one page. */
    public static int SNAP_EFFECT_PREVIEW_SCREEN_DURATION = 600;
    /** 1 when page effects may cache the whole page, 0 when they may not. */
    public static int sCacheStrategy = 1;

    /**
     * The constructor casts the inflating context, so this view can only be inflated by a
     * Launcher; any other context throws ClassCastException.
     */
    private final Launcher mLauncher;
    private DragController mDragController;
    /**
     * Holds the page for each screen id. mScreenOrder holds the same ids in display order but
     * never the left page, so while the left page is attached its indices are one less than the
     * child indices.
     */
    private final LongArrayMap<CellLayout> mWorkspaceScreens = new LongArrayMap<>();
    private final ArrayList<Long> mScreenOrder = new ArrayList<>();
    private FrameLayout mCustomContentPage;
    private Launcher.CustomContentCallbacks mCustomContentCallbacks;
    /**
     * Set when a drag starts from this workspace and cleared in onDropCompleted; it holds the
     * original view, which stays invisible in its cell while the drag lasts.
     */
    private CellLayout.CellInfo mDragInfo;
    /**
     * Set when the uninstall target asks to defer. While it is true, onDropCompleted parks its
     * work in mDeferredAction until onDragObjectRemoved reports the result in
     * mUninstallSuccessful.
     */
    private boolean mDeferDropAfterUninstall;
    private Runnable mDeferredAction;
    private boolean mUninstallSuccessful;
    private boolean mOverviewMode;
    /**
     * Scratch objects reused by the drag code, so their contents hold only until the next call
     * that uses them.
     */
    private final int[] mTmpXY = new int[2];
    private final Rect mTmpRect = new Rect();

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLauncher = (Launcher) context;
        // Lets pointers from different fingers be dispatched to different child views.
        setMotionEventSplittingEnabled(true);
    }

    /**
     * Must run before any drag, because beginDragShared calls mDragController directly.
     */
    void setup(DragController dragController) {
        mDragController = dragController;
    }

    // ---- screens ----

    public void removeAllWorkspaceScreens() {
        // Iterates backwards so that removing a child does not shift the indices still to visit.
        // The left page stays attached, and both maps are emptied to match.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != mCustomContentPage) {
                removeViewAt(i);
            }
        }
        mWorkspaceScreens.clear();
        mScreenOrder.clear();
    }

    /**
     * Adds an empty page for the screen id; a screen that already has its page keeps it.
     */
    public CellLayout insertNewWorkspaceScreen(long screenId, int insertIndex) {
        // An existing page for the id is returned unchanged and insertIndex is ignored, so calling
        // twice never creates a duplicate page.
        CellLayout existing = mWorkspaceScreens.get(screenId);
        if (existing != null) {
            return existing;
        }
        CellLayout newScreen = new CellLayout(getContext());
        // Long-presses on empty page space go to the Launcher; the tag carries the screen id.
        newScreen.setOnLongClickListener(mLauncher);
        newScreen.setHapticFeedbackEnabled(false);
        newScreen.setTag(screenId);
        mWorkspaceScreens.put(screenId, newScreen);
        // insertIndex counts child views, which include the left page at index 0, but mScreenOrder
        // does not. With the left page present, insertIndex 3 puts the id at order position 2.
        // Both indices are clamped, so an out-of-range index appends.
        int orderIndex = hasCustomContent() ? insertIndex - 1 : insertIndex;
        orderIndex = Utilities.boundToRange(orderIndex, 0, mScreenOrder.size());
        mScreenOrder.add(orderIndex, screenId);
        addView(newScreen, Utilities.boundToRange(insertIndex, 0, getChildCount()));
        return newScreen;
    }

    public CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    public long getIdForScreen(CellLayout layout) {
        // A reverse lookup by value that returns -1 when the layout is not a registered page, such
        // as the hotseat layout.
        int index = mWorkspaceScreens.indexOfValue(layout);
        return index < 0 ? -1 : mWorkspaceScreens.keyAt(index);
    }

    public int getPageIndexForScreenId(long screenId) {
        // An unknown id yields -1, since no child matches the null page.
        return indexOfChild(mWorkspaceScreens.get(screenId));
    }

    public long getScreenIdForPageIndex(int index) {
        // The left page and out-of-range indices give -1, because getChildAt returns a
        // non-CellLayout or null for them.
        View page = getChildAt(index);
        return page instanceof CellLayout ? getIdForScreen((CellLayout) page) : -1;
    }

    public ArrayList<Long> getScreenOrder() {
        // Returns the live list rather than a copy, so any change a caller makes alters the
        // workspace's order.
        return mScreenOrder;
    }

    /**
     * Removes pages without items, keeping at least one, and saves the new order.
     */
    public void stripEmptyScreens() {
        ArrayList<Long> removeScreens = new ArrayList<>();
        for (Long id : mScreenOrder) {
            CellLayout cl = mWorkspaceScreens.get(id);
            // A page counts as empty when its item container has no children; ids without a page
            // are skipped.
            if (cl != null && cl.getShortcutsAndWidgets().getChildCount() == 0) {
                removeScreens.add(id);
            }
        }
        // When every page is empty, the first one in order is kept, so the desktop is never left
        // with zero pages.
        if (removeScreens.size() == mScreenOrder.size() && !removeScreens.isEmpty()) {
            removeScreens.remove(0);
        }
        if (removeScreens.isEmpty()) return;
        // getNextPage is the page being settled on, and each removed page before it moves the
        // target left by one. E.g. on page 4 with pages 1 and 2 removed, page 1 takes it to 3,
        // then the old page 2, now at index 1, takes it to 2.
        int currentPage = getNextPage();
        for (Long id : removeScreens) {
            CellLayout cl = mWorkspaceScreens.get(id);
            mWorkspaceScreens.remove(id);
            mScreenOrder.remove(id);
            if (indexOfChild(cl) < currentPage) {
                currentPage--;
            }
            removeView(cl);
        }
        // The order is saved only after all the views are removed, so the stored order matches
        // what is shown.
        LauncherModel.updateWorkspaceScreenOrder(mLauncher, mScreenOrder);
        setCurrentPage(currentPage);
    }

    // ---- the left page ----

    public boolean hasCustomContent() {
        // The FrameLayout stays in the field after removeCustomContentPage detaches it, so
        // presence is tested by attachment to this view, not by the field.
        return mCustomContentPage != null && mCustomContentPage.getParent() == this;
    }

    void addToCustomContentPage(View customContent, Launcher.CustomContentCallbacks callbacks, String description) {
        if (mCustomContentPage == null) {
            mCustomContentPage = new FrameLayout(getContext());
            mCustomContentPage.setTag(CUSTOM_CONTENT_SCREEN_ID);
        }
        // One FrameLayout is reused across calls and only its content is replaced. The new content
        // is detached from any previous parent first, because a view can have only one parent.
        mCustomContentPage.removeAllViews();
        Utilities.removeFromParent(customContent);
        mCustomContentPage.addView(customContent, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCustomContentPage.setContentDescription(description);
        mCustomContentCallbacks = callbacks;
        // Attaching at index 0 shifts every existing page right, so the current index is bumped to
        // keep showing the same page; with no other pages it stays 0.
        if (!hasCustomContent()) {
            addView(mCustomContentPage, 0);
            if (getChildCount() > 1) {
                setCurrentPage(mCurrentPage + 1);
            }
        }
    }

    void removeCustomContentPage() {
        // Removing index 0 shifts the pages left, so the current index drops by one but not below
        // 0. The callbacks are dropped, so later page switches notify nothing.
        if (hasCustomContent()) {
            removeView(mCustomContentPage);
            mCustomContentCallbacks = null;
            setCurrentPage(Math.max(mCurrentPage - 1, 0));
        }
    }

    /**
     * Whether the left page is the page on screen.
     */
    public boolean isShowCustomPage() {
        // Uses the next page, so a scroll heading to page 0 counts as showing the left page before
        // it settles.
        return hasCustomContent() && getNextPage() == 0;
    }

    public int getDefaultPage() {
        // The first ordinary page: index 1 while the left page sits at index 0.
        return hasCustomContent() ? 1 : 0;
    }

    public void moveToDefaultScreen(boolean animate) {
        if (animate) {
            snapToPage(getDefaultPage());
        } else {
            setCurrentPage(getDefaultPage());
        }
    }

    /**
     * Second half of the page effect preview: scrolls back to the default page.
     */
    public void previewScrollRight() {
        // Uses the fixed preview duration rather than the normal snap speed.
        snapToPage(getDefaultPage(), SNAP_EFFECT_PREVIEW_SCREEN_DURATION);
    }

    @Override
    protected void notifyPageSwitchListener(int prevPage) {
        // Reacts only to transitions across page 0: onShow when arriving at the left page from
        // another page, with a LeftPageShowEvent posted on the bus, and onHide when leaving it.
        // Moves between ordinary pages notify nothing.
        if (mCustomContentCallbacks != null && hasCustomContent()) {
            if (mCurrentPage == 0 && prevPage != 0) {
                mCustomContentCallbacks.onShow(false);
                BusUtils.post(new LeftPageShowEvent());
            } else if (mCurrentPage != 0 && prevPage == 0) {
                mCustomContentCallbacks.onHide();
            }
        }
    }

    @Override
    protected void screenScrolled(int screenCenter) {
        super.screenScrolled(screenCenter);
        if (mCustomContentCallbacks != null && hasCustomContent() && getMeasuredWidth() > 0) {
            // Progress is 1 at scrollX 0, with the left page fully shown, and falls linearly to 0
            // after one page width; e.g. width 1080 and scrollX 540 give 0.5. The width check
            // avoids dividing by zero before layout.
            float progress = 1f - Math.min(1f, Math.abs(getScrollX()) / (float) getMeasuredWidth());
            mCustomContentCallbacks.onScrollProgressChanged(Math.max(0f, progress));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A swipe up on the desktop opens the app drawer.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !isPageMoving() && !mOverviewMode
                && mDownMotionY - ev.getY() > getHeight() / 6f) {
            mLauncher.showAppsView();
        }
        return super.onInterceptTouchEvent(ev);
    }

    // ---- overview mode ----

    public boolean isInOverviewMode() {
        return mOverviewMode;
    }

    void setOverviewMode(boolean overview, boolean animated) {
        // The flag is set at once even when animating, so isInOverviewMode reports the target
        // state during the 250 ms scale animation. Page borders switch without animation, and the
        // page indicator enters or leaves edit mode.
        mOverviewMode = overview;
        float scale = overview ? OVERVIEW_SCALE : 1f;
        float borderAlpha = overview ? 1f : 0f;
        if (animated) {
            animate().scaleX(scale).scaleY(scale).setDuration(250).start();
        } else {
            setScaleX(scale);
            setScaleY(scale);
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CellLayout) {
                ((CellLayout) getChildAt(i)).getBorderView().setAlpha(borderAlpha);
            }
        }
        if (getPageIndicator() != null) {
            getPageIndicator().setIsScreenEdit(overview);
        }
    }

    // ---- items ----

    /**
     * Adds the view of an item to its page or to the hotseat.
     */
    public void addInScreen(View child, ItemInfo info) {
        CellLayout layout;
        int x = info.cellX;
        int y = info.cellY;
        // For the hotseat, the item's screenId is its position along the row, so it becomes the x
        // cell and y is 0; desktop items keep their stored cell.
        if (info.container == Favorites.CONTAINER_HOTSEAT) {
            layout = mLauncher.getHotseat().getLayout();
            x = (int) info.screenId;
            y = 0;
        } else {
            layout = getScreenWithId(info.screenId);
            // A screen id without a page gets a new page appended at the end, so items can be
            // added before their screen is created.
            if (layout == null) {
                layout = insertNewWorkspaceScreen(info.screenId, getChildCount());
            }
        }
        ViewGroup.LayoutParams genericLp = child.getLayoutParams();
        CellLayout.LayoutParams lp;
        // A child that already has cell layout params reuses them, with position and span
        // overwritten, so a moved view takes its new cell.
        if (!(genericLp instanceof CellLayout.LayoutParams)) {
            lp = new CellLayout.LayoutParams(x, y, info.spanX, info.spanY);
        } else {
            lp = (CellLayout.LayoutParams) genericLp;
            lp.cellX = x;
            lp.cellY = y;
            lp.cellHSpan = info.spanX;
            lp.cellVSpan = info.spanY;
        }
        int childId = (int) info.id;
        layout.addViewToCellLayout(child, -1, childId, lp, true);
        child.setHapticFeedbackEnabled(false);
        // Long-presses on the item are routed to the Launcher, which starts drags from them.
        child.setOnLongClickListener(mLauncher);
    }

    private ArrayList<ShortcutAndWidgetContainer> getAllShortcutAndWidgetContainers() {
        ArrayList<ShortcutAndWidgetContainer> containers = new ArrayList<>();
        // Pages come first in child order and the hotseat last; the left page is skipped because
        // it is not a CellLayout.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CellLayout) {
                containers.add(((CellLayout) getChildAt(i)).getShortcutsAndWidgets());
            }
        }
        if (mLauncher.getHotseat() != null) {
            containers.add(mLauncher.getHotseat().getLayout().getShortcutsAndWidgets());
        }
        return containers;
    }

    public View getViewForTag(Object tag) {
        for (ShortcutAndWidgetContainer container : getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View v = container.getChildAt(i);
                // Tags are compared by identity, so only the exact ItemInfo object bound to a view
                // matches, not an equal copy. The first match in page order wins, and null is
                // returned when none matches.
                if (v.getTag() == tag) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Every app shortcut on the desktop pages (and in the hotseat if asked) as a choosable item,
     * e.g. for the folder manager.
     */
    public ArrayList<ChooseShortcutInfo> getAllChooseShortcut(boolean includeHotseat) {
        ArrayList<ChooseShortcutInfo> list = new ArrayList<>();
        ShortcutAndWidgetContainer hotseat = mLauncher.getHotseat() == null ? null
                : mLauncher.getHotseat().getLayout().getShortcutsAndWidgets();
        for (ShortcutAndWidgetContainer container : getAllShortcutAndWidgetContainers()) {
            if (container == hotseat && !includeHotseat) continue;
            for (int i = 0; i < container.getChildCount(); i++) {
                Object tag = container.getChildAt(i).getTag();
                // Existing ChooseShortcutInfo tags are left out, and every other ShortcutInfo is
                // wrapped in a new ChooseShortcutInfo.
                if (tag instanceof ShortcutInfo && !(tag instanceof ChooseShortcutInfo)) {
                    list.add(new ChooseShortcutInfo((ShortcutInfo) tag));
                }
            }
        }
        return list;
    }

    /**
     * Re-applies the app icons of every shortcut, e.g. after the theme changed.
     */
    void updateShortcuts(ArrayList<ShortcutInfo> shortcuts) {
        for (ShortcutInfo info : shortcuts) {
            // Shortcuts with no view on the pages or the hotseat, or whose view is not a
            // BubbleTextView, are skipped.
            View v = getViewForTag(info);
            if (v instanceof BubbleTextView) {
                ((BubbleTextView) v).applyFromShortcutInfo(info);
            }
        }
    }

    void updateBadges() {
        for (ShortcutAndWidgetContainer container : getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View v = container.getChildAt(i);
                // Reapplies the badge state from each icon's own tag, across all pages and the
                // hotseat.
                if (v instanceof BubbleTextView && v.getTag() instanceof ItemInfo) {
                    ((BubbleTextView) v).applyBadgeState((ItemInfo) v.getTag(), true);
                }
            }
        }
    }

    // ---- dragging ----

    public CellLayout.CellInfo getDragInfo() {
        return mDragInfo;
    }

    void startDrag(View child, DragOptions options) {
        ItemInfo info = (ItemInfo) child.getTag();
        mDragInfo = new CellLayout.CellInfo(child, info);
        // The child is hidden, not removed, so its cells stay occupied and it can be shown again
        // if the drop fails; mDragInfo records it for onDrop and onDropCompleted.
        child.setVisibility(INVISIBLE);
        beginDragShared(child, this, options);
    }

    /**
     * Starts dragging the view's picture for the given source.
     */
    public void beginDragShared(View child, DragSource source, DragOptions options) {
        Object dragObject = child.getTag();
        // A view whose tag is not an ItemInfo does not start a drag.
        if (!(dragObject instanceof ItemInfo)) {
            return;
        }
        Bitmap b = createDragBitmap(child);
        int[] loc = mTmpXY;
        mLauncher.getDragLayer().getLocationInDragLayer(child, loc);
        int dragLayerX = loc[0];
        int dragLayerY = loc[1];
        // For icons the drag image is just the icon, so the start point moves from the view's
        // corner to the icon's: centred across and below the top padding. A 200 px wide view with
        // a 120 px icon shifts right by 40 px.
        if (child instanceof BubbleTextView) {
            int iconSize = ((BubbleTextView) child).getIconSize();
            dragLayerX += (child.getWidth() - iconSize) / 2;
            dragLayerY += child.getPaddingTop();
        }
        // A drag from another source must not keep a stale workspace record, which onDrop and
        // onDropCompleted would treat as this workspace's own item.
        if (source != this) {
            mDragInfo = null;
        }
        mDragController.startDrag(b, dragLayerX, dragLayerY, source, (ItemInfo) dragObject, options);
    }

    private Bitmap createDragBitmap(View v) {
        // Icons are drawn alone at icon size, and the drawable's bounds are restored afterwards
        // because the view still draws with it. Other views are drawn whole. Each side is at least
        // 1, because a zero-size bitmap cannot be created.
        if (v instanceof BubbleTextView && ((BubbleTextView) v).getIcon() != null) {
            int size = ((BubbleTextView) v).getIconSize();
            Bitmap b = Bitmap.createBitmap(Math.max(size, 1), Math.max(size, 1), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            Drawable icon = ((BubbleTextView) v).getIcon();
            Rect old = new Rect(icon.getBounds());
            icon.setBounds(0, 0, size, size);
            icon.draw(c);
            icon.setBounds(old);
            return b;
        }
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // The drop area is the workspace joined with the hotseat, so drops on the hotseat are
        // routed here as well.
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(this, outRect);
        Hotseat hotseat = mLauncher.getHotseat();
        if (hotseat != null) {
            Rect hotseatRect = new Rect();
            mLauncher.getDragLayer().getDescendantRectRelativeToSelf(hotseat, hotseatRect);
            outRect.union(hotseatRect);
        }
    }

    private CellLayout getDropLayout(DragObject d) {
        // The hotseat wins when the drag point lies inside its rectangle in drag-layer
        // coordinates. Otherwise the page being settled on is used, and null is returned when that
        // is the left page.
        Hotseat hotseat = mLauncher.getHotseat();
        if (hotseat != null) {
            mLauncher.getDragLayer().getDescendantRectRelativeToSelf(hotseat, mTmpRect);
            if (mTmpRect.contains(d.x, d.y)) {
                return hotseat.getLayout();
            }
        }
        View page = getChildAt(getNextPage());
        return page instanceof CellLayout ? (CellLayout) page : null;
    }

    private int[] findDropCell(CellLayout layout, DragObject d, int spanX, int spanY) {
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(layout, loc);
        // Converts the drag point into the layout's content coordinates by removing the layout's
        // position and padding.
        int x = d.x - loc[0] - layout.getPaddingLeft();
        int y = d.y - loc[1] - layout.getPaddingTop();
        // When the dragged view sits on this same layout, its own cells are freed for the search
        // and then marked again, so it may land on its own spot. If nothing is vacant, it falls
        // back to its original cell.
        View dragged = mDragInfo != null && d.dragSource == this ? mDragInfo.cell : null;
        boolean sameLayout = dragged != null && dragged.getParent() == layout.getShortcutsAndWidgets();
        if (sameLayout) layout.markCellsAsUnoccupiedForView(dragged);
        int[] cell = layout.findNearestVacantArea(x, y, spanX, spanY, null);
        if (sameLayout) layout.markCellsAsOccupiedForView(dragged);
        if (sameLayout && cell == null) {
            ItemInfo info = (ItemInfo) dragged.getTag();
            cell = new int[]{info.cellX, info.cellY};
        }
        return cell;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Drops are refused while the left page is shown or when no layout is under the point.
        // Types other than shortcuts, apps, folders and pending items are accepted only from this
        // workspace, with no cell check; the rest need a vacant area of their span.
        if (isShowCustomPage()) return false;
        CellLayout layout = getDropLayout(d);
        if (layout == null) return false;
        ItemInfo info = d.dragInfo;
        if (!(info instanceof ShortcutInfo || info instanceof AppInfo || info instanceof FolderInfo
                || info instanceof PendingAddItemInfo)) {
            return d.dragSource == this;
        }
        return findDropCell(layout, d, info.spanX, info.spanY) != null;
    }

    @Override
    public void onDrop(DragObject d) {
        CellLayout layout = getDropLayout(d);
        ItemInfo info = d.dragInfo;
        int[] cell = findDropCell(layout, d, info.spanX, info.spanY);
        if (cell == null) return;
        boolean toHotseat = layout == mLauncher.getHotseat().getLayout();
        long container = toHotseat ? Favorites.CONTAINER_HOTSEAT : Favorites.CONTAINER_DESKTOP;
        // On the hotseat the cell's x is stored as the screen id, matching how addInScreen reads
        // hotseat items back.
        long screenId = toHotseat ? cell[0] : getIdForScreen(layout);
        ModelWriter writer = mLauncher.getModelWriter();

        // An item moved within this workspace has its hidden view detached from its old CellLayout
        // and its database row moved. It is then re-added at the new cell and shown again, with
        // its label visibility recomputed for the new container.
        if (d.dragSource == this && mDragInfo != null) {
            View cellView = mDragInfo.cell;
            CellLayout parent = (CellLayout) cellView.getParent().getParent();
            parent.removeView(cellView);
            writer.moveItemInDatabase(info, container, screenId, cell[0], cell[1]);
            cellView.setLayoutParams(new CellLayout.LayoutParams(cell[0], cell[1], info.spanX, info.spanY));
            addInScreen(cellView, info);
            cellView.setVisibility(VISIBLE);
            if (cellView instanceof BubbleTextView) {
                ((BubbleTextView) cellView).setTextVisibility(((BubbleTextView) cellView).shouldTextBeVisible());
            }
            return;
        }
        // Pending items are handed to the Launcher with the chosen cell and are not added to a
        // page here.
        if (info instanceof PendingAddItemInfo) {
            // A widget or shortcut from the widgets list.
            mLauncher.addPendingItem((PendingAddItemInfo) info, container, screenId, cell, info.spanX, info.spanY);
            return;
        }
        ShortcutInfo shortcut;
        // App drawer entries become new shortcuts, and existing shortcuts are reused; other types,
        // such as folders from other sources, are not placed.
        if (info instanceof AppInfo) {
            shortcut = ((AppInfo) info).makeShortcut();
        } else if (info instanceof ShortcutInfo) {
            shortcut = (ShortcutInfo) info;
        } else {
            return;
        }
        View view = mLauncher.createShortcut(shortcut);
        // A shortcut without a database id is inserted as a new row; one that already has an id is
        // moved.
        if (shortcut.id == ItemInfo.NO_ID) {
            writer.addItemToDatabase(shortcut, container, screenId, cell[0], cell[1]);
        } else {
            writer.moveItemInDatabase(shortcut, container, screenId, cell[0], cell[1]);
        }
        addInScreen(view, shortcut);
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
    }

    @Override
    public void onDragOver(DragObject d) {
        // Holding the item at a side edge turns the page.
        int edge = getMeasuredWidth() / 12;
        if (!isPageMoving() && edge > 0) {
            if (d.x < edge && getNextPage() > getDefaultPage()) {
                scrollLeft();
            } else if (d.x > getMeasuredWidth() - edge && getNextPage() < getChildCount() - 1) {
                scrollRight();
            }
        }
    }

    @Override
    public void onDragExit(DragObject dragObject) {
    }

    @Override
    public boolean supportsAppInfoDropTarget() {
        return true;
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        return true;
    }

    @Override
    public boolean supportsUnpackDropTarget() {
        return true;
    }

    @Override
    public float getIntrinsicIconScaleFactor() {
        return 1f;
    }

    @Override
    public void onDropCompleted(final View target, final DragObject d, boolean isFlingToDelete, final boolean success) {
        // While an uninstall is pending, the whole completion is parked and replayed by
        // onDragObjectRemoved, with success true only when both the drop and the uninstall
        // succeeded.
        if (mDeferDropAfterUninstall) {
            mDeferredAction = () -> {
                mDeferredAction = null;
                onDropCompleted(target, d, isFlingToDelete, success && mUninstallSuccessful);
            };
            return;
        }
        // An item dropped successfully on another target is removed from its page and from the
        // database. A failed drop, or one onto this workspace that onDrop already placed, only
        // makes the hidden view visible again.
        if (success && target != this && mDragInfo != null) {
            removeDraggedItem(d);
        } else if (mDragInfo != null && mDragInfo.cell != null) {
            mDragInfo.cell.setVisibility(VISIBLE);
        }
        mDragInfo = null;
        // Clearing the record ends the drag, so later callbacks see none in progress.
        mLauncher.exitSpringLoadedDragModeDelayed(success, 0, null);
    }

    private void removeDraggedItem(DragObject d) {
        View cell = mDragInfo.cell;
        // The cell's parent is the page's item container, whose parent is the CellLayout; an
        // already detached view is left alone, but the database delete still runs.
        if (cell.getParent() != null && cell.getParent().getParent() instanceof CellLayout) {
            ((CellLayout) cell.getParent().getParent()).removeView(cell);
        }
        // Folders are deleted together with their contents, other items as a single row.
        if (d.dragInfo instanceof FolderInfo) {
            mLauncher.getModelWriter().deleteFolderAndContentsFromDatabase((FolderInfo) d.dragInfo);
        } else {
            mLauncher.getModelWriter().deleteItemFromDatabase(d.dragInfo);
        }
    }

    @Override
    public void deferCompleteDropAfterUninstallActivity() {
        mDeferDropAfterUninstall = true;
    }

    @Override
    public void onDragObjectRemoved(boolean success) {
        // The deferral is cleared before the parked action runs, so its call to onDropCompleted
        // takes the normal path instead of deferring again. With nothing parked, the hidden view
        // is simply shown again.
        mDeferDropAfterUninstall = false;
        mUninstallSuccessful = success;
        if (mDeferredAction != null) {
            mDeferredAction.run();
        } else if (mDragInfo != null && mDragInfo.cell != null) {
            mDragInfo.cell.setVisibility(VISIBLE);
        }
    }

    @Override
    public void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto.Target target,
                                       LauncherLogProto.Target targetParent) {
        // Logs the item's cell and the page currently shown, and stores its container as the
        // parent's type.
        target.gridX = info.cellX;
        target.gridY = info.cellY;
        target.pageIndex = getCurrentPage();
        targetParent.containerType = (int) info.container;
    }
}
