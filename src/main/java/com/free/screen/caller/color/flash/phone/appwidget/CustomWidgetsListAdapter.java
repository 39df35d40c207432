/*
 * Feeds a RecyclerView one row per widget item and lets the user mark each one as added.
 * setWidgets flattens the package-to-widgets map into one list and drops filtered entries. It then
 * diffs that list against the rows shown and keeps it in mWidgetItemEntries, which getItemCount,
 * getSectionName and onBindViewHolder all read by position. Binding decides each row's added
 * state, from a preference for the search widget and from the workspace model for the rest. It
 * also wires click handlers that either turn that preference on or hand the item to the
 * OnCustomWidgetAddListener. Once setNotifyListener is called, the diff reporter's change
 * notifications are forwarded to this adapter.
 */
package com.free.screen.caller.color.flash.phone.appwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.LeanUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.hello.launcher.Launcher;
import com.hello.launcher.LauncherAppState;
import com.hello.launcher.LauncherModel;
import com.hello.launcher.WidgetPreviewLoader;
import com.hello.launcher.model.PackageItemInfo;
import com.hello.launcher.model.WidgetItem;
import com.hello.launcher.util.MultiHashMap;
import com.hello.launcher.widget.WidgetCell;
import com.hello.launcher.widget.WidgetListRowEntry;
import com.hello.launcher.widget.WidgetsDiffCallback;
import com.hello.launcher.widget.WidgetsDiffReporter;

import java.util.ArrayList;
import java.util.Map;

public class CustomWidgetsListAdapter extends RecyclerView.Adapter<CustomWidgetsListAdapter.CustomWidgetsViewHolder>  {

    /**
     * View holder for a single row in the list of custom widgets.
     */
    public class CustomWidgetsViewHolder extends RecyclerView.ViewHolder {

        public final ViewGroup cellContainer;
        public final WidgetCell widget;
        public final ImageView addWidgetIv;
        /**
         * Looks up the cell, its container and the add button by id in the inflated row, so the
         * row layout must contain all three ids or the fields are null.
         */
        public CustomWidgetsViewHolder(ViewGroup itemView) {
            super(itemView);
            widget = (WidgetCell) itemView.findViewById(R.id.widgetcell_content);
            cellContainer = (ViewGroup) itemView.findViewById(R.id.widgets_cell_list_container);
            addWidgetIv = (ImageView) itemView.findViewById(R.id.custom_widget_add_btn);

        }
    }

    private static final String TAG = "WidgetsListAdapter";
    private static final boolean DEBUG = false;

    private final WidgetPreviewLoader mWidgetPreviewLoader;
    @SuppressWarnings("unused")
    private final View.OnClickListener mIconClickListener;
    private final View.OnLongClickListener mIconLongClickListener;
    private final LayoutInflater mLayoutInflater;
    /**
     * Rows currently shown, in display order; setWidgets replaces it as a whole, and everything
     * else reads it by position.
     */
    private final ArrayList<WidgetItem> mWidgetItemEntries = new ArrayList<>();
    private final int mIndent;
    private Launcher mLauncher;
    /**
     * Receives items other than the search entry on click; it must be set before any such row that
     * is not yet added is clicked, because the click handler calls it without a null check.
     */
    private OnCustomWidgetAddListener mOnCustomWidgetAddListener;

    private final WidgetsDiffReporter mDiffReporter;

    public CustomWidgetsListAdapter(View.OnClickListener iconClickListener,
                                    View.OnLongClickListener iconLongClickListener,
                                    Context context, WidgetsDiffReporter widgetsDiffReporter) {
        // The launcher resolved here supplies strings, resources and screen height during binding.
        mLauncher = Launcher.getLauncher(context);
        mLayoutInflater = LayoutInflater.from(context);
        LauncherAppState app = LauncherAppState.getInstance(context);
        mWidgetPreviewLoader = app.getWidgetCache();
        mIconClickListener = iconClickListener;
        mIconLongClickListener = iconLongClickListener;
        mIndent = context.getResources().getDimensionPixelSize(R.dimen.widget_section_indent);
        mDiffReporter = widgetsDiffReporter;
    }


