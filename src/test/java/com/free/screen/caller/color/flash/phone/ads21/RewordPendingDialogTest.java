/*
 * Checks that the rewarded-ad dialog hosted by TransparentActivity unlocks an item. Confirming the
 * dialog and then reporting a reward followed by ad close must post the theme on the bus with isIp
 * 1. The host activity must also be finishing by then. The test class itself subscribes on the bus
 * to catch the posted theme.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.guide.TransparentActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RewordPendingDialogTest {

    /**
     * Set by the bus subscriber below; it stays null if no ThemeModel is posted while the test is
     * registered.
     */
    private ThemeModel mUnlocked;

    @Subscribe
    public void onRewordEvent(ThemeModel model) {
        mUnlocked = model;
    }

    @Test
    public void rewardThenCloseUnlocksTheItemAndClosesTheHost() {
        ThemeModel theme = new ThemeModel();
        theme.setIsIp(1);
        // Type 17 with the theme as EXTRA_DATA makes the host show RewordPendingDialog as its
        // first fragment, as the cast below expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransparentActivity.class)
                .putExtra("EXTRA_TRANSPARENT_TYPE", 17).putExtra("EXTRA_DATA", theme);
        ActivityController<TransparentActivity> host = Robolectric.buildActivity(TransparentActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Registered only after setup, so only themes posted from the click onward are caught.
        BusUtils.register(this);
        RewordPendingDialog dialog = (RewordPendingDialog) host.get().getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.tv_confirm).performClick();

        // The test takes the listener of the rewarded-ad holder for this id array and calls its
        // callbacks directly, in reward-then-close order.
        BaseAdsListener.AdsListener ad = RewardedVideoController.get().getAds(R.array.reward_video_ad_ids).getListener();
        ad.onRewarded(null);
        ad.onAdClosed();
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistering before the assertions keeps a failing assertion from leaving this instance
        // subscribed for later tests.
        BusUtils.unregister(this);
        assertEquals(1, mUnlocked.getIsIp());
        assertTrue(host.get().isFinishing());
    }
}
