/*
 * Bottom sheet that lists transition effects and applies the chosen one to the launcher workspace.
 * populateAndShow hides the hotseat and navigation keys, builds the list, saves the navigation bar
 * colour and sets it transparent, then registers for bus events; handleClose undoes these steps. A
 * chosen effect is applied at once for subscribers or if it is already unlocked; otherwise the
 * subscription screen opens. A subscription change refreshes the list, and an Effect bus event
 * unlocks and applies that effect.
 */
package com.free.screen.caller.color.flash.phone.effect;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.settings.LeanSettings;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.ui.subscription.bus.SubscriptionStateChangeEvent;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.NavigationMenuUtils;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.effects.TransitionEffectFactory;
import com.hello.launcher.widget.WidgetsBottomSheet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EffectBottomSheet extends WidgetsBottomSheet implements EffectAdapter.OnEffectClickListener {

    private RecyclerView mRecyclerView;
    private EffectAdapter mEffectAdapter;
    private Context mContext;
    private int mNavigationBarColor;

    public EffectBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    protected void onWidgetsBound() {
    }

    @Override
    public void populateAndShow(ItemInfo itemInfo) {
        mLauncher.getHotseat().setVisibility(View.INVISIBLE);
        NavigationMenuUtils.showNavigationMenuKey(mLauncher.getWindow(), false);
        super.populateAndShow(itemInfo);

        // setup must run before BusUtils.register because the event handlers use mEffectAdapter,
        // which would still be null if an event arrived first.
        setup();
        setIsInEffectPreview(true);
        // handleClose later passes the value returned here back to
        // DeviceUtils.setNavigationBarColor.
        mNavigationBarColor = DeviceUtils.setNavigationBarColor(mLauncher);
        DeviceUtils.setNavigationBarColor(mLauncher,Color.TRANSPARENT);
        BusUtils.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears the preview flag and unregisters here as well, which covers a sheet removed from
        // the window without going through handleClose.
        setIsInEffectPreview(false);
        BusUtils.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void handleClose(boolean animate) {
        NavigationMenuUtils.showNavigationMenuKey(mLauncher.getWindow(), true);
        setIsInEffectPreview(false);
        super.handleClose(animate);
        // The hotseat and bar colour are restored after the superclass close, reversing
        // populateAndShow, which changed them before showing.
        mLauncher.getHotseat().setVisibility(View.VISIBLE);
        DeviceUtils.setNavigationBarColor(mLauncher,mNavigationBarColor);
        BusUtils.unregister(this);
    }

    private void setup() {
        mRecyclerView = findViewById(R.id.recycler_view_effect);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        mEffectAdapter = new EffectAdapter(mContext);
        mEffectAdapter.setOnEffectClickListener(this);
        mRecyclerView.setAdapter(mEffectAdapter);
    }

    @Override
    public void clickEffect(int position) {
        TransitionEffectFactory.Effect type = TransitionEffectFactory.Effect.getEffectForType(position);
        if (SubscriptionData.isSubscription() ||
                DevicePrefHelper.isEffectUnlocked(type.name())) {
            // 订阅用户或已解锁的特效直接应用
            LeanSettings.setCurrentEffect(mContext, position);
            TransitionEffectFactory.setEffectAnimation(mLauncher.getWorkspace(), type);
            // Rebinding every row moves the selection mark, because EffectAdapter reads the saved
            // effect on each bind.
            mEffectAdapter.notifyDataSetChanged();
            mLauncher.showEffectPreview();
        } else {
            // For a locked effect nothing is saved or applied; the subscription screen opens for
            // this effect.
            SubscriptionActivity.start(mLauncher, type);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscriptionStateChangeEvent event) {
        // Only a change to subscribed refreshes the list; losing a subscription leaves the rows
        // unchanged.
        if (event.isSubscription()) {
            mEffectAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewordEvent(TransitionEffectFactory.Effect effect) {
        // The unlock is stored before the try, so it stays even if applying the effect throws and
        // the exception is caught.
        DevicePrefHelper.addUnlockedEffect(effect.name());
        try {
            // getEffectForIndex converts the effect back into the adapter position that is saved
            // as the current effect.
            LeanSettings.setCurrentEffect(mContext, TransitionEffectFactory.Effect.getEffectForIndex(effect));
            TransitionEffectFactory.setEffectAnimation(mLauncher.getWorkspace(), effect);
            mEffectAdapter.notifyDataSetChanged();
            mLauncher.showEffectPreview();
        } catch (Exception e) {
        }
    }

}
