// Stand-in for AdMob's old SDK: the banner, a plain solid colour once loaded.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	/**
	 * Ignores the request and fetches nothing, unlike AdMob's view.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.rgb(255, 200, 0));
	}

	/** The stand-in holds no web view or refresh timer; it only drops its colour. */
	public void destroy() {
		setBackgroundColor(Color.TRANSPARENT);
	}
}
