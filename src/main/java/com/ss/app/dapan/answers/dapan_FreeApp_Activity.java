/*
 * Screen of promoted apps configured by intent extras. onCreate reads the extras, loads the saved
 * app list or fetches one, puts apps whose appType equals the requested type first, drops apps
 * already installed and shows the rest in a grid. With no apps available it calls onBackPressed at
 * once, and exitOnBack chooses between sending the user to the home screen and normal back
 * handling.
 */
package com.ss.app.dapan.answers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.ss.app.dapan.dhbc.pro.R;
import com.ssa.lib.AppListLoader;
import com.ssa.lib.DeviceApps;
import com.ssa.lib.StoreLinks;
import com.ssa.lib.adapter.FreeAppAdapter;
import com.ssa.lib.model.AppItem;
import com.ssa.lib.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class dapan_FreeApp_Activity extends Activity {
	/**
	 * Extra keys; the three flags are read as ints defaulting to 0 and the type as a string.
	 */
	public static String exitOnBackExtra = "exitOnBack";
	public static String showAdmobExtra = "showAdmob";
	public static String showStarappAdsExtra = "showStarappAds";
	public static String appTypeExtra = "BK_APPType";

	int exitOnBack;
	int showAdmob;
	int showStarappAds;
	Context activityContext;
	FreeAppAdapter appGridAdapter;
	private static List<AppItem> appList;
	private static List<AppItem> filteredAppList;
	/**
	 * "-1" means all types; onCreate replaces it with the intent value, which is null when that
	 * extra is absent.
	 */
	String appType = "-1"; // All
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Intent i = getIntent();
			exitOnBack = i.getIntExtra(exitOnBackExtra, 0);
			showAdmob = i.getIntExtra(showAdmobExtra, 0);
			showStarappAds = i.getIntExtra(showStarappAdsExtra, 0);
			appType = i.getStringExtra(appTypeExtra);
		} catch (Exception e) {
			System.out.println(e);
		}
		setContentView(R.layout.activity_ads_1_);

		activityContext = this;
		
		appList = AppListLoader.getSavedApps(activityContext);
		if (appList == null || appList.size() == 0) {

			appList = AppListLoader.fetchApps(activityContext);
		}

		if (appList != null && appList.size() != 0) {
			// filter
			
			String curFilterType = this.appType;
			List<AppItem> fullList =appList;
			
			List<AppItem> newList = new ArrayList<AppItem>();

			// A null type takes the else branch, where equalsIgnoreCase(null) is false for every
			// app, so all go to temp and the order is unchanged.
			if (curFilterType != null && curFilterType.equalsIgnoreCase("-1")) // Get
																				// all
																				// app
																				// type
			{
				for (int i = 0; i < fullList.size(); i++) {
					newList.add(fullList.get(i));
				}
			} else {
				// app of current category come first
				List<AppItem> temp = new ArrayList<AppItem>();
				// Stable partition: types [B, A, B] with filter A give [A, B, B], keeping relative
				// order inside each group.
				for (int i = 0; i < fullList.size(); i++) {
					if (fullList.get(i).appType
							.equalsIgnoreCase(curFilterType)) // select apps
																// with current
																// type
					{
						newList.add(fullList.get(i));
					} else {
						temp.add(fullList.get(i));
					}
				}
				// other apps follows
				newList.addAll(temp);
			}
			
			// remove installed apps
			filteredAppList = newList;
			// Edits the list in place with the same routine as the right menu.
			removeInstalledApps(filteredAppList);

			// show app list
			appGridAdapter = new FreeAppAdapter(activityContext,
					filteredAppList);
			GridView grid = (GridView) findViewById(R.id.grid);
			grid.setAdapter(appGridAdapter);

		} else {
			// onCreate keeps running after this, so the click listeners below are still wired.
			onBackPressed();
		}

		findViewById(R.id.nav_freeapp_rate_l).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StoreLinks.openStore(getApplicationContext(),
								getPackageName());
					}
				});
		findViewById(R.id.nav_freeapp_rate_r).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StoreLinks.openStore(getApplicationContext(),
								getPackageName());
					}
				});
		
	}
	
	/**
	 * For each installed package, removes app entries whose package name matches ignoring case, in
	 * place; does nothing if either list is null or empty.
	 */
	private static void removeInstalledApps(List<AppItem> appList) {

		List<AppInfo> installedAppList = DeviceApps.getInstalledApps();

		if (appList != null && appList.size() > 0
				&& installedAppList != null
				&& installedAppList.size() > 0) {
			for (int j = 0; j < (installedAppList.size()); j++) {

				for (int i = 0; i < appList.size(); i++) {
					// remove the apps are already installed
					if (appList.get(i).packageName
							.equalsIgnoreCase(installedAppList.get(j).packageName)) {
						appList.remove(i);

						if (i > 0)
							i--;
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {

		// With exitOnBack 0, the default, the home screen is launched as a new task and this
		// activity finishes instead of returning to the previous screen.
		if (exitOnBack == 0) {

			
			Log.i("", "exit self ads");
			Intent setIntent = new Intent(Intent.ACTION_MAIN);
			setIntent.addCategory(Intent.CATEGORY_HOME);
			setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(setIntent);
			finish();

			
		} else
		{
			// Any exception from the default back handling falls back to finish.
			try {
				super.onBackPressed();
			} catch (Exception ex) {
				finish();
			}
		}
	}

}
