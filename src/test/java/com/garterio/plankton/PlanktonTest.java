/*
 * Checks the Plankton activity under Robolectric. Each test launches it fresh, calls the static
 * Platform entry points as the native game would, and reads the effects from shadows: the
 * UMGameAgent log and the purchase callbacks that GameShadow records in place of native code.
 * Billing and ad results arrive on later looper turns, so tests call idle() before checking them.
 */
package com.garterio.plankton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.vending.billing.PurchaseActivity;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.melmebex.common.Platform;
import com.melmebex.common.util.IabHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlanktonTest.GameShadow.class)
public class PlanktonTest {
	/** Stands in for the game's native code, which receives the purchase callback. */
	@Implements(Platform.class)
	public static class GameShadow {
		static final List<String> callbacks = new ArrayList<String>();

		@Implementation
		protected static void onPurchaseCallback(String pid, boolean bResult) {
			// Stored as pid=result, so assertions compare the list's toString, for example
			// [gems=false].
			callbacks.add(pid + "=" + bResult);
		}
	}

	ActivityController<Plankton> controller;
	Plankton plankton;

	@Before
	public void launch() {
		// The list is static, so it is emptied before every launch.
		GameShadow.callbacks.clear();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garterio.plankton");
		// setup runs create, start, postCreate, resume and visible, so each test begins with
		// Plankton resumed.
		controller = Robolectric.buildActivity(Plankton.class, launch).setup();
		plankton = controller.get();
	}

	static void idle() {
		// Delivers whatever is due on the main looper, including posted listeners.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String umeng() {
		// Each line reads the call plus Arrays.toString of its arguments, so onPause gives onPause
		// [].
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMGameAgent"))
			lines.append(item.msg).append('\n');
		return lines.toString();
	}

	/** Plays Android's part: runs the purchase screen that Buy started and hands its answer back. */
	Intent purchaseScreen() {
		// Takes the record off the queue, so a later call sees only activities started after this
		// one.
		ShadowActivity.IntentForResult started = shadowOf(plankton).getNextStartedActivityForResult();
		assertEquals(10001, started.requestCode);
		return started.intent;
	}

