/*
 * Static bridge that forwards exit, interstitial, price and purchase requests to the Plankton
 * activity returned by inst(), and analytics events to UMGameAgent; every call needs that
 * instance, which Plankton sets during onCreate.
 */
package com.melmebex.common;

import com.umeng.analytics.game.UMGameAgent;
import com.garterio.plankton.Plankton;

public class Platform {
	public static void exit() {
		Plankton.inst().exit();
	}
	
	public static void spots() {
		Plankton.inst().ShowAdInterstitial();
	}
	public static String getPurchasePrice(String pid)
	{
		return Plankton.inst().Price(pid);
	}
	
	public static boolean buy(String pid) {
		// Plankton.Buy always returns false, so the purchase outcome arrives later through
		// onPurchaseCallback.
		return Plankton.inst().Buy(pid);
	}
	
	/**
	 * Implemented natively; Plankton calls it with false on failure and true after successful
	 * consumption.
	 */
	public static native void onPurchaseCallback(String pid, boolean bResult);
	
	public static void logEvent(String eventId, String label)
	{
		if (label == null)
			UMGameAgent.onEvent(Plankton.inst(), eventId);
		else
			UMGameAgent.onEvent(Plankton.inst(), eventId, label);
	}
	
	public static void logTimeEvent(String eventId, String label, int type)
	{
		// Type 0 begins the timed event; any other value ends it.
		if (type == 0)
		{
			if (label == null)
				UMGameAgent.onEventBegin(Plankton.inst(), eventId);
			else
				UMGameAgent.onEventBegin(Plankton.inst(), eventId, label);
		}
		else
		{
			if (label == null)
				UMGameAgent.onEventEnd(Plankton.inst(), eventId);
			else
				UMGameAgent.onEventEnd(Plankton.inst(), eventId, label);
		}
	}
	
	public static void logLevelEvent(String eventId, int type) {
		// For example, type 2 or -1 records a failed level.
		switch (type) {
		case 0:
			UMGameAgent.startLevel(eventId);
			break;
		case 1:
			UMGameAgent.finishLevel(eventId);
			break;
		default:
			UMGameAgent.failLevel(eventId);
			break;
		}
	}
}
