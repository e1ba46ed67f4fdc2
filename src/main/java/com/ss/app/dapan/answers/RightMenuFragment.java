/*
 * Side menu fragment with buttons for store links, sharing, feedback and an about dialog, plus a
 * grid of promoted apps and one highlighted app of the day. The app list comes from
 * AppListLoader's saved copy, or from fetchApps when none is saved, in which case reloadPending
 * makes onResume retry the saved copy and rebuild the grid. Apps whose package is installed on the
 * device are removed before display. showAppOfDay prefers the featured list, falls back to a
 * random menu app and hides its section when neither list yields a pick.
 */
package com.ss.app.dapan.answers;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.androidquery.AQuery;
import com.ss.app.dapan.dhbc.pro.R;
import com.ssa.lib.AppListLoader;
import com.ssa.lib.DeviceApps;
import com.ssa.lib.LibConfig;
import com.ssa.lib.MoreAppsClickListener;
import com.ssa.lib.SendEmailClickListener;
import com.ssa.lib.StoreLinks;
import com.ssa.lib.adapter.FreeAppAdapter;
import com.ssa.lib.model.AppItem;
import com.ssa.lib.model.AppInfo;

import java.util.List;
import java.util.Random;

public final class RightMenuFragment extends SherlockFragment {

	View rootView;
	/**
	 * Null until showAppOfDay picks one; the image click handler reads its packageName.
	 */
	AppItem appOfDay = null;
	RelativeLayout appOfDayLayout;
	ImageView appOfDayImage;
	FreeAppAdapter appAdapter;
	/**
	 * Static, so these lists are shared by every instance of the fragment.
	 */
	private static List<AppItem> featuredApps;
	private static List<AppItem> rightMenuApps;
	
