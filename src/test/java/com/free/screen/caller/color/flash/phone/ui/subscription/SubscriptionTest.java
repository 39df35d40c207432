/*
 * Covers the subscription gate. A purchase query with no paid purchase must turn the subscribed
 * flag off, and VIP themes must need ads unless the user is subscribed or the theme is unlocked.
 * It also checks the buy button's error toasts, the check colour of the chosen plan, the
 * rewarded-unlock offer on close, and reporting a purchase to the local test server.
 * SubscriptionData and RxJavaPlugins are static state shared across tests, so tearDown resets the
 * Rx plugins after each one.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.android.basic.subscription.SubscriptionData;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.RewardedVideoController;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @After
    public void tearDown() {
        // purchaseIsReportedToTheServer swaps the io scheduler for trampoline, and resetting here
        // keeps that swap from leaking into later tests.
        RxJavaPlugins.reset();
    }

    /**
     * Theme id 7 with setIsIp(1) is the VIP case, and unlocking it uses the same id as the string
     * "7".
     */
    private static ThemeModel vipTheme() {
        ThemeModel theme = new ThemeModel();
        theme.setId(7);
        theme.setIsIp(1);
        return theme;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidBillingClosesTheGateUntilTheItemIsUnlocked() {
        // The flag is set true first, so the assertion proves that queryPurchases cleared it
        // rather than that it was never set.
        SubscriptionData.setSubscription(true);
        BillingManager.getInstance(RuntimeEnvironment.getApplication()).queryPurchases();
        idle();
        assertFalse(SubscriptionData.isSubscription());
        assertTrue(vipTheme().needAds());
        DevicePrefHelper.addUnlockedTheme("7");
        assertFalse(vipTheme().needAds());
    }

    @Test
    public void paidSubscriptionOpensTheGateAndStopsAds() {
        SubscriptionData.setSubscription(true);
        assertFalse(vipTheme().needAds());
        // While subscribed, preload must return false for the rewarded ad ids.
        assertFalse(RewardedVideoController.get().preload(RuntimeEnvironment.getApplication(), R.array.reward_video_ad_ids));
    }

    @Test
    public void buyGoesThroughTheBillingFlowToTheStandInsAnswer() throws Exception {
        SubscriptionActivity page = Robolectric.setupActivity(SubscriptionActivity.class);
        idle();
        // With no year SKU details loaded, the buy button must show the connect-error toast.
        page.mBillingManager.mSkuDetailsYear = null;
        page.findViewById(R.id.subscription_btn).performClick();
        assertEquals(page.getString(R.string.toast_billing_connect_error), ShadowToast.getTextOfLatestToast());

        // A minimal SkuDetails built from JSON with the year product id and a price lets the click
        // reach the billing flow. Here that flow ends in the failure toast, and the page stays
        // open and unsubscribed.
        page.mBillingManager.mSkuDetailsYear = new SkuDetails(
                "{\"productId\":\"" + BillingManager.SKU_YEAR + "\",\"price\":\"$32.99\"}");
        page.findViewById(R.id.subscription_btn).performClick();
        idle();
        assertEquals(page.getString(R.string.toast_subscription_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(SubscriptionData.isSubscription());
    }

    @Test
    public void theChosenPlanLooksChosen() {
        SubscriptionActivity page = Robolectric.setupActivity(SubscriptionActivity.class);
        // The year plan's starting check colour serves as the reference colour for a chosen plan.
        int year = checkColor(page, R.id.subscription_year);
        page.findViewById(R.id.subscription_month).performClick();
        assertEquals(year, checkColor(page, R.id.subscription_month));
        assertNotEquals(year, checkColor(page, R.id.subscription_year));
    }

    private static int checkColor(SubscriptionActivity page, int plan) {
        ImageView check = page.findViewById(plan).findViewById(R.id.subscription_item_check_img);
        // getCurrent returns the drawable in effect for the current state, and its
        // GradientDrawable fill colour is what tells chosen from not chosen.
        return ((GradientDrawable) check.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void closingWhileUnpaidOffersTheRewardedUnlock() {
        SubscriptionActivity page = Robolectric.buildActivity(SubscriptionActivity.class,
                new Intent().putExtra("EXTRA_DATA", vipTheme())).setup().get();
        page.findViewById(R.id.subscription_close).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // Closing forwards the theme under EXTRA_DATA together with a transparent-type extra; -1
        // is only the fallback if that extra is missing.
        assertEquals(17, next.getIntExtra("EXTRA_TRANSPARENT_TYPE", -1));
        assertTrue(next.getSerializableExtra("EXTRA_DATA") instanceof ThemeModel);
    }

    @Test
    public void purchaseIsReportedToTheServer() throws Exception {
        StandInServer.startForApp();
        // Trampoline runs io-scheduled work on the calling thread, so the report request finishes
        // before the assertions run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Setting PREF_KEY_PURCHASE_REPORT_ERROR true marks a report as pending, and after a
        // successful report isNeedReport must read false.
        PreferencesHelper.getInstance().setBoolean("PREF_KEY_PURCHASE_REPORT_ERROR", true);
        SubscriptionUtils.reportPurchase(new Purchase("{\"orderId\":\"GPA.1\",\"purchaseState\":1}", "sig"));
        idle();
        assertTrue(StandInServer.forApp().requests().contains("POST /pay/google/sub"));
        assertFalse(SubscriptionUtils.isNeedReport());
    }
}
