/*
 * Shows the launcher's widget picker as two lists: a vertical list of widgets from other packages,
 * and a four-column grid of widgets from the app's own package. A button switches from the grid to
 * the vertical list, and hideSystemWidgets switches back. setWidgets splits the incoming map
 * between the two adapters and removes the loading views. Long-pressing a widget cell drags its
 * preview through PendingItemDragHelper, and onDropCompleted restores launcher state afterwards.
 * The grid's add callback instead places an item straight into free workspace space, and tapping a
 * cell only shows a hint toast.
 */
package com.hello.launcher.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.appwidget.CustomWidgetsListAdapter;
import com.free.screen.caller.color.flash.phone.appwidget.CustomWidgetsRecyclerView;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.hello.launcher.BaseContainerView;
import com.hello.launcher.CellLayout;
import com.hello.launcher.DeleteDropTarget;
import com.hello.launcher.DragSource;
import com.hello.launcher.DropTarget;
import com.hello.launcher.FindSpaceHelper;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.LauncherAppState;
import com.hello.launcher.PendingAddItemInfo;
import com.hello.launcher.R;
import com.hello.launcher.UnpackDropTarget;
import com.hello.launcher.Utilities;
import com.hello.launcher.compat.AlphabeticIndexCompat;
import com.hello.launcher.dragndrop.DragOptions;
import com.hello.launcher.dynamicui.WallpaperColorInfo;
import com.hello.launcher.folder.Folder;
import com.hello.launcher.model.PackageItemInfo;
import com.hello.launcher.model.WidgetItem;
import com.hello.launcher.userevent.nano.LauncherLogProto;
import com.hello.launcher.util.MultiHashMap;
import com.hello.launcher.util.PackageUserKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The widgets list container.
 */
