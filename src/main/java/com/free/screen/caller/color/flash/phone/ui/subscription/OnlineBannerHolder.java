/*
 * A list-row holder that shows banners in a ViewPager with one dot per banner. The first full bind
 * creates a BannerPageAdapter, starts it far into its endless range so both directions can be
 * scrolled, and builds the dots. Later payload binds call updateIndex to move one page forward,
 * unless a finger is on a page. Page changes map the pager position back to a banner index by
 * modulo to select the matching dot.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.BaseQuickViewHolder;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlineBannerHolder extends BaseQuickViewHolder<ArrayList<BannerType>> implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.dot_container)
    LinearLayout dotContainer;
    private BannerPageAdapter mAdapter;

    public OnlineBannerHolder(View view) {
        super(view);
    }

    @Override
    public void convert(ArrayList<BannerType> data, List<Object> payloads) {
        // A non-null payload list skips the full bind and only advances the page.
        if (payloads != null) {
            // A payload update only advances the banner
            updateIndex();
        } else {
            super.convert(data, payloads);
        }
    }

    @Override
    public void convert(ArrayList<BannerType> data) {
        super.convert(data);
        // The adapter and dots are built only on the first bind; later binds keep the adapter made
        // from the first banner list.
        if (mAdapter == null) {
            mAdapter = new BannerPageAdapter(data);
            viewPager.setAdapter(mAdapter);
            viewPager.addOnPageChangeListener(this);
            // Starting at size*1000 leaves room to scroll back and lands on banner 0: with 3
            // banners the pager opens at item 3000, and 3000 % 3 = 0. This must come before
            // initDots, which reads the current item.
            viewPager.setCurrentItem(data.size() * 1000);
            initDots();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With 3 banners, position 3004 selects dot 1.
        updateDots(position % data.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void updateIndex() {
        if (!mAdapter.isScrollEnable()) {
            return;
        }

        int size = data.size();
        if (size <= 0) {
            return;
        }

        int nextIndex = viewPager.getCurrentItem() + 1;
        // The wrap to 0 happens only when the current item is the last index before
        // Integer.MAX_VALUE.
        if (nextIndex >= mAdapter.getCount()) {
            nextIndex = 0;
        }

        viewPager.setCurrentItem(nextIndex);
    }

    private void initDots() {
        dotContainer.removeAllViews();
        int size = data.size();
        int currentIndex = viewPager.getCurrentItem();
        for (int i = 0; i < size; i++) {
            View dot = new View(context);
            // Each dot is a 6dp square with a 6dp right margin, drawn by a selector so that
            // setSelected switches its look.
            int dotSize = DeviceUtils.dpToPx(6);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            layoutParams.rightMargin = dotSize;
            dot.setBackgroundResource(R.drawable.common_white_dot_selector);
            dotContainer.addView(dot, layoutParams);
            dot.setSelected((currentIndex % size) == i);
        }
    }

    private void updateDots(int index) {
        int count = dotContainer.getChildCount();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            dotContainer.getChildAt(i).setSelected(index == i);
        }
    }
}
