/*
 * Runs in-app purchases against BillingService: it lists products with their prices, starts the
 * purchase screen, reads the screen's answer into a Purchase, and consumes that purchase's token.
 * The activity that owns the helper must pass each onActivityResult to handleActivityResult, which
 * ends a purchase flow. Only one flow is tracked, in mRequestCode and mPurchaseListener, and
 * launching another overwrites both.
 */
package com.melmebex.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.BillingService;

import org.json.JSONException;

import java.util.Map;

/**
 * Talks to the in-app billing service. Every listener is called on a later turn of the main looper,
 * never from inside the call that started the operation.
 */
public class IabHelper {
	/**
	 * consumeAsync passes consumePurchase's code straight to IabResult, and isSuccess tests only
	 * this value.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	// The purchase screen's answer carries the purchase as JSON under this extra.
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// Kept as given; the service signs nothing, so no signature is checked.
	String mSignatureBase64;
	Handler mHandler = new Handler(Looper.getMainLooper());

	// The pending purchase flow, if any.
	int mRequestCode;
	/**
	 * Non-null only while a started purchase screen waits for its result.
	 */
	OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Activity ctx, String base64PublicKey) {
		mSignatureBase64 = base64PublicKey;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		// The service runs in process: there is nothing to bind.
		mHandler.post(new Runnable() { public void run() {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
		}});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		// Reads the catalogue when the Runnable runs and maps each product id to its price: gems
		// to 3 gives a SkuDetails whose getPrice is 3.
		mHandler.post(new Runnable() { public void run() {
			Inventory inv = new Inventory();
			for (Map.Entry<String, String> e : BillingService.getSkuDetails().entrySet())
				inv.addSkuDetails(new SkuDetails(e.getKey(), e.getValue()));
			listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
		}});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		Intent buyIntent = BillingService.getBuyIntent(act, sku);
		// Reported as code 4, and the pending flow's fields stay as they were.
		if (buyIntent == null) {
			purchaseFinished(listener, new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, "Item not on sale: " + sku), null);
			return;
		}
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		act.startActivityForResult(buyIntent, requestCode);
	}

	/** Claims only the pending purchase flow's request code. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Other codes leave the state alone, so the caller can handle them: 7 while 10001 is
		// pending returns false.
		if (mPurchaseListener == null || requestCode != mRequestCode) return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before reporting, so a second result with the same code returns false.
		mPurchaseListener = null;

		String purchaseData = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		// Missing data, a missing extra and any non-OK result code, including the purchase
		// screen's RESULT_CANCELED, all count as code 1.
		if (resultCode != Activity.RESULT_OK || purchaseData == null) {
			purchaseFinished(listener, new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not paid."), null);
			return true;
		}
		try {
			purchaseFinished(listener, new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(purchaseData));
		} catch (JSONException e) {
			// Purchase throws when productId or purchaseToken is missing, and this reports that as
			// code 6.
			purchaseFinished(listener, new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Bad purchase data: " + purchaseData), null);
		}
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		mHandler.post(new Runnable() { public void run() {
			// Any non-zero answer, such as 8 for a token already consumed, becomes a failed
			// IabResult with that code.
			int response = BillingService.consumePurchase(purchase.getToken());
			listener.onConsumeFinished(purchase, new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
					? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku()));
		}});
	}

	/** Drops the pending flow and every listener not yet called. */
	public void dispose() {
		mPurchaseListener = null;
		// A consume still in the queue is dropped before it calls BillingService, not only its
		// listener.
		mHandler.removeCallbacksAndMessages(null);
	}

	void purchaseFinished(final OnIabPurchaseFinishedListener listener, final IabResult result, final Purchase info) {
		// Every purchase outcome goes through here, so none reaches the listener during the call
		// that caused it.
		mHandler.post(new Runnable() { public void run() {
			listener.onIabPurchaseFinished(result, info);
		}});
	}
}
