/*
 * Battery-scan panel that switches between three overlapping layouts: scanning with a running-app
 * count, a list of apps found, and a healthy result. Exactly one of them is left VISIBLE by each
 * show method. showApps fills a one-row, six-column grid with up to five app icons, plus a "more"
 * cell when the list is longer. It then fades the scanning layout out and the apps layout in over
 * 300 ms.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostAppUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class BatteryScanLayout extends FrameLayout {

    private View mAppsLayout, mScanningLayout, mHealthyLayout;
    private TextView mCarefulTxt, mHealthyTxt, mNumTxt;
    private RecyclerView mRecycler;

    public BatteryScanLayout(@NonNull Context context) {
        this(context, null);
    }

    public BatteryScanLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryScanLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both layouts must provide every id looked up below.
        if (DeviceUtils.isPad(getContext())) {
            View.inflate(context, R.layout.battery_scan_layout_pad, this);
        } else {
            View.inflate(context, R.layout.battery_scan_layout, this);
        }

        mAppsLayout = findViewById(R.id.battery_apps_layout);
        mScanningLayout = findViewById(R.id.battery_scanning_layout);
        mHealthyLayout = findViewById(R.id.battery_healthy_layout);

        mCarefulTxt = findViewById(R.id.battery_scan_careful_txt);
        mHealthyTxt = findViewById(R.id.battery_scan_healthy_txt);
        mNumTxt = findViewById(R.id.battery_scanning_num_txt);
        // The counter text starts at zero until showScanningNum is called.
        mNumTxt.setText(ResourceUtils.resourceString(R.string.battery_scan_running_apps, 0));

        mRecycler = findViewById(R.id.battery_apps_recycler);
        // On phones, the grid's width is set to the full screen width once the view has been laid
        // out, because the post runs after layout. On tablets, the layout's own width is kept.
        if (!DeviceUtils.isPad(getContext())) {
            mRecycler.post(() -> {
                ViewGroup.LayoutParams params = mRecycler.getLayoutParams();
                params.width = DeviceUtils.getScreenWidth(getContext());
                mRecycler.setLayoutParams(params);
            });
        }
    }

    public void showHealthy() {
        mAppsLayout.setVisibility(View.INVISIBLE);
        mScanningLayout.setVisibility(View.INVISIBLE);
        mHealthyLayout.setVisibility(View.VISIBLE);
    }

    public void showScanning() {
        mScanningLayout.setVisibility(View.VISIBLE);
        mAppsLayout.setVisibility(View.INVISIBLE);
        mHealthyLayout.setVisibility(View.INVISIBLE);
    }

    public void showScanningNum(int num) {
        mNumTxt.setText(ResourceUtils.resourceString(R.string.battery_scan_running_apps, num));
    }

    public void showApps(List<BoostItem> boostItems) {
        mAppsLayout.setVisibility(View.VISIBLE);
        // The apps layout is made visible at alpha 0 so that the fade at the end of this method
        // can bring it in.
        mAppsLayout.setAlpha(0);

        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        // At most five real items are copied. For example, a list of 8 gives five apps plus one
        // placeholder, six cells in total; a list of exactly 5 gives five cells and no
        // placeholder; an empty list leaves the grid empty.
        int count = Math.min(boostItems.size(), 5);
        List<BoostItem> newItems = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            newItems.add(boostItems.get(i));
        }
        // A sixth placeholder item shows the "more" icon
        if (boostItems.size() > 5) {
            newItems.add(new BoostItem());
        }
        mRecycler.setAdapter(new BaseQuickAdapter<BoostItem, BaseViewHolder>(R.layout.battery_scan_item, newItems) {
            @Override
            protected void convert(BaseViewHolder helper, BoostItem item) {
                bindItemIcon(helper, item);
            }

            protected void bindItemIcon(BaseViewHolder holder, BoostItem item) {
                // Real apps get their icon from the package manager by package name. The
                // placeholder has no package name, so it skips this lookup.
                if (!TextUtils.isEmpty(item.getPkgName())) {
                    holder.setImageDrawable(R.id.battery_scan_item_img, BoostAppUtils.getAppIcon(BatteryScanLayout.this.getContext().getPackageManager(), item.getPkgName()));
                }

                // Adapter position 5 is the sixth cell, which exists only when the placeholder was
                // added, so only the "more" cell gets the more icon.
                if (holder.getAdapterPosition() == 5) {
                    holder.setImageResource(R.id.battery_scan_item_img, R.drawable.ic_battery_more);
                }
            }
        });

        mHealthyLayout.setVisibility(View.INVISIBLE);
        // After fading out, the scanning layout is reset to alpha 1 and hidden. A later
        // showScanning therefore shows it fully opaque again.
        mScanningLayout.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mScanningLayout != null) {
                    mScanningLayout.setAlpha(1);
                    mScanningLayout.setVisibility(View.INVISIBLE);
                }
            }
        }).setDuration(300).start();
        // Runs at the same time as the scanning fade-out and over the same 300 ms, so the two
        // layouts cross-fade.
        mAppsLayout.animate().alpha(1).setDuration(300).start();
    }
}
