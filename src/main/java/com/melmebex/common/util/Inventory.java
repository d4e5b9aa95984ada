/*
 * Built by IabHelper.queryInventoryAsync, which adds one SkuDetails per listed product; a later
 * add with the same product id replaces the earlier one.
 */
package com.melmebex.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The details of each product on sale, by product id.
 */
public class Inventory {
	Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();

	/** Null for a product that is not on sale. */
	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	void addSkuDetails(SkuDetails details) {
		mSkuMap.put(details.getSku(), details);
	}
}
