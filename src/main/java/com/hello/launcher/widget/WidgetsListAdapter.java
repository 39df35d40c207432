/*
 * Turns a map of packages to widget items into sorted rows for a RecyclerView, each row holding a
 * title and a run of widget cells. setWidgets builds and sorts the new rows, then hands them with
 * mEntries to the WidgetsDiffReporter. The reporter edits mEntries in place and calls back through
 * the listener that setNotifyListener installs, so that call must come before the first
 * setWidgets. Binding reuses each row's child views, growing or hiding cells and dividers to fit
 * the widget count, and recycling clears the cells.
 */
package com.hello.launcher.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.launcher.BubbleTextView;
import com.hello.launcher.R;
import com.hello.launcher.WidgetPreviewLoader;
import com.hello.launcher.compat.AlphabeticIndexCompat;
import com.hello.launcher.model.PackageItemInfo;
import com.hello.launcher.model.WidgetItem;
import com.hello.launcher.util.MultiHashMap;
import com.hello.launcher.util.PackageUserKey;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Lists the system widgets, one row per app: the app's name and a row of its widget cells.
 */
public class WidgetsListAdapter extends RecyclerView.Adapter<WidgetsRowViewHolder> {
    private final WidgetPreviewLoader mWidgetPreviewLoader;
    private final LayoutInflater mLayoutInflater;
    private final AlphabeticIndexCompat mIndexer;
    private final View.OnClickListener mIconClickListener;
    private final View.OnLongClickListener mIconLongClickListener;
    private final int mIndent;
    private final WidgetsDiffReporter mDiffReporter;
    /**
     * Owned by this adapter but edited by the diff reporter; every position-based method reads it.
     */
    private final ArrayList<WidgetListRowEntry> mEntries = new ArrayList<>();

    public WidgetsListAdapter(Context context, LayoutInflater layoutInflater,
                              WidgetPreviewLoader widgetPreviewLoader, AlphabeticIndexCompat indexCompat,
                              View.OnClickListener iconClickListener,
                              View.OnLongClickListener iconLongClickListener,
                              WidgetsDiffReporter widgetsDiffReporter) {
        mLayoutInflater = layoutInflater;
        mWidgetPreviewLoader = widgetPreviewLoader;
        mIndexer = indexCompat;
        mIconClickListener = iconClickListener;
        mIconLongClickListener = iconLongClickListener;
        mIndent = context.getResources().getDimensionPixelSize(R.dimen.widget_section_indent);
        mDiffReporter = widgetsDiffReporter;
    }

