/*
 * Shows one folder's shortcuts as a draggable grid inside a bottom sheet, with a blank
 * ShortcutInfo added as the last cell; tapping that cell opens the folder manager. setDatas must
 * run before the grid methods, because it builds the adapter and layout manager they use. An
 * event-bus handler reloads the same list when a FolderInfo with a matching id is posted. An item
 * dragged inside the grid is reordered by the item-touch helper, and the list order is then saved
 * as ranks. When the dragged cell nears the top or bottom edge, dispatchTouchEvent hands it to the
 * launcher's drag controller, and this view serves as the DragSource until onDropCompleted
 * detaches the folder root view.
 */
package com.hello.launcher.folder2;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.folder.FolderManagerView;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.DeleteDropTarget;
import com.hello.launcher.DeviceProfile;
import com.hello.launcher.DragSource;
import com.hello.launcher.DropTarget;
import com.hello.launcher.FolderInfo;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.R;
import com.hello.launcher.ShortcutInfo;
import com.hello.launcher.UnpackDropTarget;
import com.hello.launcher.dragndrop.DragController;
import com.hello.launcher.dragndrop.DragOptions;
import com.hello.launcher.folder.Folder;
import com.hello.launcher.folder.FolderIcon;
import com.hello.launcher.userevent.nano.LauncherLogProto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FolderView extends FrameLayout implements BaseQuickAdapter.OnItemClickListener, DragSource {

    private RecyclerView mRecycler;
    private BottomSheetBehavior mBottomBehavior;
    private View mBehaviorView;
    private Launcher mLauncher;
    private FolderAdapter mAdapter;
    /**
     * The list given to the adapter. After setDatas or onEvent its last element is the blank
     * placeholder, and updateRank saves its order.
     */
    private List<ShortcutInfo> mDatas = new ArrayList<>();
    private GridLayoutManager mGridLayoutManager;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Cell under an in-grid drag, set at drag start and cleared only when an in-grid drag ends;
     * isDraging reports it to the pager.
     */
    private View mDragView;
    private ShortcutInfo mDragInfo;
    private FolderIcon mFolderIcon;
    private FolderRootView mFolderRootView;
    /**
     * Becomes true once the drag is handed to the launcher. After that, onItemDragEnd skips
     * restoring the cell and dispatchTouchEvent starts no second hand-off; this class only ever
     * sets it.
     */
    private boolean isDragLauncher;

    /**
     * Drag callbacks for reordering inside the grid. The blank last cell is removed at drag start
     * and appended again when an in-grid drag ends.
     */
    OnItemDragListener listener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            mDragView = mGridLayoutManager.findViewByPosition(pos);
            mDragInfo = mDatas.get(pos);
            mRecycler.setBackgroundResource(R.drawable.hide_apps_recycler_bg);
            BubbleTextView textView = mDragView.findViewById(R.id.folder_bubble);
            // The label is hidden during the drag and restored from the tag's title in
            // onItemDragEnd.
            textView.setText("");
            // Removes the placeholder, which relies on it still being the last element.
            mAdapter.remove(mDatas.size() - 1);
            mLauncher.showFullScreen();
            mFolderRootView.onDragStart(textView);
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            // Runs for every drag end, including one handed to the launcher, and saves the list
            // order as it stands.
            updateRank();
            if (!isDragLauncher && mDragView != null) {
                BubbleTextView textView = mDragView.findViewById(R.id.folder_bubble);
                final ItemInfo info = (ItemInfo) textView.getTag();
                textView.setText(info.title);
                mRecycler.setBackground(null);
                mDragView = null;
                mLauncher.exitFullScreen();
                mFolderRootView.onDragEnd();
                // Puts the blank placeholder back at the end so the manager cell reappears.
                mAdapter.addData(mDatas.size(), new ShortcutInfo());
                // getBubbles reads the views at positions 0 to 3, so the folder icon preview is
                // only refreshed while the first row is on screen.
                if (isTopShow()) {
                    List<BubbleTextView> textViews = getBubbles();
                    if (textViews != null && !textViews.isEmpty()) {
                        mFolderIcon.updatePreview(textViews);
                        mFolderIcon.invalidate();
                    }

                }
            }
        }
    };

    public FolderView(@NonNull Context context) {
        this(context, null);
    }

    public FolderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * After 3000 ms the sheet is expanded, with its peek set to half the height at that moment; a
     * 1600 px tall view gets an 800 px peek.
     */
    public FolderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.folder_view, this);
        mRecycler = findViewById(R.id.folder_recycler);
        mLauncher = Launcher.getLauncher(context);
        mBehaviorView = findViewById(R.id.behavior_view);
        mBottomBehavior = BottomSheetBehavior.from(mBehaviorView);
        postDelayed(() -> {
            mBottomBehavior.setPeekHeight(getHeight() / 2);
            mBottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }, 3000);
    }

    /**
     * Enabled gives a half-height peek (800 px for 1600 px) so the sheet can collapse partway;
     * disabled sets the peek to the full height. Before layout, when the height is 0, nothing
     * changes.
     */
    public void setScrollEnable(boolean enable) {
        int h = getHeight();
        if (h == 0) {
            return;
        }
        mBottomBehavior.setPeekHeight(enable ? h / 2 : h);
    }

    public boolean isCollapsed() {
        return mBottomBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED;
    }

    public void open() {
        mBottomBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void notifyChange() {
        mAdapter.setItemSize(FolderRootView.mItemWidth, FolderRootView.mItemHeight);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts the given items by ascending rank, so ranks 2, 0, 1 end up as 0, 1, 2. It then appends
     * the placeholder and builds a fresh adapter, touch helper and grid with the column count
     * taken from the launcher preferences.
     */
    public void setDatas(List<ShortcutInfo> datas, FolderIcon icon) {
        mFolderIcon = icon;
        mDatas.clear();
        mDatas.addAll(datas);
        Collections.sort(mDatas, (o1, o2) -> o1.rank - o2.rank);
        mDatas.add(new ShortcutInfo());
        mAdapter = new FolderAdapter(R.layout.folder_item, mDatas);
        mGridLayoutManager = new GridLayoutManager(getContext(), LauncherPrefHelper.getDesktopColumns());
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecycler);
        mAdapter.enableDragItem(mItemTouchHelper);
        mAdapter.setOnItemDragListener(listener);
        mAdapter.setOnItemClickListener(this);
        mRecycler.setLayoutManager(mGridLayoutManager);
        mRecycler.setAdapter(mAdapter);
    }

    public void setRootView(FolderRootView v) {
        mFolderRootView = v;
    }

    /**
     * Applies only to the FolderInfo whose id matches this view's folder icon. mFolderIcon and
     * mAdapter are read here, so setDatas must have run first.
     */
    @Subscribe
    public void onEvent(FolderInfo info) {
        if (mFolderIcon.getInfo().id == info.id) {
            mDatas.clear();
            mDatas.addAll(info.contents);
            Collections.sort(mDatas, (o1, o2) -> o1.rank - o2.rank);
            mDatas.add(new ShortcutInfo());
            mAdapter.setNewData(mDatas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
        // Leaving the window saves the current order as ranks.
        updateRank();
    }

    public boolean isTopShow() {
        return mGridLayoutManager.findFirstVisibleItemPosition() == 0;
    }

    /**
     * Collects at most four labels, from positions 0 to 3, and skips any position that has no view
     * laid out.
     */
    public List<BubbleTextView> getBubbles() {
        List<BubbleTextView> textViews = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            View view = mGridLayoutManager.findViewByPosition(i);
            if (view != null) {
                textViews.add(view.findViewById(R.id.folder_bubble));
            }
        }
        return textViews;
    }

    /**
     * Each item's rank becomes its list index and is written through the model writer. After C is
     * moved ahead of A in [A, B, C], C gets 0, A gets 1 and B gets 2.
     */
    private void updateRank() {
        Launcher mLauncher = Launcher.getLauncher(getContext());
        for (int i = 0; i < mDatas.size(); i++) {
            ShortcutInfo info = mDatas.get(i);
            info.rank = i;
            mLauncher.getModelWriter().updateItemInDatabase(info);
        }
    }

    /**
     * Polled by FolderViewpager to decide whether to leave touches to this grid.
     */
    public boolean isDraging() {
        return mDragView != null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // An empty title marks the placeholder cell, which opens the folder manager instead of
        // launching an app.
        if (TextUtils.isEmpty(mDatas.get(position).title)) {

            FolderManagerView folderManagerView = mFolderRootView.getFolderManager();
            folderManagerView.setFolderInfo(mFolderIcon.getInfo());
            folderManagerView.populateAndShow();
            int[] position2 = new int[2];
            view.getLocationInWindow(position2);
            int[] darkBgPosition = new int[2];
            folderManagerView.getLocationInWindow(darkBgPosition);
            // The reveal centre is the tapped cell's centre relative to the manager. A cell at
            // window x 300 and 200 px wide, with the manager at x 0, gives 300 + 100 = 400.
            int reveal_x = position2[0] - darkBgPosition[0] + view.getWidth() / 2;
            int reveal_y = position2[1] - darkBgPosition[1] + view.getHeight() / 2;
            folderManagerView.setPivotX(reveal_x);
            folderManagerView.setPivotY(reveal_y);
            animateRevealColorFromCoordinates(folderManagerView, reveal_x, reveal_y);
        } else {
            // Launches through the launcher's click handling on the cell's bubble, then closes the
            // folder 500 ms later.
            mFolderRootView.showExitAd = false;
            mLauncher.onClick(view.findViewById(R.id.folder_bubble));
            postDelayed(() -> mLauncher.closeFolder(), 500);
        }
    }

    private Animator animateRevealColorFromCoordinates(ViewGroup viewRoot, int x, int y) {
        // The radius is the view's diagonal, so the circle covers every corner; 1080 by 1920 gives
        // about 2203.
        float finalRadius = (float) Math.hypot(viewRoot.getWidth(), viewRoot.getHeight());

        Animator anim =
                ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
        anim.setDuration(150);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        return anim;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Hands over the drag once, while the launcher is not already dragging. The trigger is the
        // cell's top at or above 40 dp minus its height, meaning under 40 dp of the cell is still
        // inside the top, or the cell's top within 20 dp of the list's bottom. At 3 px per dp with
        // a 300 px cell, the upper case starts when y is at or below -180.
        if (!isDragLauncher && mDragView != null && mLauncher.isDraggingEnabled() && !mLauncher.getDragController().isDragging() && (mDragView.getY() <= DeviceUtils.dpToPx(40) - mDragView.getHeight() || mDragView.getY() + DeviceUtils.dpToPx(20) >= mRecycler.getHeight())) {
            isDragLauncher = true;
            startDrag((BubbleTextView) mDragView.findViewById(R.id.folder_bubble), (int) event.getRawX(), (int) event.getRawY());
            // Empties the grid after the hand-off, because the drag now belongs to the launcher.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto.Target target, LauncherLogProto.Target targetParent) {

    }

    @Override
    public boolean supportsAppInfoDropTarget() {
        return false;
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        return true;
    }

    @Override
    public float getIntrinsicIconScaleFactor() {
        // Ratio of the all-apps icon size to the workspace icon size; 100 over 120 gives about
        // 0.83.
        DeviceProfile dp = mLauncher.getDeviceProfile();
        return (float) dp.allAppsIconSizePx / dp.iconSizePx;
    }

    @Override
    public boolean supportsUnpackDropTarget() {
        return false;
    }

    @Override
    public void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete,
                                boolean success) {

        if (isFlingToDelete || !success ||
                (target != mLauncher.getWorkspace() && !(target instanceof DeleteDropTarget)
                        && !(target instanceof Folder) && !(target instanceof UnpackDropTarget))) {
            // Exit spring loaded mode if we have not successfully dropped or have not handled the
            // drop in Workspace
            mLauncher.exitSpringLoadedDragModeDelayed(true, 500, null);
        }
        mLauncher.unlockScreenOrientation(false);

        // A failed drop must not hold the drag view for a post-drop animation.
        if (!success) {
            d.deferDragViewCleanupPostAnimation = false;
        }

        // The folder overlay is removed whatever the result, and the folder is set up again 1000
        // ms later.
        ViewGroup vg = (ViewGroup) mFolderRootView.getParent();
        if (vg != null) {
            vg.removeView(mFolderRootView);
        }
        mFolderRootView.isFolderShowing = false;
        mFolderRootView.onDragEnd();
        postDelayed(() -> mLauncher.initFolder(), 1000);
    }

    /**
     * Hides the folder overlay and shows the workspace before the shared drag begins.
     */
    private void startDrag(View v, int x, int y) {
        if (!mLauncher.isDraggingEnabled()) return;
        if (mLauncher.getDragController().isDragging()) return;

        mFolderRootView.setVisibility(INVISIBLE);
        mLauncher.showWorkspace(false);
        DragController dragController = mLauncher.getDragController();
        // Temporary listener: at drag start it takes the item out of the folder icon and hides the
        // source view; at drag end it shows the view again and removes itself.
        dragController.addDragListener(new DragController.DragListener() {
            @Override
            public void onDragStart(DropTarget.DragObject dragObject, DragOptions options) {
                mFolderIcon.removeItem(mDragInfo, false);
                v.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDragEnd() {
                v.setVisibility(View.VISIBLE);
                dragController.removeDragListener(this);
            }
        });
        DragOptions dragOptions = new DragOptions();
        dragOptions.isHideApps = true;
        // The drag starts from the raw screen point of the touch that triggered the hand-off.
        dragOptions.systemDndStartPoint = new Point(x, y);
        mLauncher.getWorkspace().beginDragShared(v, this, dragOptions);
    }
}
