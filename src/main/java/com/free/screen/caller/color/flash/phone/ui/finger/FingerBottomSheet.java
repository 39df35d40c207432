/*
 * A launcher bottom sheet that lists finger touch effects in a five-column grid and applies the
 * chosen one to the launcher's FingerView. populateAndShow hides the hotseat and navigation keys,
 * makes the navigation bar transparent, raises the static isBootomFingerShow flag that FingerView
 * checks to ignore touches, and registers for bus events; handleClose reverses these. Selection
 * lives in the shared static FingerEffectFactory.sFingerModels list and is persisted through
 * LauncherPrefHelper.
 */
package com.free.screen.caller.color.flash.phone.ui.finger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.basic.subscription.SubscriptionData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.finger.effect.FingerEffectFactory;
import com.free.screen.caller.color.flash.phone.ui.finger.modle.FingerModel;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;
import com.free.screen.caller.color.flash.phone.utils.NavigationMenuUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.widget.WidgetsBottomSheet;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FingerBottomSheet extends WidgetsBottomSheet implements BaseQuickAdapter.OnItemClickListener {

    private int mNavigationBarColor;
    private RecyclerView mRecyclerView;
    private Launcher mLauncher;
    private FingerAdapter mAdapter;

    public FingerBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
    }

    @Override
    public void populateAndShow(ItemInfo itemInfo) {
        mLauncher.getHotseat().setVisibility(INVISIBLE);
        NavigationMenuUtils.showNavigationMenuKey(mLauncher.getWindow(), false);
        super.populateAndShow(itemInfo);
        // UI
        setup();
        // The one-argument call's result is kept and passed back in handleClose to restore the bar
        // color.
        mNavigationBarColor = DeviceUtils.setNavigationBarColor(mLauncher);
        DeviceUtils.setNavigationBarColor(mLauncher, Color.TRANSPARENT);
        isBootomFingerShow = true;
        // click
        findViewById(R.id.finger_close).setOnClickListener(v -> close(true));

        // While registered, onRewordEvent receives FingerModel events. handleClose and
        // onDetachedFromWindow unregister it.
        BusUtils.register(this);
        BusUtils.post("EVENT_MAGIC_FINGER_OPEN");
        DevicePrefHelper.setMagicFingerOpened();
        CommonStatistics.sendEvent("magicfinger_desktop_click");
        CommonStatistics.sendEvent("magicfinger_page_show");
    }

    /**
     * The flag is also cleared and the bus unregistered on detach, so finger touches work again
     * and events stop even if the sheet leaves the window without handleClose.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isBootomFingerShow = false;
        BusUtils.unregister(this);
    }

    @Override
    protected void handleClose(boolean animate) {
        // The flag is cleared before the parent close runs, so finger touches are accepted again
        // while the sheet animates away.
        isBootomFingerShow = false;
        // reset
        NavigationMenuUtils.showNavigationMenuKey(mLauncher.getWindow(), true);
        super.handleClose(animate);
        mLauncher.getHotseat().setVisibility(VISIBLE);
        DeviceUtils.setNavigationBarColor(mLauncher, mNavigationBarColor);
        BusUtils.unregister(this);
    }

    @Override
    protected void onWidgetsBound() {

    }

    private void setup() {
        mRecyclerView = findViewById(R.id.recycler_view_finger);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // 上一次的选择
        final int lastDevChooseWidgetId = LauncherPrefHelper.getFingerCurrent();
        for (FingerModel model : FingerEffectFactory.sFingerModels) {
            model.setSelected(model.id == lastDevChooseWidgetId);
        }

        mAdapter = new FingerAdapter(R.layout.finger_item_view, FingerEffectFactory.sFingerModels);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommonStatistics.sendEvent("magicfinger_page_click");
        final FingerModel model = FingerEffectFactory.sFingerModels.get(position);
        // A VIP effect needs a subscription or a recorded unlock. Otherwise the model goes to
        // SubscriptionActivity and nothing is applied.
        if (model.isVIP && !SubscriptionData.isSubscription() && !DevicePrefHelper.isFingerUnlocked(model.id)) {
            SubscriptionActivity.start(mLauncher, model);
        } else {
            apply(model);
        }
    }

    /**
     * An id of -1 is the no-effect choice: clearing the generator and effect makes FingerView
     * ignore touches. If loading the bitmaps throws, the selection and preference are already
     * saved while the view keeps its previous effect.
     */
    private void apply(FingerModel model) {
        try {
            select(model);
            mAdapter.notifyDataSetChanged();
            LauncherPrefHelper.setFingerCurrent(model.id);
            // 设置效果
            FingerView finger = mLauncher.getFingerView();
            if (model.id != -1) {
                List<Bitmap> fingerBitmaps = FileUtils.getFingerBitmaps(getContext(), model);
                finger.setConfettoGenerator(new BitmapConfettoGenerator(fingerBitmaps));
                finger.setFingerEffect(FingerEffectFactory.getEffect(model.effectType));
                // Plays the new effect once from the view's center as a preview.
                finger.oneShot();
            } else {
                finger.setConfettoGenerator(null);
                finger.setFingerEffect(null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Marks every model whose id equals the chosen one and clears all the others.
     */
    private void select(FingerModel fingerModel) {
        for (FingerModel model : FingerEffectFactory.sFingerModels) {
            model.setSelected(fingerModel.id == model.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewordEvent(FingerModel fingerModel) {
        DevicePrefHelper.addUnLockedFinger(fingerModel.id);
        apply(fingerModel);
    }

}
