// Stand-in for Google Play's in-app billing service: a small catalogue of products on sale, the
// purchase screen for them, and consuming a purchase's token once. It signs nothing.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BillingService {
	public static final int RESULT_OK = 0;
	public static final int RESULT_ITEM_NOT_OWNED = 8;

	private static final Map<String, String> CATALOGUE = new LinkedHashMap<String, String>();
	private static final Set<String> consumed = new HashSet<String>();
	static {
		CATALOGUE.put("coins", "1");
		CATALOGUE.put("gems", "3");
		CATALOGUE.put("noads", "2");
	}

	/** Product id to whole-number price, for each product on sale. */
	public static Map<String, String> getSkuDetails() {
		return Collections.unmodifiableMap(CATALOGUE);
	}

	/** The purchase screen for a product on sale; null for another product. */
	public static Intent getBuyIntent(Context context, String sku) {
		if (!CATALOGUE.containsKey(sku)) return null;
		return new Intent(context, PurchaseActivity.class).putExtra("productId", sku);
	}

	public static int consumePurchase(String purchaseToken) {
		return purchaseToken != null && consumed.add(purchaseToken) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}
}