public class WidgetsContainerView extends BaseContainerView implements
        View.OnClickListener, View.OnLongClickListener, CustomWidgetsListAdapter.OnCustomWidgetAddListener,
        DragSource, WallpaperColorInfo.OnThemeChangeListener {

    private static final boolean LOGD = false;
    private static final String TAG = "WidgetsContainerView";
    private WidgetsRecyclerView mRecyclerView;
    private CustomWidgetsRecyclerView mCustomRecyclerView;
    private WidgetsListAdapter mSystemAdapter;
    private CustomWidgetsListAdapter mCustomWidgetsAdapter;
    private RelativeLayout mCustomLayout;
    Launcher mLauncher;

    /**
     * Kept so that a new hint cancels the one already showing instead of queuing behind it.
     */
    private Toast mWidgetInstructionToast;

    public WidgetsContainerView(Context context) {
        this(context, null);
    }

    public WidgetsContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both adapters are built here, before inflation finishes, so onFinishInflate can attach them
     * to their lists. Each adapter gets its own diff reporter over the shared icon cache, and this
     * view is passed in for its callbacks.
     */
    public WidgetsContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mLauncher = Launcher.getLauncher(context);

        LauncherAppState app = LauncherAppState.getInstance(context);
        mSystemAdapter = new WidgetsListAdapter(context,
                LayoutInflater.from(context), app.getWidgetCache(),
                new AlphabeticIndexCompat(context), this, this,
                new WidgetsDiffReporter(app.getIconCache()));
        mSystemAdapter.setNotifyListener();

        mCustomWidgetsAdapter = new CustomWidgetsListAdapter(this, this, context,
                new WidgetsDiffReporter(app.getIconCache()));
        mCustomWidgetsAdapter.setNotifyListener();
        mCustomWidgetsAdapter.setOnCustomWidgetAddListener(this);

        setClickable(true);
    }

    /**
     * Always the system list, whichever of the two lists is currently visible.
     */
    @Override
    public View getTouchDelegateTargetView() {
        return mRecyclerView;
    }

    /**
     * Looks up both lists in the inflated layout; scrollToTop and onClick use these views without
     * null checks, so they depend on this having run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mRecyclerView = (WidgetsRecyclerView) getContentView().findViewById(R.id.widgets_list_view);
        mRecyclerView.setAdapter(mSystemAdapter);
        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(getContext()));

        mCustomLayout = (RelativeLayout) findViewById(R.id.custom_content);
        mCustomLayout.findViewById(R.id.widgets_btn).setOnClickListener(this);
        mCustomRecyclerView = (CustomWidgetsRecyclerView)
                mCustomLayout.findViewById(R.id.widgets_list_view_c);
        mCustomRecyclerView.setAdapter(mCustomWidgetsAdapter);
        // Four columns, and with a fixed size set, adapter changes do not make the grid measure
        // itself again.
        mCustomRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mCustomRecyclerView.setHasFixedSize(true);
    }

    /**
     * Ignores the given bounds and always passes zeros to the base class.
     */
    @Override
    protected void updateBackground(int l, int t, int r, int b) {
        super.updateBackground(0, 0, 0, 0);
    }

    public void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * The switch button shows the system list and its scrollbar and hides the custom grid. A
     * widget cell shows the hint only while the widgets view is visible, and any other view is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widgets_btn) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mCustomLayout.setVisibility(View.GONE);
            mRecyclerView.getScrollBar().setVisibility(View.VISIBLE);
        } else if (mLauncher.isWidgetsViewVisible() && v instanceof WidgetCell) {
            handleClick();
        }
    }

    /**
     * Cancels any earlier hint before making a new one, so repeated taps do not stack toasts. The
     * message carries a separate spoken text for accessibility, and the toast is built on the
     * application context rather than this view's.
     */
    public void handleClick() {
        if (mWidgetInstructionToast != null) {
            mWidgetInstructionToast.cancel();
        }

        // Show toast
        CharSequence msg = Utilities.wrapForTts(getContext().getText(R.string.long_press_widget_to_add),
                getContext().getString(R.string.long_accessible_way_to_add));
        mWidgetInstructionToast = Toast.makeText(LauncherApplication.getContext(), msg, Toast.LENGTH_SHORT);
        mWidgetInstructionToast.show();
    }

    /**
     * A long press starts a drag only while the widgets view is visible and the launcher allows
     * dragging; returning false leaves the press unhandled.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!mLauncher.isWidgetsViewVisible()) return false;
        return handleLongClick(v);
    }

    public boolean handleLongClick(View v) {
        if (!mLauncher.isDraggingEnabled()) return false;
        return beginDragging(v);
    }

    /**
     * A view that is not a widget cell is only logged, yet it is still reported as handled.
     * Spring-loaded mode is entered only if the drag controller really started a drag, which the
     * preview check can prevent.
     */
    private boolean beginDragging(View v) {
        if (v instanceof WidgetCell) {
            if (!beginDraggingWidget((WidgetCell) v)) {
                return false;
            }
        } else {
            Log.e(TAG, "Unexpected dragging view: " + v);
        }

        if (mLauncher.getDragController().isDragging()) {
            mLauncher.enterSpringLoadedDragMode();
        }

        return true;
    }

    private boolean beginDraggingWidget(WidgetCell v) {
        // Get the widget preview as the drag representation
        WidgetImageView image = (WidgetImageView) v.findViewById(R.id.widget_preview);
        // If the ImageView doesn't have a bitmap yet, the widget preview hasn't been loaded and
        // we abort the drag.
        if (image.getBitmap() == null) {
            return false;
        }

        // Finds the preview's position in drag layer coordinates, so the drag view starts right
        // over the preview.
        int[] loc = new int[2];
        mLauncher.getDragLayer().getLocationInDragLayer(image, loc);

        // Start the pending app widget on long click
        PendingItemDragHelper dragHelper = new PendingItemDragHelper(v);

        // Passes the preview's bitmap bounds, its bitmap width and its on-screen width, with this
        // container as the drag source so onDropCompleted receives the result.
        dragHelper.startDrag(image.getBitmapBounds(), image.getBitmap().getWidth(),
                image.getWidth(), new Point(loc[0], loc[1]), this, new DragOptions());

        return true;
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success) {
        // Exit spring loaded mode on fling to delete, if we have not successfully dropped or have not
        // handled the drop in Workspace
        if (isFlingToDelete || !success || (target != mLauncher.getWorkspace() && !(target instanceof DeleteDropTarget) &&
                !(target instanceof Folder) && !(target instanceof UnpackDropTarget))) {
            mLauncher.exitSpringLoadedDragModeDelayed(true, 500,
                    null /* onCompleteRunnable */);
        }

        // Orientation is unlocked on every outcome, whether the drop worked or not.
        mLauncher.unlockScreenOrientation(false);

        // On a failed drop, cleanup of the drag view is not deferred until after an animation.
        if (!success) {
            d.deferDragViewCleanupPostAnimation = false;
        }
    }

    /**
     * Splits the full package-to-widgets map into fresh custom and system maps, hands each map to
     * its adapter, then removes both loading placeholders. For example, a map with three packages,
     * one of them the app's own, gives the grid one entry and the list two. The removals are
     * guarded, so later calls find the loaders gone and skip them.
     */
    public void setWidgets(MultiHashMap<PackageItemInfo, WidgetItem> allWidgets) {
        MultiHashMap<PackageItemInfo, WidgetItem> customWidgets = new MultiHashMap<>();
        MultiHashMap<PackageItemInfo, WidgetItem> systemWidgets = new MultiHashMap<>();

        filterWidgets(allWidgets,
                customWidgets, systemWidgets);

        mSystemAdapter.setWidgets(systemWidgets);
        mCustomWidgetsAdapter.setWidgets(customWidgets);

        View loader = getContentView().findViewById(R.id.loader);
        if (loader != null) {
            ((ViewGroup) getContentView()).removeView(loader);
        }


        if (mCustomLayout != null) {
            loader = mCustomLayout.findViewById(R.id.loader_c);
            // The custom loader is removed from whatever parent holds it, since it need not be a
            // direct child of the custom layout.
            if (loader != null && loader.getParent() != null) {
                ((ViewGroup) loader.getParent()).removeView(loader);
            }
        }
    }

    /**
     * Looks at the system list only; widgets in the custom grid do not count.
     */
    public boolean isEmpty() {
        return mSystemAdapter.getItemCount() == 0;
    }

    /**
     * Reads from the system adapter only, so widgets of the app's own package are never returned
     * here.
     */
    public List<WidgetItem> getWidgetsForPackageUser(PackageUserKey packageUser) {
        return mSystemAdapter.copyWidgetsForPackageUser(packageUser);
    }

    @Override
    public void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto.Target target, LauncherLogProto.Target targetParent) {
        // Sets only the parent container type and leaves the target untouched.
        targetParent.containerType = 5;
    }

    /**
     * Reverses the switch button in onClick by hiding the list and its scrollbar and showing the
     * grid; the null checks let it run before inflation without effect.
     */
    public void hideSystemWidgets() {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
            if (mRecyclerView.getScrollBar() != null) {
                mRecyclerView.getScrollBar().setVisibility(View.GONE);
            }
        }
        if (mCustomLayout != null) {
            mCustomLayout.setVisibility(View.VISIBLE);
        }
    }

    // Widgets of this app's own package go to the custom list, all others to the system list
    private void filterWidgets(MultiHashMap<PackageItemInfo, WidgetItem> allWidgets,
                               MultiHashMap<PackageItemInfo, WidgetItem> customWidgets,
                               MultiHashMap<PackageItemInfo, WidgetItem> systemWidgets) {
        for (Map.Entry<PackageItemInfo, ArrayList<WidgetItem>> entries
                : allWidgets.entrySet()) {
            // Matching uses the exact package name only, and each key moves with its whole widget
            // list.
            if (entries.getKey().packageName.equals("com.free.screen.caller.color.flash.phone")) {
                customWidgets.put(entries.getKey(), entries.getValue());
            } else {
                systemWidgets.put(entries.getKey(), entries.getValue());
            }
        }
    }

    /**
     * Places a widget or shortcut directly onto the workspace without a drag. An item with an
     * activity becomes a pending shortcut and any other item becomes a pending widget, then
     * FindSpaceHelper looks for a screen and cell that fit its span. For example, if a 2x1 item
     * gets screen 3 and cell (0, 1), only cell (0, 1) is checked before the item is queued there.
     * Any path that is not queued returns false.
     */
    @Override
    public boolean addCustomWidget(WidgetItem widgetItem) {
        PendingAddItemInfo pendingInfo = widgetItem.activityInfo != null
                ? new PendingAddShortcutInfo((widgetItem.activityInfo)) :
                new PendingAddWidgetInfo(widgetItem.widgetInfo);

        Pair<Long, int[]> findSpaceForItem = FindSpaceHelper.findSpaceForItem(getContext(),
                pendingInfo.spanX, pendingInfo.spanY, true);


        if (findSpaceForItem != null) {
            long screenId = findSpaceForItem.first;

            int[] cellXY = findSpaceForItem.second;

            int startX = cellXY[0];
            int startY = cellXY[1];

            // The screen is obtained through insertNewWorkspaceScreen at the current child count,
            // and a null result stops the add.
            CellLayout nowLayout = mLauncher.getWorkspace().insertNewWorkspaceScreen(screenId, mLauncher.getWorkspace().getChildCount());
            if (nowLayout == null) {
                return false;
            }

            if (!nowLayout.isOccupied(startX, startY)) {
                mLauncher.addPendingItem(pendingInfo, -100, screenId, findSpaceForItem.second,
                        pendingInfo.spanX, pendingInfo.spanY);
                return true;
            }
        }

        return false;
    }

    /**
     * Forces both lists to rebind every row after a theme change.
     */
    @Override
    public void onThemeChanged() {
        if (mSystemAdapter != null) {
            mSystemAdapter.notifyDataSetChanged();
        }
        if (mCustomWidgetsAdapter != null) {
            mCustomWidgetsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tints the navigation and status bars with the black_40p_color resource while visible and
     * sets them to 0 when gone; INVISIBLE leaves the bar colors as they are.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            DeviceUtils.setNavigationBarColor(mLauncher,
                    ResourceUtils.getColor(R.color.black_40p_color));
            DeviceUtils.setStatusBarColor(mLauncher,
                    ResourceUtils.getColor(R.color.black_40p_color));
        }
        if (visibility == GONE) {
            DeviceUtils.setNavigationBarColor(mLauncher, 0);
            DeviceUtils.setStatusBarColor(mLauncher, 0);
        }
    }

    /**
     * As a drag source, this container allows the app-info target but turns down the delete and
     * unpack targets.
     */
    @Override
    public boolean supportsAppInfoDropTarget() {
        return true;
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        return false;
    }

    @Override
    public float getIntrinsicIconScaleFactor() {
        return 0;
    }

    @Override
    public boolean supportsUnpackDropTarget() {
        return false;
    }
}
