/*
 * Builds one WallpaperListFragment tab per WallpaperSortModel and uses the model's title as the
 * tab label. Each fragment gets the model's id, the tab position, the source string and the
 * select-mode flag.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperSortModel;
import com.free.screen.caller.color.flash.phone.ui.diy.wallpaper.WallpaperListFragment;

import java.util.ArrayList;

public class WallpaperPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<WallpaperSortModel> mFragments;
    private String mFrom;
    private boolean isSelectMode;

    public WallpaperPagerAdapter(FragmentManager fm, ArrayList<WallpaperSortModel> data, String from) {
        super(fm);
        mFragments = data;
        mFrom = from;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for tabs whose fragment the FragmentManager does
        // not already hold, so setSelectMode reaches only fragments created afterwards.
        return WallpaperListFragment.newInstance(mFragments.get(position).getId(), position, mFrom, isSelectMode);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }
}
