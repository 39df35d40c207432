// Stand-in for Play Billing Library 2.x's ConsumeResponseListener, written for this project: the answer of consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