    /** Calculates the diff between the old list and the new list of widgets. */
    public void setWidgets(MultiHashMap<PackageItemInfo, WidgetItem> widgets) {
        // Each entry's widgets are collected, then diffed once against the rows currently shown
        // and stored.
        ArrayList<WidgetItem> allWidgets = new ArrayList<>();
        // Each map entry is one package, and its widgets are appended in iteration order, so row
        // order follows the map's entry order.
        for (Map.Entry<PackageItemInfo, ArrayList<WidgetItem>> widgetsListEntry : widgets.entrySet()) {
            //filter huawei in package name;
            try {
                // Entries whose package name contains the fixed substring are skipped entirely. If
                // reading the name throws, for example on a null key or name, the error is
                // reported as non-fatal and the entry is kept.
                if(widgetsListEntry.getKey().packageName.toLowerCase().contains("huawei")){
                    continue;
                }
            }catch (Throwable e){
                LeanUtils.reportNonFatal(new Exception("Error inspecting widget for origin",e));
            }
            WidgetListRowEntry listRowEntry =
                    new WidgetListRowEntry(widgetsListEntry.getKey(),
                            widgetsListEntry.getValue());

            ArrayList<WidgetItem> newWidgets = listRowEntry.widgets;
            //Remove All Apps widget
            for(int i=0; i<newWidgets.size();i++){
                WidgetItem widgetItem = newWidgets.get(i);
                // Null items are passed over and stay in the list; the label match is an exact,
                // case-sensitive equality with the localized all-apps label.
                if(!Utils.isNotNull(widgetItem)){
                    continue;
                }
                if(Utils.isNotEmptyString(widgetItem.label)&&widgetItem.label.equals(ResourceUtils.resourceString(R.string.all_apps_button_label))){
                    newWidgets.remove(i);
                }

            }
            allWidgets.addAll(newWidgets);
        }
        // Copies the current rows so the diff compares against a fixed old list rather than the
        // field that is cleared and refilled below.
        ArrayList<WidgetItem> oldWidgets = new ArrayList<>(mWidgetItemEntries);

        WidgetsDiffCallback diffCallback =
                new WidgetsDiffCallback(oldWidgets, allWidgets);
        // With detectMoves, a widget that changed position is reported as a move rather than as a
        // removal plus an insertion.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback,
                true /* detectMoves */);

        result.dispatchUpdatesTo(this);

