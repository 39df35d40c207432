package com.hello.launcher.folder2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves a fixed set of prebuilt folder pages and their titles to a ViewPager. The constructor
 * copies both lists into the adapter's own lists. Pages are added to and removed from the
 * container by position. Each page's key object is the view itself, so matching views to keys is
 * an identity check.
 */
public class FolderPagerAdapter extends PagerAdapter {

    private List<FolderView> mViews = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    /**
     * Titles are looked up by page position, so the titles list needs at least as many entries as
     * the views list, or getPageTitle throws for the extra pages.
     */
    public FolderPagerAdapter(List<FolderView> views, List<String> titles) {
        this.mViews.clear();
        this.mTitles.clear();
        this.mViews.addAll(views);
        this.mTitles.addAll(titles);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViews.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    public List<String> getTitles() {
        return mTitles;
    }

    /**
     * This returns the adapter's own list. Any change made through it reaches the pager only after
     * notifyDataSetChanged.
     */
    public List<FolderView> getViews() {
        return mViews;
    }
}
