/*
 * Reads a stored counter and tracks whether reporting a purchase to the server has failed.
 * reportPurchase sends the purchase's original JSON, Base64-encoded, and its signature through the
 * encrypted network service on an IO thread. The result is handled on the main thread: success
 * clears the error flag and resets the count, and failure sets the flag and adds one to the count.
 * isNeedReport reads those two preferences, so it returns true only after a failed report and
 * while fewer than five failures are recorded.
 */
package com.free.screen.caller.color.flash.phone.ui.subscription;

import android.text.TextUtils;
import android.util.Base64;

import com.android.basic.utils.DebugLogger;
import com.android.billingclient.api.Purchase;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionUtils {
	public static int getCount() {
		// Returns 0 when the key has never been written.
		return PreferencesHelper.getInstance().getInt(getCountKey(), 0);
	}

	private static String getCountKey() {
		return "PREF_KEY_PALM_REWARD_COUNT";
	}

	public static boolean isNeedReport() {
		boolean isError = PreferencesHelper.getInstance()
				.getBoolean("PREF_KEY_PURCHASE_REPORT_ERROR", false);
		int errorCount = PreferencesHelper.getInstance()
				.getInt("PREF_KEY_PURCHASE_REPORT_ERROR_COUNT", 0);
		// Example: with the flag true and a count of 4 this returns true; the fifth failure raises
		// the count to 5 and makes it return false until a success resets it.
		return isError && errorCount < 5;
	}

	public static void reportPurchase(Purchase purchase) {
		if (purchase == null) {
			return;
		}
		DebugLogger.i("BillingManager", "reportPurchase " + purchase.getOrderId());

		Map<String, Object> map = new HashMap<>();
		String originInfo = purchase.getOriginalJson();
		String signature = purchase.getSignature();
		// Returns before any network call and before touching the error preferences, so a purchase
		// lacking either field is never counted as a failure.
		if (TextUtils.isEmpty(originInfo) || TextUtils.isEmpty(signature)) {
			return;
		}

		map.put("INAPP_PURCHASE_DATA",
				Base64.encodeToString(purchase.getOriginalJson().getBytes(), Base64.DEFAULT));
		map.put("INAPP_DATA_SIGNATURE", purchase.getSignature());
		NetWorkUtils.getInstance().getEncryptService()
				.reportPurchase(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					PreferencesHelper.getInstance()
							.setBoolean("PREF_KEY_PURCHASE_REPORT_ERROR", false);
					PreferencesHelper.getInstance()
							.setInt("PREF_KEY_PURCHASE_REPORT_ERROR_COUNT", 0);
					DebugLogger.i("BillingManager", "reportPurchase success ");
				}, throwable -> {
					PreferencesHelper.getInstance()
							.setBoolean("PREF_KEY_PURCHASE_REPORT_ERROR", true);
					// Each failed attempt adds exactly one to the stored count, starting from 0
					// when the key is absent.
					int count = PreferencesHelper.getInstance()
							.getInt("PREF_KEY_PURCHASE_REPORT_ERROR_COUNT", 0);
					PreferencesHelper.getInstance()
							.setInt("PREF_KEY_PURCHASE_REPORT_ERROR_COUNT", ++count);
					DebugLogger.i("BillingManager", "reportPurchase error ");
				});
	}
}
