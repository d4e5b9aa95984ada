// Stand-in for UMeng game analytics: each call writes one line to the log under the tag UMGameAgent.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;
import java.util.Arrays;

/**
 * Nothing is kept or sent anywhere here, unlike UMeng's SDK, which collects these events for
 * upload.
 */
public class UMGameAgent {
	private static void log(String call, Object... args) {
		Log.i("UMGameAgent", call + " " + Arrays.toString(args));
	}

	/**
	 * The flag is only logged here and turns no debug output on or off.
	 */
	public static void setDebugMode(boolean debug) { log("setDebugMode", debug); }
	public static void init(Context context) { log("init"); }
	public static void onResume(Context context) { log("onResume"); }
	public static void onPause(Context context) { log("onPause"); }
	public static void onKillProcess(Context context) { log("onKillProcess"); }
	public static void onEvent(Context context, String eventId) { log("onEvent", eventId); }
	public static void onEvent(Context context, String eventId, String label) { log("onEvent", eventId, label); }
	public static void onEventBegin(Context context, String eventId) { log("onEventBegin", eventId); }
	public static void onEventBegin(Context context, String eventId, String label) { log("onEventBegin", eventId, label); }
	public static void onEventEnd(Context context, String eventId) { log("onEventEnd", eventId); }
	public static void onEventEnd(Context context, String eventId, String label) { log("onEventEnd", eventId, label); }
	public static void startLevel(String level) { log("startLevel", level); }
	public static void finishLevel(String level) { log("finishLevel", level); }
	public static void failLevel(String level) { log("failLevel", level); }

	public static void pay(double money, String item, int number, double price, int source) {
		log("pay", money, item, number, price, source);
	}
}
