package com.garterio.plankton;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.melmebex.common.Platform;
import com.melmebex.common.util.IabHelper;
import com.melmebex.common.util.IabResult;
import com.melmebex.common.util.Inventory;
import com.melmebex.common.util.Purchase;
import com.melmebex.common.util.SkuDetails;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.jodooo.open.sdk.Promotion;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Plankton extends Cocos2dxActivity {
	static {
        System.loadLibrary("cocos2dcpp");
	}

	AdView adView;
	InterstitialAd adInterstitial;
	AdRequest adRequest;
	View gameView = null;
	Chartboost chartBoost;
	
	boolean bWatingExit = false;
	boolean bInPurchase = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        // Ads, Chartboost and billing are set up before super.onCreate, since adView must already
        // exist when onCreateUserView places it in the layout.
        adRequest = new AdRequest();
        String admobid = "YOUR_ADMOB_PUBLISHER_ID";
        adView = new AdView( this, AdSize.SMART_BANNER, admobid );
        adView.loadAd( adRequest );
        
        adInterstitial = new InterstitialAd(this, admobid);
        adInterstitial.setAdListener(adListener);
    	adInterstitial.loadAd(adRequest);
    	
    	chartBoost = Chartboost.sharedChartboost();
    	
    	String appId = "YOUR_CHARTBOOST_APP_ID";
    	String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
    	chartBoost.onCreate(this, appId, appSignature, chartBoostDelegate);
    	chartBoost.setTimeout(5000);
    	
		Promotion.InitService(this, "YOUR_PROMOTION_APP_KEY");
		
		// -------------------------------------------------
		UMGameAgent.setDebugMode( true );
        UMGameAgent.init( this );
		// --------------------------------------------------
		
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// Setup is asynchronous. Until the inventory query returns, mAllPurchases stays null and
		// Price reports no server. A failed setup leaves mHelper null, which Buy and
		// onActivityResult check.
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.e("IAB", "Problem setting up in-app billing: " + result);
					mHelper.dispose();
					mHelper = null;
				}
				else
				{
					mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
						public void onQueryInventoryFinished(IabResult result, Inventory inv) {
							Log.d("IAB", "QueryInventoryAsync: " + result + ", purchase: " + inv);
							
							mAllPurchases = inv;
						}});
				}
			}
		});
        
    	// inst() returns null until this assignment.
    	Instance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateUserView(View gameView) {
    	LinearLayout layout = new LinearLayout(this);
    	layout.setOrientation( LinearLayout.VERTICAL );
    	// The banner gets a fixed height of 50 dp; the game view's weight of 1 gives it all
    	// remaining vertical space.
    	layout.addView( adView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, (int) (50 * getResources().getDisplayMetrics().density + 0.5f) ) );
    	layout.addView( gameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1) );
        return layout;
    }
    
    @Override
    public  Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView userGLView = new Cocos2dxGLSurfaceView(this);
        // RGB 5-6-5 color with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        userGLView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        gameView = userGLView;
        return userGLView;
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	adView.destroy();
    	adInterstitial.stopLoading();
    	
    	chartBoost.onDestroy(this);
    	
		// dispose purchase 
		if (mHelper != null) mHelper.dispose();
    }

    @Override
    public void onStart() {
        super.onStart();
        chartBoost.onStart(this);
        // Starts the Chartboost session, then asks for an interstitial; onResume asks again each
        // time the activity returns.
        chartBoost.startSession();
        chartBoost.showInterstitial();
    }

    @Override
    public void onStop() {
        super.onStop();
        chartBoost.onStop(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        chartBoost.showInterstitial();
        // -------------------------------------------------
    	UMGameAgent.onResume( this );
        // -------------------------------------------------
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	
        // -------------------------------------------------
    	UMGameAgent.onPause( this );
        // -------------------------------------------------
    }
    
    @Override 
    public void onBackPressed() {
    	// When Chartboost reports it handled the back press, the activity does not handle it too.
    	if (chartBoost.onBackPressed())
        return;
    	else
    		super.onBackPressed();
    }
    
    

	//------------------------------------------------------------------------------------------
	// The helper object
	IabHelper mHelper;
	Inventory mAllPurchases;
	
	/**
	 * Purchase flows use request code 10001, which the helper claims; after a failed setup mHelper
	 * is null and every result falls through to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d("IAB", "Consumption finished. Purchase: " + purchase + ", result: " + result);
		
			// Only a successful consume reports success to the game; a failed consume sends no
			// callback at all.
			if (result.isSuccess()) {
				Log.d("IAB", "Consumption successful. Provisioning.");
				
				Platform.onPurchaseCallback(purchase.getSku(), true);
				
				// -------------------------------------------------
				try {
					// Analytics failures, including a price string that parseInt rejects, are only
					// logged, so the purchase already reported above stands.
					SkuDetails details = mAllPurchases.getSkuDetails(purchase.getSku());
					
					UMGameAgent.pay(Integer.parseInt(details.getPrice()), details.getSku(), 1, 0.00, 0 ); 
					
				} catch(Exception ex) {
					Log.w("Account IAB State", ex.toString());
				}
				// -------------------------------------------------
			}
		
			Log.d("IAB", "End consumption flow.");
		}
	};
	
	//------------------------------------------------------------------------------------------
	//Chartboost
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {

    /*
     * Chartboost delegate methods
     *
     * Implement the delegate methods below to finely control Chartboost's behavior in your app
     *
     * Minimum recommended: shouldDisplayInterstitial() and shouldRequestInterstitial()
     */

    /*
     * shouldDisplayInterstitial()
     *
     * Passes in the location name that is going to be shown.
     *
     * Important : For the defaultLocation, the SDK will always recommend a display,
     * therefore do not use shouldDisplayInterstitial for capping on the defaultLocation.
     *
     */
    @Override
    public boolean shouldDisplayInterstitial(String location) {
        return true;
    }
    
    /*
     * shouldRequestInterstitialsInFirstSession()
     *
     * Return false to prevent an interstitial from displaying
     * when the user first opens the app.
     */
    @Override
    public boolean shouldRequestInterstitialsInFirstSession() {
        return true;
    }
    
    /*
     * didCacheInterstitial()
     *
     * Passes in the location name that has successfully been cached.
     */
    @Override
    public void didCacheInterstitial(String location) {
    }
    
    /*
     * didFailToLoadInterstitial()
     *
     * Passes in the location name that has failed to load.
     */
    @Override
    public void didFailToLoadInterstitial(String location) {
    }

    /*
     * didDismissInterstitial()
     *
     * Passes in the location name at the point where the user has dismissed the interstitial.
     */
    @Override
    public void didDismissInterstitial(String location) {
    	// Begin preparing for next interstitial as soon as previous one was dismissed.
    	chartBoost.cacheInterstitial(location);
    }
    
    /*
     * didCloseInterstitial()
     *
     * Passes in the location name at the point where the user has closed the interstitial.
     */
    @Override
    public void didCloseInterstitial(String location) {
    	Log.i("Chartboost", "INSTERSTITIAL '" + location + "' CLOSED");
    	// Only an exit requested through exit() ends the app here; other closed interstitials
    	// leave it running.
    	if (bWatingExit)
    	{
    		UMGameAgent.onKillProcess( Plankton.this );
    		Promotion.ExitApp(gameView);
    	}
    }

    /*
     * didClickInterstitial()
     *
     * Passes in the location name at the point where the user has clicked on the interstitial.
     */
    @Override
    public void didClickInterstitial(String location) {
    }

    /*
     * didShowInterstitial()
     *
     * Passes in the location name that is going to be shown.
     */
    @Override
    public void didShowInterstitial(String location) {
    }

    
    /*
     * More Apps Callbacks
     */

    /*
     * didFailToLoadMoreApps()
     *
     * This is called when the more apps page has failed to load for any reason
     */
    @Override
    public void didFailToLoadMoreApps() {
    
    }

    /*
     * didCacheMoreApps()
     *
     * This is called when the more apps page has received additional information from the server
     */
    @Override
    public void didCacheMoreApps() {

    }

    /*
     * shouldDisplayMoreApps()
     *
     * Return false to prevent the more apps page from displaying
     */
    @Override
    public boolean shouldDisplayMoreApps() {
        return true;
    }

    /*
     * didDismissMoreApps()
     *
     * This is called when the more apps page has been dismissed
     */
    @Override
    public void didDismissMoreApps() {

    }

    /*
     * didCloseMoreApps()
     *
     * This is called when the more apps page has been closed
     */
    @Override
    public void didCloseMoreApps() {

    }

    /*
     * didClickMoreApps()
     *
     * Passes in the location name that has been selected
     */
    @Override
    public void didClickMoreApps() {

    }

    /*
     * shouldRequestMoreApps()
     *
     * Return false to prevent the more apps page from requesting
     */
    @Override
    public boolean shouldRequestMoreApps() {
        return true;
    }

    /*
     * shouldDisplayLoadingViewForMoreApps()
     *
     * Return false to prevent the loading indicator from being displayed
     */
    @Override
    public boolean shouldDisplayLoadingViewForMoreApps() {
        return true;
    }

    /*
     * shouldRequestInterstitial()
     *
     * Passes in the location name that is going to be requested.
     *
     * Important : For the defaultLocation, the SDK will always recommend a display,
     * therefore do not use shouldRequestInterstitial for capping on the defaultLocation.
     */
    @Override
    public boolean shouldRequestInterstitial(String location) {
        return true;
    }
    };
    
    //---------------------------------------------------------------------------
	static Plankton Instance = null;
	
	public static Plankton inst() {
		return Instance;
	}
	
	public void exit()
	{
		// Set before the UI-thread work so that, when an interstitial is shown, closing it
		// finishes the exit in didCloseInterstitial.
		bWatingExit = true;
		runOnUiThread(new Runnable() { public void run() {
			// With no cached interstitial the app exits at once.
			if (Instance.chartBoost.hasCachedInterstitial()) {
	    		Instance.chartBoost.showInterstitial();
	    	}
	    	else
	    	{
				UMGameAgent.onKillProcess( Plankton.this );
	    		Promotion.ExitApp(gameView);
	    	}
		}});
	}

	public void ShowAdInterstitial() {
		runOnUiThread(new Runnable() { public void run() {
			// Does nothing when no interstitial is loaded; after showing one, the next load starts
			// so a later call has one ready.
			if (adInterstitial.isReady()) {
				adInterstitial.show();
				adInterstitial.loadAd(adRequest);
		    } 
		}});
	}

	public String Price(String productID)
	{
		// Callers receive these marker strings in place of a price: the first before the inventory
		// arrives or after failed setup, the second for a product id the inventory does not know.
		if (mAllPurchases == null) return "Unconnect Server";
		SkuDetails details = mAllPurchases.getSkuDetails(productID);
		if (details == null)
		{
			return "Invalid";
		}
		else
		{
			Log.i("IAB", "pid: " + productID + " cost " + details.getPrice());
			Log.i("IAB", "details = " + details);
			return details.getPrice();
		}
	}
	
	/**
	 * Always returns false; the outcome arrives later through Platform.onPurchaseCallback. While a
	 * flow is pending, further calls start nothing and send no callback.
	 */
	public boolean Buy(final String productID) {
		if (mHelper == null) {
			showMessage("Error: ", "Problem setting up in-app billing: Please make sure your area to support Google Play or restart the game to try again!");
			Platform.onPurchaseCallback(productID, false);
			return false;
		}
		
		if (!bInPurchase) {
			mHelper.launchPurchaseFlow(this, productID,
				10001, new IabHelper.OnIabPurchaseFinishedListener() {
					public void onIabPurchaseFinished(IabResult result, Purchase info) {
						Log.d("IAB", "Purchase finished: " + result + ", purchase: " + info);
						
						// Cleared before reporting, so the game may start another purchase from
						// its callback.
						bInPurchase = false;
						
						// A successful purchase is consumed before provisioning, so the product
						// can be bought again; success is reported only from
						// mConsumeFinishedListener.
						if (result.isFailure()) {
							Platform.onPurchaseCallback(productID, false);
						}
						else
							mHelper.consumeAsync(info, mConsumeFinishedListener);
					}
				});
			
			bInPurchase = true;
		}
		
		return false;
	}

	private void showMessage(final String error, final String msg) {
		runOnUiThread(new Runnable() { public void run() {
			new AlertDialog.Builder(Plankton.this)
			.setTitle(error)
			.setMessage(msg)
			.setPositiveButton("OK", null)
			.show();
		}});
	}
	
	private AdListener adListener=new AdListener(){

		@Override
		public void onDismissScreen(Ad ad) {
			
		}
		@Override
		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		}

		@Override
		public void onLeaveApplication(Ad ad) {
			
		}

		@Override
		public void onPresentScreen(Ad ad) {
		}

		@Override
		public void onReceiveAd(Ad ad) {
		}
	};
}
