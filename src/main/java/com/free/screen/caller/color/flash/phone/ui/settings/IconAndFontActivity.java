/*
 * Settings screen for previewing and adjusting launcher icon shape, icon size, label size and
 * label color on a fixed row of four sample apps. initData reads the saved values from
 * LauncherPrefHelper and builds the sample and shape lists, and initView wires the adapters,
 * percent views and color picker to them. While the screen is open, each change only updates the
 * preview adapters. onStop compares the views' current values with those read at start, writes
 * back only the ones that differ, and either raises a reload counter or posts an apply broadcast
 * so the launcher picks them up.
 */
package com.free.screen.caller.color.flash.phone.ui.settings;

import android.app.WallpaperManager;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.localbean.IconAndFontModel;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.theme.style.AppIconProvider;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.utils.ThemePreviewUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally.ThreadUtils;
import com.free.screen.caller.color.flash.phone.ui.settings.adapter.IconAndFontAdapter;
import com.free.screen.caller.color.flash.phone.ui.settings.adapter.IconShapeAdapter;
import com.free.screen.caller.color.flash.phone.ui.settings.utils.AppearanceUtils;
import com.free.screen.caller.color.flash.phone.ui.settings.widget.ColorPickerView;
import com.free.screen.caller.color.flash.phone.ui.widget.IconLabelColorChangeView;
import com.free.screen.caller.color.flash.phone.ui.widget.PercentChangeView;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.free.screen.caller.color.flash.phone.weather.widget.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IconAndFontActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tb_icon_and_font_toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_theme_bg)
    ImageView ivTopThemeBg;
    @BindView(R.id.rv_iconAndFont_size)
    RecyclerView mIconAndFontSizeRecycler;
    @BindView(R.id.rv_iconShape)
    RecyclerView mIconShapeRecycler;

    @BindView(R.id.pcv_iconSize)
    PercentChangeView mIconSize;
    @BindView(R.id.pcv_labelSize)
    PercentChangeView mLabelSize;
    @BindView(R.id.ilccv_changeColor)
    IconLabelColorChangeView mChangeColorView;
    @BindView(R.id.color_picker)
    ColorPickerView colorPickerView;
    @BindView(R.id.scroll)
    ScrollView scrollView;
    private IconAndFontAdapter mIconFontAdapter;
    private IconShapeAdapter mIconShapeAdapter;
    /**
     * Built index by index from topIcons and topNames; both arrays must keep the same length,
     * because the loop runs over topIcons.length and reads topNames at the same index.
     */
    private List<IconAndFontModel> topModel;
    private List<Integer> iconShapeList;

    /**
     * Shared by both list setups and reassigned by the second, so after initView it holds the
     * shape list's layout manager, which changeScroll depends on.
     */
    private LinearLayoutManager manager;

    /**
     * Shape type saved when the screen opened; onStop compares it with the newly stored type to
     * decide whether to send the apply broadcast.
     */
    private int mLastIconShapeType;
    /**
     * Last persisted values; onStop refreshes them after writing, so a later onStop with no
     * further edits writes nothing and does not count a change.
     */
    private int mCurrIconSize;
    private int mCurrLabelSize;
    private int mCurrLabelColor;

    private int[] topIcons = {
            R.drawable.ic_facebook,
            R.drawable.ic_instagram,
            R.drawable.ic_messager,
            R.drawable.ic_whatsapp
    };

    private String[] topNames = {
            "Facebook",
            "Instagram",
            "Messager",
            "Whatsapp",
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icon_and_font;
    }

    @Override
    protected void initData() {
        // The lists built below must exist before initView runs, because
        // setupIconAndFontRecyclerView and setupIconShapeRecyclerView hand them to their adapters.
        mLastIconShapeType = LauncherPrefHelper.getIconShapeType();
        mCurrIconSize = LauncherPrefHelper.getIconSize(true);
        mCurrLabelSize = LauncherPrefHelper.getIconLabelSize(true);
        mCurrLabelColor = LauncherPrefHelper.getLabelColor();

        createTopListData();
        createIconShapeListData();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        setupToolbar();
        setupIconAndFontRecyclerView();
        setupIconShapeRecyclerView();

        setupIconAndLabelSize();

        mChangeColorView.setOnColorBtnClick(this);

        // Any exception while reading the system wallpaper is swallowed, which leaves the
        // background image as the layout defines it.
        try {
            ivTopThemeBg.setImageDrawable(WallpaperManager.getInstance(this).getDrawable());
        } catch (Exception ignored) {
        }

        initPicker();
    }

    private void initPicker() {
        CommonUtils.solveScrollConflict(colorPickerView, scrollView);
        // Seeding the picker with the saved color makes onStop see no change unless the user
        // actually picks a new one.
        colorPickerView.setCurrentColor(mCurrLabelColor);
        colorPickerView.setColorPickerListener(new ColorPickerView.ColorPickerListener() {
            @Override
            public void onColorPicked(int color) {
            }

            // Only live dragging updates the preview; the value that gets saved is read back from
            // colorPickerView in onStop, not taken from these callbacks.
            @Override
            public void onColorChanging(int color) {
                mIconFontAdapter.setLabelColor(color);
            }
        });
    }

    private void createTopListData() {
        topModel = new ArrayList<>();
        for (int i = 0; i < topIcons.length; i++) {
            IconAndFontModel model = new IconAndFontModel(topIcons[i], topNames[i], 0);
            topModel.add(model);
        }
    }

    private void createIconShapeListData() {
        // Arrays.asList returns a fixed-size list, but reversing it in place works. The result
        // runs 10 down to 0, so position 0 shows shape type 10, and the click handler therefore
        // maps a position to its type through the adapter data.
        iconShapeList = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        Collections.reverse(iconShapeList);

    }

    protected void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupIconAndFontRecyclerView() {
        mIconFontAdapter = new IconAndFontAdapter(topModel);
        mIconFontAdapter.setLabelColor(LauncherPrefHelper.getLabelColor());
        // The four sample icons form a fixed preview row, so horizontal scrolling is turned off.
        manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        manager.setOrientation(RecyclerView.HORIZONTAL);

        mIconAndFontSizeRecycler.setLayoutManager(manager);
        mIconAndFontSizeRecycler.setAdapter(mIconFontAdapter);
    }


    private void setupIconShapeRecyclerView() {
        mIconShapeAdapter = new IconShapeAdapter(iconShapeList);
        // Overwrites the manager field set for the preview row; from here on manager refers to the
        // shape list.
        manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }
        };
        manager.setOrientation(RecyclerView.HORIZONTAL);

        mIconShapeRecycler.setLayoutManager(manager);
        mIconShapeRecycler.setAdapter(mIconShapeAdapter);
        // Restores the saved shape as the selected item before any click.
        mIconShapeAdapter.setCurrentType(LauncherPrefHelper.getIconShapeType());

        mIconShapeRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: after the reversal, tapping position 2 selects type 8. The preview row
                // is then rebound so it can redraw after the selection changes.
                mIconShapeAdapter.setCurrentType((Integer) adapter.getData().get(position));
                mIconFontAdapter.notifyDataSetChanged();
                changeScroll(position);

                CommonStatistics.sendEvent("iconshape_change");
            }
        });
    }

    /**
     * use this method to select item center
     *
     * @param position
     */
    private void changeScroll(int position) {
        // 获取可见的第一个view
        int firstItemPosition = manager.findFirstVisibleItemPosition();
        int lastItemPosition = manager.findLastVisibleItemPosition();
        View firstView = mIconShapeRecycler.getChildAt(position - firstItemPosition);
        View lastView = mIconShapeRecycler.getChildAt(lastItemPosition - position);
        int firstLength = firstView.getLeft();
        int lastLength = lastView.getLeft();
        int length = (firstLength - lastLength) / 2;
        mIconShapeRecycler.scrollBy(length, 0);
    }


    /**
     * set icon and font size
     */
    public void setupIconAndLabelSize() {
        // Each percent view starts at the saved value. Its listener turns the new percent into a
        // scale through AppearanceUtils.getIconScale and applies it only to the preview adapter;
        // persisting waits for onStop.
        mIconSize.setPercent(LauncherPrefHelper.getIconSize(true));
        mIconSize.setPcvClickListener(percent -> {
            if (Utils.isNotNull(mIconFontAdapter)) {
                mIconFontAdapter.setIconSize(AppearanceUtils.getIconScale(percent));
                CommonStatistics.sendEvent("iconsize_change");
            }
        });
        // The preview starts from the same saved size that was just shown in the percent view.
        mIconFontAdapter.setIconSize(AppearanceUtils.getIconScale(mCurrIconSize));

        mLabelSize.setPercent(LauncherPrefHelper.getIconLabelSize(true));
        mLabelSize.setPcvClickListener(percent -> {
            if (Utils.isNotNull(mIconFontAdapter)) {
                mIconFontAdapter.setLabelSize(AppearanceUtils.getIconScale(percent));
                CommonStatistics.sendEvent("iconlabelsize_change");
            }
        });
        // Label size goes through the same getIconScale conversion as icon size.
        mIconFontAdapter.setLabelSize(AppearanceUtils.getIconScale(mCurrLabelSize));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The shape is always written, and whether it changed is judged against the value captured
        // in initData.
        LauncherPrefHelper.putIconShapeType(mIconShapeAdapter.getCurrentType());
        if (mLastIconShapeType != LauncherPrefHelper.getIconShapeType()) {
            // Only when a theme package is active is the app icon loader replaced before the
            // appearance is reapplied.
            if (Utils.isNotEmptyString(ThemeManager.getCurrentThemePackage())) {
                DevicePrefMemoryHelper.putAppIconLoader(new AppIconProvider("com.funny.emoji.iconpack.LAUNCHER"));
            }
            // The apply broadcast is posted to the UI thread with a 100 ms delay, not sent inline.
            ThreadUtils.runOnUiThread(() -> ThemePreviewUtils.sendApplyAppearanceBroadcast(IconAndFontActivity.this), 100L);
        }
        // Counts how many of the three settings changed. Any nonzero count raises the reload
        // counter by exactly one; for example, size and color both changing gives count 2 but
        // still only +1.
        int count = 0;
        if (mCurrIconSize != mIconSize.getPercent()) {
            LauncherPrefHelper.putIconSize(mIconSize.getPercent());
            mCurrIconSize = mIconSize.getPercent();
            count++;
        }
        if (mCurrLabelSize != mLabelSize.getPercent()) {
            LauncherPrefHelper.putIconLabelSize(mLabelSize.getPercent());
            mCurrLabelSize = mLabelSize.getPercent();
            count++;
        }
        if (mCurrLabelColor != colorPickerView.getCurrentColor()) {
            LauncherPrefHelper.putLabelColor(colorPickerView.getCurrentColor());
            mCurrLabelColor = colorPickerView.getCurrentColor();
            count++;
        }
        if (count > 0) {
            LauncherPrefHelper.putReloadLauncher(LauncherPrefHelper.getReloadLauncher() + 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        // Reached through the buttons of mChangeColorView, which registered this activity in
        // initView; other ids are ignored.
        switch (view.getId()) {
            case R.id.v_label_color_random:
                mIconFontAdapter.setLabelColor(pickLabelColor(mChangeColorView.getRandomColor()));
                mChangeColorView.setRandomColor();
                CommonStatistics.sendEvent("iconlabelcolor_colorful_click");
                break;
            case R.id.v_label_color_white:
                mIconFontAdapter.setLabelColor(pickLabelColor("#ffffff"));
                CommonStatistics.sendEvent("iconlabelcolor_white_click");
                break;
            case R.id.v_label_color_black:
                mIconFontAdapter.setLabelColor(pickLabelColor("#000000"));
                CommonStatistics.sendEvent("iconlabelcolor_black_click");
                break;
            default:
                break;
        }
    }

    /**
     * Pushes the parsed color into the picker and returns the picker's own value, so the preview
     * and picker agree and onStop detects the change. Color.parseColor throws
     * IllegalArgumentException on an unrecognised string; trim strips surrounding whitespace
     * first.
     */
    private int pickLabelColor(String color) {
        colorPickerView.setCurrentColor(Color.parseColor(color.trim()));
        return colorPickerView.getCurrentColor();
    }

}
