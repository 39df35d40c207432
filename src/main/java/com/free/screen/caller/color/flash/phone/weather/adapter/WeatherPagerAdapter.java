/*
 * Serves a fixed list of fragments to a ViewPager, optionally with page titles. The state adapter
 * may destroy off-screen pages and keep only their saved state.
 */
package com.free.screen.caller.color.flash.phone.weather.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.free.screen.caller.color.flash.phone.base.BaseFragment;

import java.util.List;

public class WeatherPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> mFragments;
    private String[] mTitles;

    public WeatherPagerAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    /**
     * getPageTitle reads mTitles, so only this constructor supports titles, and there must be at
     * least as many titles as fragments.
     */
    public WeatherPagerAdapter(FragmentManager fm, String[] titles, List fragments) {
        super(fm);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getCount() {
        // A null fragment list yields no pages rather than an error.
        return mFragments == null ? 0 : mFragments.size();
    }

}
