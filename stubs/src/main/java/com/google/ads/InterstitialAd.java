// Stand-in for AdMob's old SDK: a full-screen ad, ready a turn of the main looper after loadAd.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean ready;

	private final Runnable loaded = new Runnable() { public void run() {
		ready = true;
		if (listener != null) listener.onReceiveAd(InterstitialAd.this);
	}};

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(loaded);
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Only tells the listener here, whereas AdMob's show opens a full-screen ad activity.
	 */
	public void show() {
		if (!ready) return;
		ready = false;
		if (listener != null) listener.onPresentScreen(this);
	}

	public void stopLoading() {
		handler.removeCallbacks(loaded);
	}
}
