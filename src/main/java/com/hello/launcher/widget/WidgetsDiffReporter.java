/*
 * Reconciles an adapter's backing list with a new sorted list in one merge pass, and reports each
 * insert, removal and change through NotifyListener. process walks both lists in the order set by
 * the given comparator. It relies on compare to sort a used-up list last, and on
 * isSamePackageItemInfo plus the widget lists to decide whether matching rows changed.
 * currentEntries is edited in place, so the caller's list stays in step with the notifications. A
 * listener must be set before process runs.
 */
package com.hello.launcher.widget;

import com.hello.launcher.IconCache;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Turns the change between two sorted lists of rows into adapter notifications.
 */
public class WidgetsDiffReporter {
    private final IconCache mIconCache;
    private NotifyListener mListener;

    public WidgetsDiffReporter(IconCache iconCache) {
        mIconCache = iconCache;
    }

    public void setListener(NotifyListener listener) {
        mListener = listener;
    }

    /**
     * Brings currentEntries in line with newEntries, both sorted by comparator, notifying each
     * step.
     */
    public void process(ArrayList<WidgetListRowEntry> currentEntries,
                        ArrayList<WidgetListRowEntry> newEntries, Comparator<WidgetListRowEntry> comparator) {
        // An empty current list is filled in one step with a single full refresh, instead of one
        // insert per row.
        if (currentEntries.isEmpty() && !newEntries.isEmpty()) {
            currentEntries.addAll(newEntries);
            mListener.notifyDataSetChanged();
            return;
        }
        // Iterating a snapshot lets currentEntries change inside the loop. Positions are looked up
        // in the live list each time, because earlier inserts and removals shift them.
        ArrayList<WidgetListRowEntry> orgEntries = new ArrayList<>(currentEntries);
        Iterator<WidgetListRowEntry> orgIter = orgEntries.iterator();
        Iterator<WidgetListRowEntry> newIter = newEntries.iterator();
        WidgetListRowEntry orgRowEntry = orgIter.hasNext() ? orgIter.next() : null;
        WidgetListRowEntry newRowEntry = newIter.hasNext() ? newIter.next() : null;
        while (orgRowEntry != null || newRowEntry != null) {
            int cmp = compare(orgRowEntry, newRowEntry, comparator);
            // cmp < 0 means the old row has no match in the new list. Example: old [A, C] and new
            // [B, C]: A < B, so A is removed at 0; then B < C, so B is inserted before C; then C
            // matches.
            if (cmp < 0) {
                int index = currentEntries.indexOf(orgRowEntry);
                mListener.notifyItemRemoved(index);
                currentEntries.remove(index);
                orgRowEntry = orgIter.hasNext() ? orgIter.next() : null;
            } else if (cmp > 0) {
                // Once the old list is used up, each remaining new row is appended at the end.
                int index = orgRowEntry != null ? currentEntries.indexOf(orgRowEntry) : currentEntries.size();
                currentEntries.add(index, newRowEntry);
                newRowEntry = newIter.hasNext() ? newIter.next() : null;
                mListener.notifyItemInserted(index);
            } else {
                // Rows that compare equal are replaced only when their icon or widgets differ. A
                // row whose icon is the default icon always counts as changed.
                if (!isSamePackageItemInfo(orgRowEntry, newRowEntry)
                        || !orgRowEntry.widgets.equals(newRowEntry.widgets)) {
                    int index = currentEntries.indexOf(orgRowEntry);
                    currentEntries.set(index, newRowEntry);
                    mListener.notifyItemChanged(index);
                }
                orgRowEntry = orgIter.hasNext() ? orgIter.next() : null;
                newRowEntry = newIter.hasNext() ? newIter.next() : null;
            }
        }
    }

    /**
     * A missing entry sorts after every present one, so the other list's rest is handled.
     */
    private int compare(WidgetListRowEntry org, WidgetListRowEntry upd, Comparator<WidgetListRowEntry> comparator) {
        if (org == null) return 1;
        if (upd == null) return -1;
        return comparator.compare(org, upd);
    }

    private boolean isSamePackageItemInfo(WidgetListRowEntry org, WidgetListRowEntry upd) {
        return org.pkgItem.iconBitmap == upd.pkgItem.iconBitmap
                && org.pkgItem.iconBitmap != mIconCache.getDefaultIcon();
    }

    public interface NotifyListener {
        void notifyDataSetChanged();

        void notifyItemChanged(int index);

        void notifyItemInserted(int index);

        void notifyItemRemoved(int index);
    }
}