        mWidgetItemEntries.clear();
        mWidgetItemEntries.addAll(allWidgets);
    }


    /** Sets the diff reporter's listener to this current adapter instance. */
    public void setNotifyListener() {
        // Each of the four callbacks forwards to the matching notify method on this adapter, so
        // events from the reporter update these rows.
        mDiffReporter.setListener(new WidgetsDiffReporter.NotifyListener() {
            @Override
            public void notifyDataSetChanged() {
                CustomWidgetsListAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void notifyItemChanged(int pos) {
                CustomWidgetsListAdapter.this.notifyItemChanged(pos);
            }

            @Override
            public void notifyItemInserted(int pos) {
                CustomWidgetsListAdapter.this.notifyItemInserted(pos);
            }

            @Override
            public void notifyItemRemoved(int pos) {
                CustomWidgetsListAdapter.this.notifyItemRemoved(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mWidgetItemEntries.size();
    }

    /**
     * Returns the label of the widget at the given position, used as the section name.
     */
    public String getSectionName(int position) {
        // Callers must keep position within 0..getItemCount()-1, or the list lookup throws
        // IndexOutOfBoundsException.
        return mWidgetItemEntries.get(position).label;
    }

    @Override
    public void onBindViewHolder(CustomWidgetsViewHolder holder, int pos) {
        final ViewGroup rootView = holder.cellContainer;
        ViewGroup.LayoutParams layoutParams=rootView.getLayoutParams();
        // The row height splits the screen height minus 170dp into 5 rows on screens taller than
        // 1920px and into 4.5 rows otherwise. For example, with a 2340px screen and dpToPx(170) =
        // 510, (2340 - 510) / 5.0 = 366px.
        layoutParams.height = (int)((DeviceUtils.getScreenHeight(mLauncher)
                -DeviceUtils.dpToPx(170))/(DeviceUtils.getScreenHeight(LauncherApplication.getContext())>1920?5.0f:4.5f));
        rootView.setLayoutParams(layoutParams);
        final WidgetItem item = mWidgetItemEntries.get(pos);
        // The search entry is recognized by its label matching the localized search string, and
        // its added state comes from the search preference, not from the workspace.
        if(item.label.equals(mLauncher.getResources().getString(R.string.widget_search))){
            if(LauncherPrefHelper.checkShowLauncherSearch()){
                // The added state and the add icon move together: the icon is hidden exactly when
                // setAddItem(true) is recorded.
                holder.addWidgetIv.setVisibility(View.GONE);
                item.setAddItem(true);
            }else{
                holder.addWidgetIv.setVisibility(View.VISIBLE);
                item.setAddItem(false);
            }
            // Holders are reused, so clearing the listener keeps a row that was earlier bound to
            // another widget from keeping that widget's long-click handler.
            holder.widget.setOnLongClickListener(null);
        }else{
            if(LauncherModel.isAddItemOnWorkspace(item)){
                // Items already on the workspace only show a toast on long click, and returning
                // false leaves the event unconsumed.
                holder.widget.setOnLongClickListener(view -> {
                        Toast.makeText(LauncherApplication.getContext(), mLauncher.getString(R.string.widget_has_bean_added,item.label), Toast.LENGTH_SHORT).show();
                        return false;
                    });
                holder.addWidgetIv.setVisibility(View.GONE);
                item.setAddItem(true);
            }else {
                // Only items not yet on the workspace get the caller's long-click listener.
                holder.widget.setOnLongClickListener(mIconLongClickListener);
                holder.addWidgetIv.setVisibility(View.VISIBLE);
                item.setAddItem(false);
            }
        }
        holder.widget.setOnClickListener(v -> {
                    //widget_search
                    if(item.label.equals(mLauncher.getResources().getString(R.string.widget_search))){
                        // The first click turns the search preference on, hides the icon and asks
                        // the launcher to refresh and rebind widgets; later clicks only show the
                        // already-added toast.
                        if(!LauncherPrefHelper.checkShowLauncherSearch()){
                            holder.addWidgetIv.setVisibility(View.GONE);
                            LauncherPrefHelper.putCheckShowLauncherSearch(true);
                            mLauncher.refreshAndBindWidgetsForPackageUser(null);
                            Toast.makeText(LauncherApplication.getContext(),
                                    mLauncher.getString(R.string.widget_has_added, item.label),
                                    Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(LauncherApplication.getContext(), mLauncher.getString(R.string.widget_has_bean_added,item.label), Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        // isAddItem reads the state set during binding or by an earlier click, so
                        // an item added elsewhere after binding still counts as not added until
                        // the row is rebound.
                        if(!item.isAddItem()){
                            // A true return marks the item added, hides the icon and shows a
                            // confirmation toast; false keeps the item addable and shows the icon
                            // again.
                            boolean ret = mOnCustomWidgetAddListener.addCustomWidget(item);
                            if(ret){
                                item.setAddItem(true);
                                holder.addWidgetIv.setVisibility(View.GONE);
                                Toast.makeText(LauncherApplication.getContext(), mLauncher.getString(R.string.widget_has_added,item.label), Toast.LENGTH_SHORT).show();
                            }else{
                                item.setAddItem(false);
                                holder.addWidgetIv.setVisibility(View.VISIBLE);
                            }
                        }else{
                            Toast.makeText(LauncherApplication.getContext(), mLauncher.getString(R.string.widget_has_bean_added,item.label), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

        );

        // Widget preview loader populates each cell with the appropriate preview according to the
        // widget or wallpaper represented by this entry.
        holder.widget.applyFromCellItem(item, mWidgetPreviewLoader);
        // The cell is shown only after the item is applied, and ensurePreview runs last so that
        // the preview is requested for this item rather than the one the reused cell held before.
        holder.widget.setVisibility(View.VISIBLE);
        holder.widget.ensurePreview();
        // Update the item
        mWidgetItemEntries.set(pos, item);
    }

    @Override
    public CustomWidgetsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself;
        // parent still supplies the layout params that onBindViewHolder then resizes.
        ViewGroup rootView = (ViewGroup) mLayoutInflater.inflate(
                R.layout.custom_widgets_list_row_view, parent, false);
        return new CustomWidgetsViewHolder(rootView);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the slot rather than the widget and changes
        // when rows shift.
        return position;
    }

    /* Always lets the view be recycled. */
    @Override
    public boolean onFailedToRecycleView(CustomWidgetsViewHolder holder) {
        return true;
    }

    /**
     * Clears the widget cell of the recycled row.
     */
    @Override
    public void onViewRecycled(CustomWidgetsViewHolder holder) {
        ViewGroup row = holder.cellContainer;
        int viewCount = row.getChildCount();
        for (int i = 0; i < viewCount; i = i + 2) {
            View widget = row.findViewById(R.id.widgetcell_content);
            ((WidgetCell) widget).clear();
        }
    }

    public void setOnCustomWidgetAddListener(CustomWidgetsListAdapter.OnCustomWidgetAddListener onCustomWidgetAddListener) {
        mOnCustomWidgetAddListener = onCustomWidgetAddListener;
    }

    /**
     * Implementations return true when the item was added; the click handler uses this result to
     * set the item's added state and the add icon.
     */
    public interface OnCustomWidgetAddListener{
        public boolean addCustomWidget(WidgetItem widgetItem);
    }

}
