/*
 * Mutable holder that pairs a subscription flag with the Purchase it concerns. The constructor
 * sets both values, and the getters and setters expose them. Nothing checks the purchase, so it
 * can be null.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription.bus;

import com.android.billingclient.api.Purchase;

public class SubscriptionStateChangeEvent {

	private boolean isSubscription;
	private Purchase purchase;

	public SubscriptionStateChangeEvent(final boolean isSubscription,
			final Purchase purchase) {
		this.isSubscription = isSubscription;
		this.purchase = purchase;
	}

	public boolean isSubscription() {
		return isSubscription;
	}

	public void setSubscription(final boolean subscription) {
		isSubscription = subscription;
	}

	public Purchase getPurchase() {
		return purchase;
	}

	public void setPurchase(final Purchase purchase) {
		this.purchase = purchase;
	}
}
