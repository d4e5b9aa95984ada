/*
 * Parses the JSON once at construction and keeps the raw text for toString. A missing productId or
 * purchaseToken, or text that is not a JSON object, throws JSONException, which
 * IabHelper.handleActivityResult reports as a failed purchase.
 */
package com.melmebex.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the purchase screen returns it: JSON with the product id and the token that
 * consuming it needs.
 */
public class Purchase {
	String mSku;
	String mToken;
	String mOriginalJson;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		mOriginalJson = jsonPurchaseInfo;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.getString("productId");
		mToken = o.getString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}

	@Override
	public String toString() {
		return "PurchaseInfo: " + mOriginalJson;
	}
}
