/*
 * Feeds a ViewPager an effectively endless run of banner pages by reporting Integer.MAX_VALUE
 * pages and mapping each position onto the banner list by modulo. Page views come from
 * BannerItemHolder instances: destroyItem puts them into a queue and instantiateItem takes them
 * back out, with each holder stored as its view's tag. Touching any page posts EventBus messages
 * that pause and restart the banner timer, and toggles the flag that OnlineBannerHolder checks
 * before auto-advancing.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.free.screen.caller.color.flash.phone.R;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

public class BannerPageAdapter extends PagerAdapter implements View.OnTouchListener {
    private List<BannerType> mBannerTypes;
    /**
     * Holders of pages removed from the pager, waiting to be reused; a new holder is inflated only
     * when this queue is empty.
     */
    private Queue<BannerItemHolder> mReusableViews;
    private boolean mScrollEnable  = true; // 是否允许滑动

    public BannerPageAdapter(List<BannerType> bannerTypes) {
        this.mBannerTypes = bannerTypes;
        this.mReusableViews = new ArrayDeque<>();
    }

    @Override
    public int getCount() {
        // int 最大值
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        BannerItemHolder holder = mReusableViews.poll();
        if (holder == null) {
            holder = new BannerItemHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.layout_banner_item, container, false));
        }
        // The tag is how destroyItem gets the holder back from the view.
        holder.itemView.setTag(holder);
        // The banner list must be non-empty, because modulo by zero throws. With three banners,
        // position 3001 gives 3001 % 3 = 1, the second banner.
        int positionMod = position % mBannerTypes.size();
        BannerType bannerType = mBannerTypes.get(positionMod);
        holder.itemView.setOnTouchListener(this);
        holder.convert(bannerType);
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            BannerItemHolder holder = (BannerItemHolder) view.getTag();
            holder.clear();
            mReusableViews.add(holder);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScrollEnable = false;
                EventBus.getDefault().post("STOP_ONLINE_BANNER_TIMER");
                // Every action returns true, so the page view consumes its touches; the flag stays
                // false from the press until release or cancel.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                EventBus.getDefault().post("START_ONLINE_BANNER_TIMER");
                mScrollEnable = true;
                return true;
        }
        return true;
    }

    public boolean isScrollEnable() {
        return mScrollEnable;
    }
}
