/*
 * Holds the drawer's apps and builds from them the items the vertical adapter shows. setApps
 * leaves out hidden apps and sorts the rest by title, and setApps, setPredictedApps and
 * setNumAppsPerRow each rebuild everything through updateAdapterItems. A rebuild resolves the
 * predicted components against the current apps, then lays out a top item, one icon item per app
 * with its row and column, and a trailing theme item, records where each section starts, and
 * notifies the adapter if one is set. The getters return the internal lists, which change in place
 * on each rebuild.
 */
package com.hello.launcher.allapps;

import android.content.Context;

import com.google.android.apps.nexuslauncher.CustomAppFilter;
import com.hello.launcher.AppInfo;
import com.hello.launcher.compat.AlphabeticIndexCompat;
import com.hello.launcher.util.ComponentKey;
import com.hello.launcher.util.ComponentKeyMapper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The apps of the drawer sorted by name, split into sections by initial, and the rows of the list
 * built from them.
 */
public class AlphabeticalAppsList {
    /**
     * Each type has its own bit, but the types are only compared with ==.
     */
    public static final int VIEW_TYPE_TOP = 1;
    public static final int VIEW_TYPE_ICON = 1 << 1;
    public static final int VIEW_TYPE_THEME = 1 << 2;

    /** Where the sidebar jumps for one initial. */
    public static class FastScrollSectionInfo {
        public final String sectionName;
        /**
         * Adapter position of the section's first app, filled in during updateAdapterItems.
         */
        public int fastScrollToPosition;

        public FastScrollSectionInfo(String sectionName) {
            this.sectionName = sectionName;
        }
    }

    /** One cell of the list: the top block, an app, or the theme row. */
    public static class AdapterItem {
        public int position;
        public int viewType;
        public String sectionName;
        public AppInfo appInfo;
        /**
         * Row of an icon, counted from the first app; -1 for the top item and left at 0 for the
         * theme item.
         */
        public int rowIndex;
        public int rowAppIndex;
    }

    private final Context mContext;
    private final AlphabeticIndexCompat mIndexer;
    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    private final ArrayList<AppInfo> mPredictedApps = new ArrayList<>();
    private final ArrayList<AdapterItem> mAdapterItems = new ArrayList<>();
    private final ArrayList<FastScrollSectionInfo> mFastScrollerSections = new ArrayList<>();
    /**
     * setPredictedApps replaces this reference with the caller's list, and each rebuild resolves
     * it into mPredictedApps.
     */
    private List<ComponentKeyMapper<AppInfo>> mPredictedAppComponents = new ArrayList<>();
    private AllAppsGridAdapter mAdapter;
    private int mNumAppsPerRow = 4;
    private int mNumPredictedAppsPerRow = 4;

    public AlphabeticalAppsList(Context context) {
        mContext = context;
        mIndexer = new AlphabeticIndexCompat(context);
    }

    public void setAdapter(AllAppsGridAdapter adapter) {
        mAdapter = adapter;
    }

    public void setNumAppsPerRow(int numAppsPerRow, int numPredictedAppsPerRow) {
        mNumAppsPerRow = numAppsPerRow;
        mNumPredictedAppsPerRow = numPredictedAppsPerRow;
        updateAdapterItems();
    }

    /** The apps shown, hidden ones left out, sorted by name. */
    public void setApps(List<AppInfo> apps) {
        mApps.clear();
        for (AppInfo app : apps) {
            // Apps without a component name skip the hidden check and are always kept.
            if (app.componentName != null
                    && CustomAppFilter.isHidden(mContext, new ComponentKey(app.componentName, app.user))) {
                continue;
            }
            mApps.add(app);
        }
        final Collator collator = Collator.getInstance();
        // Compares trimmed titles with the default-locale Collator, treating a null title as
        // empty. Equal titles fall back to the component name, with null first, so two apps titled
        // "Mail" are ordered by their ComponentName.
        Collections.sort(mApps, (a, b) -> {
            String titleA = a.title == null ? "" : a.title.toString().trim();
            String titleB = b.title == null ? "" : b.title.toString().trim();
            int result = collator.compare(titleA, titleB);
            if (result != 0) {
                return result;
            }
            if (a.componentName == null || b.componentName == null) {
                return a.componentName == b.componentName ? 0 : (a.componentName == null ? -1 : 1);
            }
            return a.componentName.compareTo(b.componentName);
        });
        updateAdapterItems();
    }

    public void setPredictedApps(List<ComponentKeyMapper<AppInfo>> apps) {
        mPredictedAppComponents = apps;
        updateAdapterItems();
    }

    public List<AppInfo> getApps() {
        return mApps;
    }

    /** The predicted apps that are installed and shown, at most one row. */
    public List<AppInfo> getPredictedApps() {
        return mPredictedApps;
    }

    public List<AdapterItem> getAdapterItems() {
        return mAdapterItems;
    }

    public List<FastScrollSectionInfo> getFastScrollerSections() {
        return mFastScrollerSections;
    }

    private void updateAdapterItems() {
        mPredictedApps.clear();
        HashMap<ComponentKey, AppInfo> appsByKey = new HashMap<>();
        for (AppInfo app : mApps) {
            // If two apps share a ComponentKey, the later app replaces the earlier one in the map.
            appsByKey.put(new ComponentKey(app.componentName, app.user), app);
        }
        for (ComponentKeyMapper<AppInfo> mapper : mPredictedAppComponents) {
            AppInfo info = mapper.getItem(appsByKey);
            // A component that maps to no shown app gives null and is skipped; after
            // mNumPredictedAppsPerRow matches, the rest are ignored in list order.
            if (info != null && mPredictedApps.size() < mNumPredictedAppsPerRow) {
                mPredictedApps.add(info);
            }
        }

        mAdapterItems.clear();
        mFastScrollerSections.clear();
        // The top item is always added first, even with no apps, so the list is never empty after
        // a rebuild.
        AdapterItem top = new AdapterItem();
        top.viewType = VIEW_TYPE_TOP;
        top.rowIndex = -1;
        mAdapterItems.add(top);

        String lastSectionName = null;
        int appIndex = 0;
        for (AppInfo info : mApps) {
            String sectionName = mIndexer.computeSectionName(info.title);
            // A section starts whenever the name differs from the previous app's, so a name that
            // appears in two separate runs gets two entries.
            if (!sectionName.equals(lastSectionName)) {
                lastSectionName = sectionName;
                FastScrollSectionInfo section = new FastScrollSectionInfo(sectionName);
                // The list size before the item is added is that item's position: with only the
                // top item present, the first section points to 1.
                section.fastScrollToPosition = mAdapterItems.size();
                mFastScrollerSections.add(section);
            }
            AdapterItem item = new AdapterItem();
            item.viewType = VIEW_TYPE_ICON;
            item.sectionName = sectionName;
            item.appInfo = info;
            // Counted by app index, not adapter position, so the top item does not shift the
            // columns: with 4 per row, app 5 is row 1, column 1.
            item.rowIndex = appIndex / Math.max(1, mNumAppsPerRow);
            item.rowAppIndex = appIndex % Math.max(1, mNumAppsPerRow);
            mAdapterItems.add(item);
            appIndex++;
        }
        // The theme item is added only when there is at least one app.
        if (!mApps.isEmpty()) {
            AdapterItem theme = new AdapterItem();
            theme.viewType = VIEW_TYPE_THEME;
            mAdapterItems.add(theme);
        }
        // position is set to the index of each item in the finished list.
        for (int i = 0; i < mAdapterItems.size(); i++) {
            mAdapterItems.get(i).position = i;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
