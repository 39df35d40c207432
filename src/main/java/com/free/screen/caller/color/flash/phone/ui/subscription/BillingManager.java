/*
 * Singleton wrapper around the Play Billing client that keeps the app's subscription flag in
 * SubscriptionData in step with the purchases Play reports. The constructor connects, and once
 * setup succeeds it notifies the listener and queries purchases. Both queried results and the
 * results of purchase flows end in onPurchasesUpdated, which acknowledges unacknowledged
 * purchases, checks each signature against PUBLIC_KEY, and posts SubscriptionStateChangeEvent or
 * BillingErrorEvent on EventBus. Every client request passes through executeServiceRequest, which
 * runs it at once when mIsServiceConnected is set and otherwise only after a fresh connection
 * succeeds.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.android.basic.net.AesCbcUtil;
import com.android.basic.subscription.SubscriptionData;
import com.android.basic.utils.DebugLogger;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appsflyer.AppsFlyerLib;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.subscription.bus.BillingErrorEvent;
import com.free.screen.caller.color.flash.phone.ui.subscription.bus.SubscriptionStateChangeEvent;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class BillingManager implements PurchasesUpdatedListener {

    public static final String TAG = "BillingManager";

    /**
     * The Google Play License key, stored encrypted in two parts
     */
    public static final String PUBLIC_KEY_ONE = "brlAm7X4YhKrXkRqmXyyW2IjZv4XOJQM8MogMSL1drT6JOycFDNj9S0xPmtC63Hieiv0i/i/Rjfv " +
            "wHtPmkO3pqXHLkBrZq0aC8gQLlMhLU0wHQad4Hs1/enbWyKq1J6qcAhV+XqOq8+D/7AQvCM2os4z " +
            "0Ti6Q1Y+K4vU1li3SCO6gPeBbH3sO94Jy7sD9ivMY182ZVj2PppsICwvsOBub2Z6AbgX4TIeXDbx " +
            "jsut0uzvaQOhb68LuZBfJvSxJSsEOqKqy244OTodKob44rMJ5w==";

    public static  String PUBLIC_KEY_TWO = "hafbzNjORZAgc7P9eoTFSN2cTZzHOLa7gmQLYWWrMSI7CHPQr8cN11fG/DXJFyA7S1N6zf6iD8II " +
            "HpM4ye4Ppmj4eaIbVLZnTShjFMkz3A6+WV+dpKIXhG4/RN/n37rUWlROTBF6dXWtHKebAKMLiHLU " +
            "Kn1gEGutBMAqYkwldTIRcwqDR1oJQRBNcTm3jCxblQNwo8WCquCcdNU81SiT1uDAqz6awVs2dB7I " +
            "2pnsF8wk1X7yDSTesZCnil1p3vjy";

    public static  final String SKU_MONTH = "com.free.screen.caller.color.flash.phone.month.399";
    public static  final String SKU_YEAR = "com.free.screen.caller.color.flash.phone.year.3299";


    /**
     * Values for the buyFrom argument of initiatePurchaseFlow; the chosen value is kept in the
     * public field buyForm.
     */
    public static final int BUY_FROM_PAGE = 0x1001;
    public static final int BUY_FROM_DIALOG = 0x1002;
    public static final int BUY_FROM_SETTING = 0x1003;

    public int buyForm;
    private static BillingManager sInstance;

    /**
     * The Google Play License key
     */
    public static String PUBLIC_KEY = AesCbcUtil.decrypt(PUBLIC_KEY_ONE) + AesCbcUtil.decrypt(PUBLIC_KEY_TWO);

    /**
     * Receives setup, consume and per-purchase callbacks; only one listener is held, so each call
     * to the setter replaces the previous one.
     */
    private BillingUpdatesListener mBillingUpdatesListener = null;
    /**
     * Set true only by a successful setup and false on disconnect; executeServiceRequest reads it
     * to decide whether to reconnect first.
     */
    private boolean mIsServiceConnected;
    /**
     * Tokens already handed to consumeAsync; the set is created lazily and never emptied, so each
     * token is consumed at most once per instance.
     */
    private Set<String> mTokensToBeConsumed;
    private BillingClient mBillingClient;
    // Response code reported until the billing setup has finished
    private int mBillingClientResponseCode = BillingClient.BillingResponseCode.ERROR;
    public SkuDetails mSkuDetailsMonth;
    public SkuDetails mSkuDetailsYear;

    public interface ServiceConnectedListener {
        void onServiceConnected(int resultCode);
    }

    /**
     * Callbacks for owners of the manager; onPurchasesUpdated here receives one verified purchase
     * at a time, not a list.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, int result);

        void onPurchasesUpdated(Purchase purchases);
    }

    /**
     * Uses double-checked creation and passes the application context, so the long-lived singleton
     * does not hold on to a caller's Activity.
     */
    public static BillingManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BillingManager.class) {
                if (sInstance == null) {
                    sInstance = new BillingManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private BillingManager(Context context) {
        // enablePendingPurchases lets Play report pending purchases, and setListener routes the
        // result of every purchase flow to onPurchasesUpdated below.
        mBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // Runs only after setup returns OK: the listener is notified first, then a purchase query
        // restores the subscription flag at startup.
        startServiceConnection(() -> {
            if (null != mBillingUpdatesListener) {
                mBillingUpdatesListener.onBillingClientSetupFinished();
            }
            queryPurchases();
        });
    }

    public void setBillingUpdatesListener(BillingUpdatesListener billingUpdatesListener) {
        this.mBillingUpdatesListener = billingUpdatesListener;
        // A listener set after setup has already finished gets the setup callback at once, so it
        // does not miss it.
        if (mIsServiceConnected && billingUpdatesListener != null) {
            billingUpdatesListener.onBillingClientSetupFinished();
        }
    }

    /**
     * Handle a result from querying of purchases and report an updated list to the listener
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        DebugLogger.d(TAG, "onPurchasesUpdated 1111");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // An OK result with no purchases, including the synthetic one built by
            // onQueryPurchasesFinished, turns the subscription off; the event is posted only when
            // the flag actually changes from true to false.
            if (purchases == null || purchases.isEmpty()) {
                if (SubscriptionData.isSubscription()) {
                    SubscriptionData.setSubscription(false);
                    EventBus.getDefault().post(new SubscriptionStateChangeEvent(false, null));
                }
                // No purchases at all: the subscription is no longer active
                return;
            }
            DebugLogger.d(TAG, "onPurchasesUpdated " + purchases.size());
            // For example, a list holding only a PENDING purchase ends here and clears the flag,
            // while a list of PENDING and PURCHASED passes on and the loop skips the pending
            // entry.
            if (isAllNotPurchased(purchases)) {
                if (SubscriptionData.isSubscription()) {
                    SubscriptionData.setSubscription(false);
                    EventBus.getDefault().post(new SubscriptionStateChangeEvent(false, null));
                }
                // Only pending or unspecified purchases
                return;
            }
            for (Purchase purchase : purchases) {

                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                // An unacknowledged purchase is acknowledged first with the payload from
                // getPayload, and its signature check and state update run in the acknowledge
                // callback; acknowledged purchases go straight to the check.
                if (!purchase.isAcknowledged()) {
                    DebugLogger.d(TAG, " not isAcknowledged");
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()

                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .setDeveloperPayload(getPayload())
                                    .build();
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult1 -> {
                        // Both branches handle a verified purchase the same way: the listener is
                        // notified for each one, while the flag, SubscriptionStateChangeEvent and
                        // setFirstPurchased change only on a switch from false to true, and a
                        // report is sent when SubscriptionUtils asks for one.
                        if (verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                            if (null != mBillingUpdatesListener) {
                                mBillingUpdatesListener.onPurchasesUpdated(purchase);
                            }
                            DebugLogger.d(TAG, "  acknowledgePurchase success ");
                            if (!SubscriptionData.isSubscription()) {
                                DebugLogger.d(TAG, " verifyValidSignature ok11 ");
                                SubscriptionData.setSubscription(true);
                                EventBus.getDefault().post(new SubscriptionStateChangeEvent(true, purchase));
                                SubscriptionData.setFirstPurchased();
                            }
                            if (SubscriptionUtils.isNeedReport()) {
                                SubscriptionUtils.reportPurchase(purchase);
                            }
                        }
                    });
                } else {
                    DebugLogger.d(TAG, " Acknowledged");
                    // A purchase that fails the signature check is ignored, with no event and no
                    // state change.
                    if (verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        DebugLogger.d(TAG, " verifyValidSignature ok22 ");
                        if (null != mBillingUpdatesListener) {
                            mBillingUpdatesListener.onPurchasesUpdated(purchase);
                        }
                        if (!SubscriptionData.isSubscription()) {
                            SubscriptionData.setSubscription(true);
                            EventBus.getDefault().post(new SubscriptionStateChangeEvent(true, purchase));

                            SubscriptionData.setFirstPurchased();
                        }
                        if (SubscriptionUtils.isNeedReport()) {
                            SubscriptionUtils.reportPurchase(purchase);
                        }
                    }
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Cancellation and every other failure post the same BillingErrorEvent, so subscribers
            // cannot tell them apart from the event alone.
            DebugLogger.d(TAG, "onPurchasesUpdated USER_CANCELED");
            EventBus.getDefault().post(new BillingErrorEvent());
        } else {
            DebugLogger.d(TAG, "onPurchasesUpdated error");

            EventBus.getDefault().post(new BillingErrorEvent());
        }
    }

    /**
     * Builds the Base64 encoded developer payload attached to an acknowledged purchase.
     *
     * @return
     */
    private String getPayload() {
        // The payload is five fields joined with '|': the fixed filter value "0", the device UUID,
        // the stored search user id, the AppsFlyer id and the install time held in versionCode,
        // for example 0|uuid|user|afid|time, then Base64-encoded.
        LauncherApplication context = LauncherApplication.getContext();
        String userId = LauncherPrefHelper.getPrefSearchUserId();

        String deviceId = DeviceUtils.getDeviceUUID(context);
        String isFilter = "0";
        String appUserId = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        String versionCode = "" + DeviceUtils.getAppInstallTime(context);
        String originStr = isFilter + "|" + deviceId + "|" + userId + "|" + appUserId + "|" + versionCode;
        return Base64.encodeToString(originStr.getBytes(), Base64.DEFAULT);
    }

    /**
     * 判断是否所有的订阅都未支付成功
     *
     * @param purchases
     * @return
     */
    private boolean isAllNotPurchased(List<Purchase> purchases) {
        // Returns false at the first PURCHASED entry; an empty list returns true.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return false;
            }
        }
        return true;
    }

    public void queryPurchases() {
        DebugLogger.d(TAG, "queryPurchases start");
        executeServiceRequest(() -> {
            // The subscription list is appended to the in-app list, so the in-app result's code
            // decides the outcome: if it is not OK, onQueryPurchasesFinished drops the merged
            // subscriptions too.
            final Purchase.PurchasesResult purchasesResult = mBillingClient
                    .queryPurchases(BillingClient.SkuType.INAPP);
            if (areSubscriptionsSupported()) {
                final Purchase.PurchasesResult subscriptionResult = mBillingClient
                        .queryPurchases(BillingClient.SkuType.SUBS);

                if (subscriptionResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && subscriptionResult.getPurchasesList() != null) {
                    purchasesResult.getPurchasesList().addAll(
                            subscriptionResult.getPurchasesList());
                }
            }

            onQueryPurchasesFinished(purchasesResult);
        });
    }


    /**
     * Passing null as the third argument selects the String overload, because null cannot convert
     * to int, so this starts a plain purchase with no old SKU.
     */
    public void initiatePurchaseFlow(final Activity activity, final SkuDetails skuDetails, int buyFrom) {
        this.buyForm = buyFrom;
        initiatePurchaseFlow(activity, skuDetails, null);
    }

    /**
     * 只订阅：只要替换掉skuDetails
     * <p>
     * 升级订阅：skuDetails,oldSku
     *
     * @param activity
     * @param skuDetails
     * @param oldSku
     */
    public void initiatePurchaseFlow(final Activity activity, final SkuDetails skuDetails, String oldSku) {
        DebugLogger.i(TAG, " initiatePurchaseFlow ");
        // The outcome of the flow arrives later through onPurchasesUpdated, not as a return value.
        Runnable purchaseFlowRequest = () -> {
            BillingFlowParams purchaseParams =
                    BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .setOldSku(oldSku)
                            .build();
            mBillingClient.launchBillingFlow(activity, purchaseParams);
        };

        executeServiceRequest(purchaseFlowRequest);
    }

    public void querySkuDetailsAsync(@BillingClient.SkuType final String itemType, final List<String> skuList,
                                     final SkuDetailsResponseListener listener) {
        DebugLogger.i(TAG, "querySkuDetailsAsync");
        // Creating a runnable from the request to use it inside our connection retry policy below
        Runnable queryRequest = () -> {
            SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
            skuDetailsParams.setSkusList(skuList).setType(itemType);
            // The caller's listener gets Play's result and list unchanged.
            mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(),
                    (billingResult, skuDetailsList) -> {
                        listener.onSkuDetailsResponse(billingResult, skuDetailsList);
                    });
        };

        executeServiceRequest(queryRequest);
    }


    public void consumeAsync(final String purchaseToken) {

        // If we've already scheduled to consume this token - no action is needed
        if (mTokensToBeConsumed == null) {
            mTokensToBeConsumed = new HashSet<>();
        } else if (mTokensToBeConsumed.contains(purchaseToken)) {
            return;
        }
        // Duplicate tokens return early above; a new token is recorded before the request runs, so
        // a later call with the same token does not retry a consume that failed.
        mTokensToBeConsumed.add(purchaseToken);

        // Generating Consume Response listener
        final ConsumeResponseListener onConsumeListener = (billingResult, purchaseToken1) -> mBillingUpdatesListener.onConsumeFinished(purchaseToken1, billingResult.getResponseCode());

        // Creating a runnable from the request to use it inside our connection retry policy below
        Runnable consumeRequest = () -> {
            // Consume the purchase async
            mBillingClient.consumeAsync(
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build(), onConsumeListener);
        };

        executeServiceRequest(consumeRequest);
    }

    /**
     * Returns the Billing client response code, or ERROR if the
     * client connection response was not received yet.
     */
    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * check if supported
     */
    public boolean areSubscriptionsSupported() {
        BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return false;
        }
        return true;
    }

    /**
     * Handle a callback that purchases were queried from the Billing library
     */
    private void onQueryPurchasesFinished(Purchase.PurchasesResult result) {
        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if (mBillingClient == null || result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // The null check makes results that arrive after destroy be ignored.
            return;

        }
        // The result is rewrapped as an OK BillingResult, so queried purchases take the same path
        // as purchase-flow results.
        onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),result.getPurchasesList());
    }

    /**
     * Each call starts a new connection attempt; executeOnSuccess runs only when setup returns OK
     * and is dropped otherwise.
     */
    public void startServiceConnection(final Runnable executeOnSuccess) {
        DebugLogger.d(TAG, "startServiceConnection");
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() !=
                        BillingClient.BillingResponseCode.OK) {
                    DebugLogger.d(TAG, "onBillingSetupFinished222 " + billingResult.getResponseCode());
                } else {
                    DebugLogger.d(TAG, "onBillingSetupFinished");
                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
                // The code is stored after the success callback has run, so code inside that
                // callback still sees the previous value, which is ERROR on the first connection.
                mBillingClientResponseCode = billingResult.getResponseCode();

            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next executeServiceRequest reconnect before it runs
                // its request.
                mIsServiceConnected = false;
                DebugLogger.d(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            // A request made while disconnected runs only if that one reconnect succeeds;
            // otherwise it is dropped without notice.
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable);
        }
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     * <p>
     * Note: It's strongly recommended to perform such check on your backend since hackers can
     * replace this method with "constant true" if they decompile/rebuild your app.
     * </p>
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        // An assembled key containing the marker text throws; an IOException from verification
        // returns false, so the purchase is treated as unverified.
        if (PUBLIC_KEY.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: "
                    + "PUBLIC_KEY");
        }

        try {
            return Security.verifyPurchase(PUBLIC_KEY, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isServiceConnected() {
        return mIsServiceConnected;
    }

    public void destroy() {
        // The client is ended and released only when it is ready; otherwise the reference is kept.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }
}
