// Stand-in for Play Billing Library 2.x's PurchasesUpdatedListener, written for this project: where purchase flow results arrive.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
