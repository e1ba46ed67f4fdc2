package com.ss.app.dapan.answers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ss.app.dapan.dhbc.pro.R;
import com.ssa.lib.ExitDialog;
import com.ssa.lib.StoreLinks;

/**
 * Main menu screen with a share and rate menu. It loads an interstitial when Play Services is
 * available.
 */
public class dapanActivity extends SherlockFragmentActivity {
	InterstitialAd interstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//HIDE STATUS BAR
		setContentView(R.layout.activity_main);
		// Static, so it keeps pointing at the latest instance and is used by the rate menu action.
		appContext = dapanActivity.this;
		
		    //get data from database
	        dataHelper = DatabaseHelper.getInstance(this);
	        
			//PLAY AD MON HINH
			try {
	            // The interstitial is created only when Play Services reports SUCCESS. Otherwise
	            // interstitialAd stays null and onResume skips it.
	            if ((GooglePlayServicesUtil.isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS))
	            {
	                interstitialAd = new InterstitialAd(this);
	                interstitialAd.setAdUnitId(AppConfig.bannerAdUnitId);
	                AdRequest interstitialRequest = new AdRequest.Builder().build();
	                // Begin loading your interstitial.
	                 interstitialAd.loadAd(interstitialRequest);
	            }
	           }
	       catch (Exception e) {
	          e.printStackTrace();
	        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item clicks
		switch (item.getItemId()) {

	    case R.id.action_share:
	    	try {
	              Intent shareIntent = new Intent(Intent.ACTION_SEND);
	              shareIntent.setType("text/plain");
	              // Add data to the intent, the receiving app will decide what to do with it.
	              shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.action_share));
	              String strMessage = "\n" + this.getString(R.string.message_rate) + "\n\n";
	              // The shared link uses a fixed package id, unlike Loading, which uses
	              // getPackageName().
	              shareIntent.putExtra(Intent.EXTRA_TEXT, strMessage+"https://play.google.com/store/apps/details?id=com.ss.app.dapan.dhbc");
	              startActivity(Intent.createChooser(shareIntent, this.getString(R.string.share_via)));
	          } catch (Exception ex) {
	              ex.toString();
	          }
	    	return true;
	    // No return here: after opening the store, control falls into default and returns the
	    // super result.
	    case R.id.action_rate:
	          StoreLinks.openStore(appContext,appContext.getPackageName());
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/*************************** COMMON ACTIVITY VARIABLES ***************************/

	/** The app context. */
	static Context appContext; 
	
	/** The data helper. */
	public static DatabaseHelper dataHelper;
	
	/*************************** INTERNAL METHODS **************************************/
	
	@Override
	public void onBackPressed() {
		// No super call, so back only shows ExitDialog and never finishes the activity by itself.
		ExitDialog.show(this, getResources().getString(R.string.title_exitApp),
				getResources().getString(R.string.msg_exit));
	}
	
	@Override
	protected void onResume() {
	    // Runs before super.onResume. When an ad is loaded, it is shown and a new request is started,
	    // so the next resume has a fresh ad.
	    if (interstitialAd != null && interstitialAd.isLoaded()) {
	         interstitialAd.show();
			// Create ad request.
	         AdRequest adRequest = new AdRequest.Builder().build();
			// Begin loading your interstitial.
	         interstitialAd.loadAd(adRequest);
        }
	    super.onResume();
	}
	
}