    /** Sends the diff reporter's notifications to this adapter. */
    public void setNotifyListener() {
        // Indices pass through unchanged, since the reporter reports positions in mEntries itself.
        mDiffReporter.setListener(new WidgetsDiffReporter.NotifyListener() {
            @Override
            public void notifyDataSetChanged() {
                WidgetsListAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void notifyItemChanged(int index) {
                WidgetsListAdapter.this.notifyItemChanged(index);
            }

            @Override
            public void notifyItemInserted(int index) {
                WidgetsListAdapter.this.notifyItemInserted(index);
            }

            @Override
            public void notifyItemRemoved(int index) {
                WidgetsListAdapter.this.notifyItemRemoved(index);
            }
        });
    }

    /** Rows sorted by app name, each row's items sorted, shown with the least changes. */
    public void setWidgets(MultiHashMap<PackageItemInfo, WidgetItem> widgets) {
        ArrayList<WidgetListRowEntry> tempEntries = new ArrayList<>();
        for (Map.Entry<PackageItemInfo, ArrayList<WidgetItem>> entry : widgets.entrySet()) {
            WidgetListRowEntry row = new WidgetListRowEntry(entry.getKey(), entry.getValue());
            // The section name is what getSectionName later returns for this row.
            row.titleSectionName = mIndexer.computeSectionName(entry.getKey().title);
            // Widgets inside a row follow WidgetItem's natural ordering.
            Collections.sort(row.widgets);
            tempEntries.add(row);
        }
        Comparator<WidgetListRowEntry> comparator = new WidgetListRowEntryComparator();
        // The same comparator orders both lists, and the reporter's merge depends on that shared
        // order.
        Collections.sort(tempEntries, comparator);
        mDiffReporter.process(mEntries, tempEntries, comparator);
    }

    @Override
    public int getItemCount() {
        return mEntries.size();
    }

    public String getSectionName(int pos) {
        return mEntries.get(pos).titleSectionName;
    }

    /** A copy of the widgets of the given package, or null if it has none. */
    public List<WidgetItem> copyWidgetsForPackageUser(PackageUserKey packageUserKey) {
        for (WidgetListRowEntry entry : mEntries) {
            // Only the first row whose package name matches is examined.
            if (entry.pkgItem.packageName.equals(packageUserKey.mPackageName)) {
                ArrayList<WidgetItem> widgets = new ArrayList<>(entry.widgets);
                // Walking backwards keeps the indices of unvisited items stable while removing. A
                // null user keeps every widget of the package.
                for (int i = widgets.size() - 1; i >= 0; i--) {
                    if (packageUserKey.mUser != null && !packageUserKey.mUser.equals(widgets.get(i).user)) {
                        widgets.remove(i);
                    }
                }
                // Returns null rather than an empty list both when no widget matches the user and,
                // below, when no row matches the package.
                return widgets.isEmpty() ? null : widgets;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(WidgetsRowViewHolder holder, int pos) {
        WidgetListRowEntry entry = mEntries.get(pos);
        List<WidgetItem> infoList = entry.widgets;
        ViewGroup row = holder.cellContainer;
        // Cells and dividers alternate: cell, divider, cell, ...
        int expectedChildCount = infoList.size() + Math.max(0, infoList.size() - 1);
        int childCount = row.getChildCount();
        // Missing children are appended, with dividers at odd positions and cells at even ones.
        // Surplus children are hidden rather than removed, so a later, larger row can show them
        // again.
        if (expectedChildCount > childCount) {
            for (int i = childCount; i < expectedChildCount; i++) {
                if ((i & 1) == 1) {
                    mLayoutInflater.inflate(R.layout.widget_list_divider, row);
                } else {
                    // Inflated without attaching, so the listeners are set before addView.
                    WidgetCell widget = (WidgetCell) mLayoutInflater.inflate(R.layout.widget_cell, row, false);
                    widget.setOnClickListener(mIconClickListener);
                    widget.setOnLongClickListener(mIconLongClickListener);
                    row.addView(widget);
                }
            }
        } else if (expectedChildCount < childCount) {
            for (int i = expectedChildCount; i < childCount; i++) {
                row.getChildAt(i).setVisibility(View.GONE);
            }
        }
        holder.title.setText(entry.pkgItem.title);
        // Without a bitmap, only the title text is set.
        if (entry.pkgItem.iconBitmap != null) {
            holder.title.applyIconAndLabel(entry.pkgItem.iconBitmap, entry.pkgItem);
        }
        for (int i = 0; i < infoList.size(); i++) {
            // Cell i sits at child 2i and its preceding divider at 2i−1. Both are made visible
            // because an earlier bind may have hidden them.
            WidgetCell widget = (WidgetCell) row.getChildAt(2 * i);
            widget.applyFromCellItem(infoList.get(i), mWidgetPreviewLoader);
            widget.ensurePreview();
            widget.setVisibility(View.VISIBLE);
            if (i > 0) {
                row.getChildAt(2 * i - 1).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public WidgetsRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup container = (ViewGroup) mLayoutInflater.inflate(R.layout.widgets_list_row_view, parent, false);
        // Start padding is the section indent; end padding is 1 pixel.
        container.findViewById(R.id.widgets_cell_list).setPaddingRelative(mIndent, 0, 1, 0);
        return new WidgetsRowViewHolder(container);
    }

    @Override
    public void onViewRecycled(WidgetsRowViewHolder holder) {
        int total = holder.cellContainer.getChildCount();
        // Even children are the cells; dividers are skipped.
        for (int i = 0; i < total; i += 2) {
            ((WidgetCell) holder.cellContainer.getChildAt(i)).clear();
        }
    }

    @Override
    public boolean onFailedToRecycleView(WidgetsRowViewHolder holder) {
        // Returning true makes RecyclerView recycle the holder even when its view keeps transient
        // state.
        return true;
    }

    @Override
    public long getItemId(int pos) {
        // The id is the position itself, so it does not follow a row when rows move.
        return pos;
    }

    /** Orders rows by app title, then package. */
    static class WidgetListRowEntryComparator implements Comparator<WidgetListRowEntry> {
        private final Collator mCollator = Collator.getInstance();

        @Override
        public int compare(WidgetListRowEntry a, WidgetListRowEntry b) {
            // A null title sorts as an empty string. Equal titles fall back to the package name,
            // so two apps both titled "Notes" are ordered by their package names.
            String titleA = a.pkgItem.title == null ? "" : a.pkgItem.title.toString();
            String titleB = b.pkgItem.title == null ? "" : b.pkgItem.title.toString();
            int result = mCollator.compare(titleA, titleB);
            return result != 0 ? result : a.pkgItem.packageName.compareTo(b.pkgItem.packageName);
        }
    }
}