	void answer(Intent screen, int resultCode, Intent data) {
		// Delivers the answer to Plankton's onActivityResult, then runs the posted purchase
		// listener.
		shadowOf(plankton).receiveResult(screen, resultCode, data);
		idle();
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void start() {
		assertTrue(plankton.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
		assertSame(plankton, Plankton.inst());
		// Holds what Cocos2dxActivity set as content: a LinearLayout with the banner first and the
		// game view second.
		ViewGroup content = plankton.findViewById(android.R.id.content);
		LinearLayout layout = (LinearLayout) content.getChildAt(0);
		assertSame(plankton.adView, layout.getChildAt(0));
		// The banner is 50 dp high: 100 pixels at xhdpi.
		assertEquals(100, plankton.adView.getLayoutParams().height);
		assertTrue(layout.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
		assertTrue(umeng().contains("init"));
	}

	@Test
	public void lifecycle() {
		// onStart caches Chartboost's interstitial, onResume shows it.
		assertFalse(plankton.chartBoost.hasCachedInterstitial());
		controller.pause();
		assertTrue(umeng().endsWith("onPause []\n"));
		controller.resume();
		assertTrue(umeng().endsWith("onResume []\n"));
		// Setup's onResume already showed the interstitial cached at onStart; this second onResume
		// finds none cached, so showInterstitial caches one instead.
		assertTrue(plankton.chartBoost.hasCachedInterstitial());

		// A purchase pending at destroy is dropped with the helper.
		Platform.buy("gems");
		purchaseScreen();
		controller.pause().stop().destroy();
		// If the flow were still pending, this cancelled result would be reported as gems=false
		// after idle.
		plankton.onActivityResult(10001, Activity.RESULT_CANCELED, null);
		idle();
		assertTrue(GameShadow.callbacks.isEmpty());
	}

	@Test
	public void backClosesShowingInterstitialThenLeaves() {
		// Setup left the interstitial showing, so this press only closes it.
		plankton.onBackPressed();
		assertFalse(plankton.isFinishing());
		// Closing re-caches the interstitial.
		assertTrue(plankton.chartBoost.hasCachedInterstitial());
		plankton.onBackPressed();
		assertTrue(plankton.isFinishing());
	}

	@Test
	public void exitWithoutCachedInterstitialFinishesAtOnce() {
		// Setup used up the cached interstitial, so exit has nothing to show and finishes.
		Platform.exit();
		assertTrue(plankton.isFinishing());
		assertTrue(umeng().contains("onKillProcess"));
	}

	@Test
	public void exitWithCachedInterstitialWaitsForItsClose() {
		// Closing the interstitial that is showing caches a new one, so the exit below shows it
		// and waits.
		plankton.onBackPressed();
		Platform.exit();
		assertFalse(plankton.isFinishing());
		plankton.onBackPressed();
		assertTrue(plankton.isFinishing());
	}

	@Test
	public void spotsShowsOneInterstitialPerLoadedAd() {
		final int[] shown = {0};
		plankton.adInterstitial.setAdListener(new AdListener() {
			public void onReceiveAd(Ad ad) {}
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {}
			public void onPresentScreen(Ad ad) { shown[0]++; }
			public void onDismissScreen(Ad ad) {}
			public void onLeaveApplication(Ad ad) {}
		});
		Platform.spots();
		// show clears ready, so this call presents nothing; ready comes back only when a posted
		// load runs.
		Platform.spots();
		assertEquals(1, shown[0]);
		idle();
		Platform.spots();
		assertEquals(2, shown[0]);
	}

	@Test
	public void price() {
		assertEquals("3", Platform.getPurchasePrice("gems"));
		assertEquals("Invalid", Platform.getPurchasePrice("castle"));
		// Without the inventory, any product gets this message instead of a price or Invalid.
		plankton.mAllPurchases = null;
		assertEquals("Unconnect Server", Platform.getPurchasePrice("gems"));
	}

	@Test
	public void unpaidPurchaseReportsFalse() {
		assertFalse(Platform.buy("gems"));
		Intent screen = purchaseScreen();
		// A second buy while one is pending starts nothing.
		Platform.buy("coins");
		assertNull(shadowOf(plankton).getNextStartedActivityForResult());

		// The screen cancels in onCreate, so the answer is RESULT_CANCELED with no intent.
		Activity store = Robolectric.buildActivity(PurchaseActivity.class, screen).setup().get();
		answer(screen, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
		assertEquals("[gems=false]", GameShadow.callbacks.toString());
	}

	@Test
	public void paidPurchaseIsConsumedThenReported() {
		Platform.buy("gems");
		Intent screen = purchaseScreen();
		// Another request code is not the helper's.
		assertFalse(plankton.mHelper.handleActivityResult(7, Activity.RESULT_OK, null));
		// nanoTime keeps the token new, since consumePurchase accepts each token only once for the
		// whole test run.
		answer(screen, Activity.RESULT_OK, new Intent().putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA,
				"{\"productId\":\"gems\",\"purchaseToken\":\"token-" + System.nanoTime() + "\"}"));
		assertEquals("[gems=true]", GameShadow.callbacks.toString());
		// Arrays.toString prints the double arguments as 3.0 and 0.0.
		assertTrue(umeng().contains("pay [3.0, gems, 1, 0.0, 0]"));
	}

	@Test
	public void purchaseOfProductNotOnSaleReportsFalse() {
		Platform.buy("castle");
		// The not-on-sale failure is posted, so the callback appears only after idle.
		idle();
		assertNull(shadowOf(plankton).getNextStartedActivityForResult());
		assertEquals("[castle=false]", GameShadow.callbacks.toString());
		// The failed flow leaves the next purchase free to start.
		Platform.buy("gems");
		purchaseScreen();
	}

	@Test
	public void purchaseWithoutBillingShowsDialog() {
		// Without a helper, buy reports false at once, with no idle needed, and shows a dialog.
		plankton.mHelper = null;
		Platform.buy("gems");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("[gems=false]", GameShadow.callbacks.toString());
	}

	@Test
	public void event() {
		// A null label picks the one-argument overload, so only the id is logged.
		Platform.logEvent("share", null);
		Platform.logEvent("share", "facebook");
		assertTrue(umeng().endsWith("onEvent [share]\nonEvent [share, facebook]\n"));
	}

	@Test
	public void timedEvent() {
		// Mode 0 begins; modes 1 and 2 both end, each with or without the label.
		Platform.logTimeEvent("dive", null, 0);
		Platform.logTimeEvent("dive", "deep", 0);
		Platform.logTimeEvent("dive", null, 1);
		Platform.logTimeEvent("dive", "deep", 2);
		assertTrue(umeng().endsWith("onEventBegin [dive]\nonEventBegin [dive, deep]\nonEventEnd [dive]\nonEventEnd [dive, deep]\n"));
	}

	@Test
	public void level() {
		Platform.logLevelEvent("reef", 0);
		Platform.logLevelEvent("reef", 1);
		Platform.logLevelEvent("reef", 2);
		assertTrue(umeng().endsWith("startLevel [reef]\nfinishLevel [reef]\nfailLevel [reef]\n"));
	}
}
