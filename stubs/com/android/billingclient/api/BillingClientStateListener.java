// Stand-in for Play Billing Library 2.x's BillingClientStateListener, written for this project: connection events.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
