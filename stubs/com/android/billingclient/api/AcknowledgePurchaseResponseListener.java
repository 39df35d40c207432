// Stand-in for Play Billing Library 2.x's AcknowledgePurchaseResponseListener, written for this project: the answer of acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
