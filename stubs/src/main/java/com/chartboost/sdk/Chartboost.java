// Stand-in for the Chartboost SDK: one interstitial at location "Default", cached, shown and closed
// in process; the session calls do nothing.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	private static final String DEFAULT = "Default";
	private static Chartboost shared;
	private ChartboostDelegate delegate;
	private boolean cached, showing;

	public static Chartboost sharedChartboost() {
		if (shared == null) shared = new Chartboost();
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.delegate = delegate;
		cached = showing = false;
	}

	public void setTimeout(int timeout) {}
	public void onStart(Activity activity) {}
	public void onStop(Activity activity) {}
	public void onDestroy(Activity activity) {}
	public void startSession() {}

	/**
	 * Unlike Chartboost's SDK, which fetches and then shows, this only caches when nothing is
	 * cached and never asks shouldDisplayInterstitial.
	 */
	public void showInterstitial() {
		if (!cached) {
			cacheInterstitial(DEFAULT);
			return;
		}
		cached = false;
		showing = true;
		delegate.didShowInterstitial(DEFAULT);
	}

	public void cacheInterstitial(String location) {
		cached = true;
		delegate.didCacheInterstitial(location);
	}

	public boolean hasCachedInterstitial() {
		return cached;
	}

	public boolean onBackPressed() {
		if (!showing) return false;
		showing = false;
		delegate.didDismissInterstitial(DEFAULT);
		delegate.didCloseInterstitial(DEFAULT);
		return true;
	}
}
