/*
 * Feeds a fragment state pager with page fragments and titles from two parallel lists, taking the
 * page count from the titles list. setData swaps both lists together, and nothing here notifies
 * the pager of the change.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.free.screen.caller.color.flash.phone.base.BaseFragment;

import java.util.ArrayList;

public class TitlePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> mTitles;
    private ArrayList<BaseFragment> mFragments;

    public TitlePagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<BaseFragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;

    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getCount() {
        // A null title list yields zero pages; otherwise every title index must also be a valid
        // fragment index for getItem.
        if (mTitles == null){
            return 0;
        }
        return mTitles.size();
    }

    public void setData(ArrayList<String> titles, ArrayList<BaseFragment> Fragments) {
        mTitles = titles;
        mFragments = Fragments;
    }
}
