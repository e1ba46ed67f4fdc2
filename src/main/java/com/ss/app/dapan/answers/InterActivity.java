/*
 * Shows a full-screen promotion for one app or game, described by the PACKAGE, IMAGE, TYPE and
 * DEVELOPER extras of the starting intent. Each of the three clickable views (close, OK and the
 * image) adds the package to the ignored-apps list in PrefStore and leaves the screen. OK and the
 * image also open that package in the store. TYPE 0 selects the app wording, and any other value
 * selects the game wording.
 */
package com.ss.app.dapan.answers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.ss.app.dapan.dhbc.pro.R;
import com.ssa.lib.LibConstants;
import com.ssa.lib.PrefStore;
import com.ssa.lib.StoreLinks;
import com.ssa.lib.model.AppInfo;

public class InterActivity extends Activity {

	/**
	 * Built from the intent extras; a missing TYPE reads as 0 and a missing DEVELOPER as null.
	 */
	AppInfo appInfo;
	PrefStore preferences;
	String ignoredApps;
	TextView titleText;
	TextView developerText;
	TextView addictiveText;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.ads_inter);

		addictiveText = (TextView) this.findViewById(R.id.textViewadictive);
		titleText = (TextView) this.findViewById(R.id.textViewTitle);
		developerText = (TextView) this.findViewById(R.id.textViewDeveloper);

		Intent intent = this.getIntent();

		if (intent != null) {

			appInfo = new AppInfo();

			appInfo.packageName = intent.getStringExtra("PACKAGE");
			appInfo.imageUrl = intent.getStringExtra("IMAGE");
			appInfo.type = intent.getIntExtra("TYPE", 0);
			appInfo.developer = intent.getStringExtra("DEVELOPER");

			if (appInfo.type == 0) {
				addictiveText.setText("The New Addictive App!");
				titleText.setText("APP OF THE DAY");
			} else {
				titleText.setText ("GAME OF THE DAY");
				addictiveText.setText("The New Addictive Game!");
			}

			// Without a developer name, the line falls back to a generic phrase.
			if (appInfo.developer == null) {
				developerText.setText("FROM THE DEVELOPER OF GAME");
			} else {
				developerText.setText("FROM THE DEVELOPER OF "
						+ appInfo.developer);
			}

		} else {
			onBackPressed();
		}

		preferences = new PrefStore(this);
		// ignoredApps is a comma-separated list, and each append adds a leading comma, giving for
		// example ",pkg.a,pkg.b". Membership is tested on whole names between commas.
		ignoredApps = preferences.getString(LibConstants.PREF_IGNORED_APPS, "");

		AQuery imageLoader = new AQuery(this);

		View closeView = findViewById(R.id.dialog_ads_confim_close);
		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ignoredApps == null) {
					ignoredApps = "";
				}

				// Appending a comma to the list lets the last entry match as well. With ",pkg.a",
				// the test looks in ",pkg.a," for ",pkg.a," and finds it, while "pkg" alone would
				// need ",pkg," and is not found. The preference is written only when the name is
				// new, so repeat clicks leave it unchanged.
				if ((ignoredApps + ",").contains("," + appInfo.packageName + ",") == false) {
					ignoredApps = ignoredApps + "," + appInfo.packageName;
					preferences.putString(LibConstants.PREF_IGNORED_APPS,
							ignoredApps);
				}

				Logger.logDebug("Ignore App: " + appInfo.packageName);
				Logger.logDebug("Never show InterAds for app " + ignoredApps);

				InterActivity.this.onBackPressed();
			}
		});

		View okView = findViewById(R.id.dialog_ads_confim_oke);

		okView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ignoredApps == null) {
					ignoredApps = "";
				}

				// Same recording as the close button. The store is opened after onBackPressed,
				// through the application context, because this activity is leaving the screen.
				if ((ignoredApps + ",").contains("," + appInfo.packageName + ",") == false) {
					ignoredApps = ignoredApps + "," + appInfo.packageName;
					preferences.putString(LibConstants.PREF_IGNORED_APPS,
							ignoredApps);
				}

				Logger.logDebug("Ignore App: " + appInfo.packageName);
				Logger.logDebug("Never show InterAds for app " + ignoredApps);

				InterActivity.this.onBackPressed();

				try {
					if (appInfo != null) {
						StoreLinks.openStore(getApplicationContext(), appInfo.packageName);

					} else {
						StoreLinks.showMoreApps(getApplicationContext());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		ImageView imageView = (ImageView) findViewById(R.id.imageViewAdsImage);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ignoredApps == null) {
					ignoredApps = "";
				}

				if ((ignoredApps + ",").contains("," + appInfo.packageName + ",") == false) {
					ignoredApps = ignoredApps + "," + appInfo.packageName;
					preferences.putString(LibConstants.PREF_IGNORED_APPS,
							ignoredApps);
				}

				Logger.logDebug("Ignore App: " + appInfo.packageName);
				Logger.logDebug("Never show InterAds for app " + ignoredApps);

				InterActivity.this.onBackPressed();

				try {
					if (appInfo != null) {
						StoreLinks.openStore(getApplicationContext(), appInfo.packageName);

					} else {
						StoreLinks.showMoreApps(getApplicationContext());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Loads the promo image from imageUrl, skipping the memory cache but keeping a file cache,
		// scaled toward a width of 480 pixels.
		imageLoader.id(imageView).image(appInfo.imageUrl, false, true, 480, -1);

	}

	/**
	 * Returns true without inflating anything, so the options menu stays empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
