/*
 * Shows a tabbed screen: a tab strip linked to a pager holding three child pages, the theme,
 * wallpaper and icon pack fragments. A source string goes from newInstance into the argument
 * bundle and is read back in initView into mFrom. It is then handed to each child page and to the
 * scroll event posted on every page switch. Each switch also posts events that reset edit state
 * and report whether the first page is showing. Other code can ask whether the theme page is
 * current or ask a child page to refresh its local data.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.basic.widget.smarttablayout.SmartTabLayout;
import com.android.basic.widget.viewpager.RtlViewPager;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseFragment;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.DiyChangeEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.EditEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ThemeAndWallpaperRecyclerScrollEvent;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYMarketActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.LocalDataListener;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.TitlePagerAdapter;
import com.free.screen.caller.color.flash.phone.ui.emoji.EmojiSettingActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class DIYMineFragment extends BaseFragment {
  @BindView(R.id.tab) SmartTabLayout mTabLayout;
  @BindView(R.id.viewpager) RtlViewPager mViewPager;
  /**
   * Must be set by initView before initListener runs, since every child page and scroll event
   * takes it.
   */
  private String mFrom;

  public static DIYMineFragment newInstance(String from) {
    DIYMineFragment fragment = new DIYMineFragment();
    Bundle bundle = new Bundle();
    // initView reads this key back, so the two must stay identical.
    bundle.putString("EXTRA_WALLPAPER_AND_THEME_FROM", from);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected void initData() {

  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_diy_mine;
  }

  @Override protected void initView() {
    // Assumes creation through newInstance; without an argument bundle this call throws a
    // NullPointerException.
    mFrom = getArguments().getString("EXTRA_WALLPAPER_AND_THEME_FROM");
  }

  @Override protected void initListener() {
    ArrayList<String> titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.diy_mine_tab_title)));
    ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    // A child of this class that the child manager already holds is reused rather than duplicated;
    // only when none is found is a new one built with mFrom.
    MineThemeFragment mineFragment = findChildFragment(MineThemeFragment.class);
    if (mineFragment == null) {
      mineFragment = MineThemeFragment.newInstance(mFrom);
    }
    fragmentList.add(mineFragment);

    MineWallpaperFragment mineWallpaperFragment = findChildFragment(MineWallpaperFragment.class);
    if (mineWallpaperFragment == null) {
      mineWallpaperFragment = MineWallpaperFragment.newInstance(mFrom);
    }
    fragmentList.add(mineWallpaperFragment);

    MineIconPackFragment mineIconPackFragment = findChildFragment(MineIconPackFragment.class);
    if (mineIconPackFragment == null) {
      mineIconPackFragment = MineIconPackFragment.newInstance(mFrom);
    }
    fragmentList.add(mineIconPackFragment);
    // Pages are added in theme, wallpaper, icon pack order, and isCurrentTheme relies on the theme
    // page staying at index 0.
    TitlePagerAdapter adapter =
        new TitlePagerAdapter(getChildFragmentManager(), titles, fragmentList);

    mViewPager.setAdapter(adapter);
    mTabLayout.setViewPager(mViewPager);
    // Runs after setViewPager has built the tabs; the cast assumes every tab view is a TextView.
    for (int i = 0; i < titles.size(); i++) {
      TextView child = ((TextView) mTabLayout.getTabAt(i));
      child.setText(titles.get(i));
    }
    mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // Each switch first resets scroll state for this source and clears edit mode, then posts
        // the type event below.
        BusUtils.post(new ThemeAndWallpaperRecyclerScrollEvent(mFrom, false));
        BusUtils.post(new EditEvent(false));
        // Only page 0 posts DIY_TYPE_MINE with true. Every other page posts DIY_TYPE_NONE with false.
        if (position == 0) {
          BusUtils.post(new DiyChangeEvent(DIYMarketActivity.DIY_TYPE_MINE, true));
        } else {
          BusUtils.post(new DiyChangeEvent(DIYMarketActivity.DIY_TYPE_NONE, false));
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @OnClick(R.id.iv_goto_settings) public void onClick(View view) {
    IntentHelper.startActivity(getActivity(), EmojiSettingActivity.class);
  }

  public boolean isCurrentTheme() {
    return mViewPager.getCurrentItem() == 0;
  }

  /**
   * A null lookup fails the instanceof test, so a missing, detached or non-listener child is
   * silently skipped.
   */
  public void updateLocalData(Class<? extends BaseFragment> fragmentClass) {
    BaseFragment fragment = findChildFragment(fragmentClass);
    if (fragment instanceof LocalDataListener && fragment.isAdded()) {
      LocalDataListener listener = (LocalDataListener) fragment;
      listener.refreshLocalData();
    }
  }
}