	/**
	 * Set after falling back to fetchApps, telling onResume to reload the saved list once it
	 * exists.
	 */
	Boolean reloadPending = false;	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout root's params are not resolved against the
		// container.
		rootView = inflater.inflate(R.layout.menu_frame_right, null);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		rootView.findViewById(R.id.imageButtonRightMenuGift).setOnClickListener(
				new View.OnClickListener() {
				

			@Override
			public void onClick(View v) {
				StoreLinks.showMoreApps(getActivity());
							}
		});
		rootView.findViewById(R.id.imageButtonRightMenuFeedback).setOnClickListener(
				new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				StoreLinks.sendFeedback(getActivity(), "");
			}
		});

		rootView.findViewById(R.id.imageButtonRightMenuRate).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StoreLinks.openStore(getActivity(), getActivity().getApplicationInfo().packageName);
					}

				});
		rootView.findViewById(R.id.imageButtonRightMenuShare).setOnClickListener(
				new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StoreLinks.shareApp(getActivity());
			}
		});
		rootView.findViewById(R.id.imageButtonRightMenuAbout).setOnClickListener(
				new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Context activity = getActivity();
				StoreLinks.currentContext = activity;
				// about dialog with app name, version and icon
				Dialog dialog = new Dialog(activity, com.ssa.res.R.style.DialogSlideAnim);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(com.ssa.res.R.layout.popup_about);
				dialog.findViewById(com.ssa.res.R.id.dialog_aout_confim_send_email)
						.setOnClickListener(new SendEmailClickListener(dialog, ""));
				dialog.findViewById(com.ssa.res.R.id.dialog_about_confim_more_app)
						.setOnClickListener(new MoreAppsClickListener(dialog));
				dialog.findViewById(com.ssa.res.R.id.dialog_about_confim_oke)
						.setOnClickListener(new DismissDialogListener(dialog));
				TextView aboutText = (TextView) dialog.findViewById(com.ssa.res.R.id.textViewAboutApp);
				ImageView aboutIcon = (ImageView) dialog.findViewById(com.ssa.res.R.id.imageViewAboutIcon);
				TextView aboutTitle = (TextView) dialog.findViewById(com.ssa.res.R.id.AboutTitle);
				// Stays empty if the package lookup fails; on success a label "Quiz" with version
				// "1.0" gives "Quiz (1.0)".
				String title = "";
				try {
					PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
					title = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
					title = title + " (" + packageInfo.versionName + ")";
					aboutIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(activity.getPackageManager()));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				aboutText.setText("Developed by VietNam Developer\n\nTo contact me, Please send email.");
				aboutTitle.setText(title);
				dialog.show();
			}
		});

		rootView.findViewById(R.id.imageButtonRightMenuStore).setOnClickListener(
				new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StoreLinks.showMoreApps(getActivity());
			}
		});

		appOfDayImage = (ImageView) rootView.findViewById(R.id.imageViewAppOfDay);

		appOfDayImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StoreLinks.openStore(getActivity(), appOfDay.packageName);
			}
		});

		GridView grid = (GridView) rootView
				.findViewById(R.id.gridViewMenuRightAppList);

		// Saved list first; a fresh fetch is used only when nothing is saved.
		rightMenuApps = AppListLoader.getSavedApps(getActivity());
		if(rightMenuApps == null || rightMenuApps.size() == 0)
		{
			rightMenuApps = AppListLoader.fetchApps(getActivity());
			reloadPending = true;
		}
		
		
		
		// With no apps the grid is hidden, but showAppOfDay still runs and may show a featured
		// app.
		if(rightMenuApps.size() == 0)
		{
			grid.setVisibility(View.GONE);
		}
		else{
			
			// Filters the static list in place before the adapter receives it.
			removeInstalledApps(rightMenuApps);
			appAdapter = new FreeAppAdapter(getActivity(), rightMenuApps);
			grid.setAdapter(appAdapter);
	
			grid.setVisibility(View.VISIBLE);
			
		}
		
		showAppOfDay();
	}

	/**
	 * For each installed package, scans the app list and removes entries whose package name
	 * matches ignoring case, editing the list in place. Returns without change when either list is
	 * null or empty.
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
	public void onResume()
	{
		super.onResume();
		// Runs only after a fetch fallback; once a non-empty saved list appears, the grid is
		// rebuilt, the flag cleared and a new app of the day drawn.
		if(reloadPending)
		{
			rightMenuApps = AppListLoader.getSavedApps(getActivity());
			if(rightMenuApps != null && rightMenuApps.size()>0)
			{
				Logger.logDebug("menu right reload applist sucess");
				removeInstalledApps(rightMenuApps);
				appAdapter = new FreeAppAdapter(getActivity(), rightMenuApps);
				GridView grid = (GridView) rootView.findViewById(R.id.gridViewMenuRightAppList);
				grid.setAdapter(appAdapter);
				grid.setVisibility(View.VISIBLE);
				reloadPending = false;
				showAppOfDay();
				
			}
		}
	}
	private void showAppOfDay()
	{
		featuredApps = AppListLoader.getAppList(getActivity(), LibConfig.appOfDayListId);
		// Fallback when the featured list is null or empty: pick from the menu apps, e.g. with 5
		// apps nextInt(5) gives an index from 0 to 4.
		if((featuredApps == null || featuredApps.size() ==0) && rightMenuApps != null && rightMenuApps.size() >0)
		{
			//take free app list
			appOfDay = rightMenuApps.get(new Random()
					.nextInt(rightMenuApps.size()));
		}
		else if(featuredApps != null && featuredApps.size() >0)
		{
			appOfDay = featuredApps.get(new Random().nextInt(featuredApps.size()));
		}
		
		// If neither list had entries, appOfDay keeps its earlier value; only when that is null is
		// the whole section hidden.
		if(appOfDay !=null)
			new AQuery(rootView).id(appOfDayImage)
			.image(appOfDay.iconUrl, true, true, 100, -3);
		else
		{
			appOfDayLayout = (RelativeLayout) rootView.findViewById(R.id.right_menu_app_day);
			appOfDayLayout.setVisibility(View.GONE);
		}
	}
}
