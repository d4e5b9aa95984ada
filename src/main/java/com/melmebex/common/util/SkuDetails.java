/*
 * Holds a product id and its price as plain, unparsed text; IabHelper builds one per catalogue
 * entry, and Inventory keys them by getSku.
 */
package com.melmebex.common.util;

/**
 * A product on sale and its price, as the billing service lists it.
 */
public class SkuDetails {
	String mSku;
	String mPrice;

	public SkuDetails(String sku, String price) {
		mSku = sku;
		mPrice = price;
	}

	public String getSku() {
		return mSku;
	}

	public String getPrice() {
		return mPrice;
	}

	@Override
	public String toString() {
		return "SkuDetails: " + mSku + " " + mPrice;
	}
}
