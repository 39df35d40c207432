/*
 * Lets the user reorder side-page entries and switch them between shown and hidden, then saves the
 * result on leaving. setupEditList reads the shown and hidden lists from LauncherPrefHelper into
 * one flat mDatas list, with a title row between the two sections. It hands that list to
 * EditAdapter with dragging enabled and a header holding an on/off switch. Drags and the
 * plus/minus icon only change each item's showing flag and its place in mDatas. Nothing is stored
 * until onBackPressedSupport splits mDatas by that flag, writes both lists back and posts
 * LeftPageItemsRefreshEvent.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage;

import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LeftPageItemsRefreshEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LeftPageOpenChage;
import com.free.screen.caller.color.flash.phone.ui.leftPage.adapter.EditAdapter;
import com.free.screen.caller.color.flash.phone.ui.leftPage.model.LeftPageEditItem;
import com.free.screen.caller.color.flash.phone.ui.leftPage.model.LeftPageItem;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.util.ArrayList;
import java.util.List;

public class LeftPageEditActivity extends BaseActivity {
    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edit_recycler)
    RecyclerView mRecycler;
    private EditAdapter mAdapter;
    private View mHeader;
    /**
     * The adapter is built on this list, and every edit below changes it and then calls
     * notifyDataSetChanged; the order is shown items, then the title row, then hidden items.
     */
    private List<LeftPageEditItem> mDatas = new ArrayList<>();
    private ItemTouchHelper mItemTouchHelper;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    /**
     * Set when a drag starts and read when it ends, so the flag is changed on the item that was
     * dragged.
     */
    private LeftPageEditItem mDragItem;

    @Override
    protected void setupEditList() {
        List<LeftPageEditItem> showItems = LauncherPrefHelper.getLeftPageShowItems();
        List<LeftPageEditItem> hideItems = LauncherPrefHelper.getLeftPageHideItems();
        // item type ITEM_TYPE_NORMAL: editable entry, ITEM_TYPE_TITLE: title separating shown and hidden entries
        for (LeftPageEditItem item : showItems) {
            item.setShowing(true);
            item.setItemType(LeftPageEditItem.ITEM_TYPE_NORMAL);
            mDatas.add(item);
        }

        // The title row has no icon or text of its own. Its index is the split point: with 3 shown
        // and 2 hidden items it sits at index 3 in a list of 6 rows.
        LeftPageEditItem hidesTitle = new LeftPageEditItem();
        hidesTitle.setItemType(LeftPageEditItem.ITEM_TYPE_TITLE);
        mDatas.add(hidesTitle);

        for (LeftPageEditItem item : hideItems) {
            item.setShowing(false);
            item.setItemType(LeftPageEditItem.ITEM_TYPE_NORMAL);
            mDatas.add(item);
        }

        mAdapter = new EditAdapter(R.layout.left_page_edit_item, mDatas);
        // initHeader calls mAdapter.addHeaderView, so it must run after the adapter is created.
        initHeader();


        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecycler);
        // Swipe directions are set on the callback, while dragging is switched on through the
        // adapter with the same ItemTouchHelper.
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        mAdapter.enableDragItem(mItemTouchHelper);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                mDragItem = mDatas.get(pos);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // items dropped above the hidden-section title are shown
                boolean show = pos < mAdapter.getHideTitleIndex();
                // Example: with the title at index 3, an item dropped at position 4 becomes
                // hidden, and one dropped at 2 stays shown.
                mDragItem.setShowing(show);
                mAdapter.notifyDataSetChanged();
                // Only moves into the hidden section are reported to statistics.
                if (!show) {
                    track(mDatas.get(pos).getType());
                }
            }
        });

        // The plus/minus icon is the only view EditAdapter registers for child clicks.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LeftPageEditItem item = mDatas.get(position);
            // Hiding moves the item to the end of the list, after the title, so it becomes the
            // last hidden entry.
            if (item.isShowing()) {
                item.setShowing(false);
                mDatas.remove(item);
                mDatas.add(item);
            } else {
                // The item is removed first, then inserted at the title's current index. This
                // pushes the title down by one, so the item becomes the last shown entry.
                item.setShowing(true);
                mDatas.remove(item);
                mDatas.add(mAdapter.getHideTitleIndex(), item);
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * The whole header row toggles the switch. The switch's listener saves the new state at once
     * and posts LeftPageOpenChage, so this setting does not wait for the back press.
     */
    private void initHeader() {
        mHeader = View.inflate(this, R.layout.left_edit_header, null);
        RelativeLayout smartCenter = mHeader.findViewById(R.id.layout_smart_center);
        SwitchCompat smartSwitch = mHeader.findViewById(R.id.switch_smart_center);
        smartCenter.setOnClickListener(v -> smartSwitch.setChecked(!smartSwitch.isChecked()));
        // The initial state is set before the listener is attached, so opening the screen does not
        // save or post anything.
        smartSwitch.setChecked(LauncherPrefHelper.isLeftPageOpen());
        smartSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LauncherPrefHelper.setLeftPageOpen(isChecked);
            BusUtils.post(new LeftPageOpenChage());
        });
        mAdapter.addHeaderView(mHeader);
    }

    /**
     * Maps an item type to an analytics event name. Types not listed leave the key empty, and then
     * nothing is sent.
     */
    private void track(int type) {
        String key = "";
        switch (type) {
            case LeftPageItem.TYPE_FEATURE:
                key = "sidescreen_topfeatures_remove";
                break;
            case LeftPageItem.TYPE_THEME:
                key = "sidescreen_themes_remove";
                break;
            case LeftPageItem.TYPE_APPS:
                key = "sidescreen_usedapps_remove";
                break;
            case LeftPageItem.TYPE_WEATHER:
                key = "sidescreen_weather_remove";
                break;
            default:
                break;
        }
        if (!key.isEmpty()) {
            CommonStatistics.sendEvent(key);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_left_page_edit;
    }

    @Override
    protected void onLayoutReady() {

    }

    @Override
    protected void setupToolbar() {
        // setSupportActionBar runs only when the toolbar was bound, and the up arrow is enabled
        // only if an action bar exists.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow goes through the same save path as the back key, and every menu
        // item is reported as handled.
        if (itemId == android.R.id.home) {
            onBackPressedSupport();
        }
        return true;
    }

    @Override
    public void onBackPressedSupport() {
        // Title rows are skipped and the rest are split by their showing flag. Their current list
        // order becomes the saved order.
        List<LeftPageEditItem> showItems = new ArrayList<>();
        List<LeftPageEditItem> hideItems = new ArrayList<>();
        for (LeftPageEditItem item : mDatas) {
            if (item.getItemType() == LeftPageEditItem.ITEM_TYPE_TITLE) {
                continue;
            }
            if (item.isShowing()) {
                showItems.add(item);
            } else {
                hideItems.add(item);
            }
        }
        LauncherPrefHelper.setLeftPageShowItems(showItems);
        LauncherPrefHelper.setLeftPageHideItems(hideItems);
        // Posted after both lists are written, so listeners that read LauncherPrefHelper see the
        // new lists.
        BusUtils.post(new LeftPageItemsRefreshEvent());
        super.onBackPressedSupport();
    }

}
