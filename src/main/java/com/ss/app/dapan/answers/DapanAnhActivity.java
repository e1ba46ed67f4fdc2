/*
 * Shows a searchable grid of answer items taken from the shared AppConfig.questionList, with
 * sliding menus on both sides and ads. The answer box and the number box feed two chained filters
 * over the static lists: filterByLength rebuilds allItems from questionList by letter count, then
 * reapplies filterByText with currentQuery, which narrows allItems into filteredItems and resets
 * the grid adapter. Ads come from an AdMob banner that falls back to a StartApp banner when it
 * fails to load. An interstitial is shown on back and on resumes.
 */
package com.ss.app.dapan.answers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.ss.app.dapan.dhbc.pro.R;
import com.ssa.lib.StoreLinks;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.banner.BannerListener;

import java.util.ArrayList;
import java.util.List;

public class DapanAnhActivity extends SlidingFragmentActivity {
	protected SherlockFragment menuFragment;
	Context context;
	GridView gridView;
	String[] suggestions = null;
	String currentQuery = "";
	AutoCompleteTextView answerInput;
	EditText numberInput;
	int resumeCount = 0;

	AdView adView;
	InterstitialAd interstitialAd;
	Banner startAppBanner;

	public DapanAnhActivity() {
	}

	public DapanAnhActivity(int titleRes) {
		super();
		this.index = titleRes;
	}

	private int index;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set title
		setTitle(R.string.app_name);

		// set the Behind View
		this.setBehindMenuFrame();

		// The fragment manager restores added fragments on recreation, so a new menu fragment is
		// added only on a fresh start; otherwise the restored one is looked up in menu_frame,
		// which setBehindMenuFrame has just inflated.
		if (savedInstanceState == null) {
			android.support.v4.app.FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			menuFragment = new RightMenuFragment();
			t.add(R.id.menu_frame, menuFragment);
			t.commit();
		} else {
			menuFragment = (SherlockFragment) this.getSupportFragmentManager()
					.findFragmentById(R.id.menu_frame);
		}

		// customize the SlidingMenu
		SlidingMenu sm = helper.slidingMenu;
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// A fade degree of 0.35 dims the menu partly while it slides.
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// show home as up so we can toggle
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// show the Loading Layout
		setContentView(R.layout.activity_loading);

		// show the menu on the right
		sm.setMode(SlidingMenu.LEFT_RIGHT);
		sm.setSecondaryMenu(R.layout.menu_frame_two);
		// as with menu_frame, the fragment manager restores this one on recreation
		if (savedInstanceState == null) {
			android.support.v4.app.FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			SherlockFragment rightMenuFragment = new RightMenuFragment();
			t.add(R.id.menu_frame_two, rightMenuFragment);
			t.commit();
		}
		// show the shadow on the right
		sm.setSecondaryShadowDrawable(R.drawable.shadowright);
		helper.slidingMenu.setFadeEnabled(true);
		// customize the SlidingActionBar
		this.enableSlidingActionBar();

		// Both window flags apply for the whole life of this activity.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// This replaces the loading layout, and the base class now keeps this view as the content
		// unless its helper is broadcasting.
		setContentView(R.layout.activity_dapan_anh);

		context = this;
		// The base findViewById also searches the sliding menu's views, so an id found in neither
		// the content nor the menus gives null.
		gridView = (GridView) findViewById(R.id.gridView);
		try {
			// The list is static and shared, so questions load only when it is still null or
			// empty; a failed load leaves the grid, answer box and filters without data.
			if (AppConfig.questionList == null
					|| AppConfig.questionList.size() == 0) {
				Loading.loadQuestions(context);
			}

			if (AppConfig.questionList != null
					&& AppConfig.questionList.size() > 0) {
				gridView.setAdapter(new DapanGridAdapter(context,
						AppConfig.questionList));
				// Holds two entries per question: unaccented forms first, then accented forms.
				// With 3 questions the array has 6 slots, 0 to 2 unaccented and 3 to 5 accented.
				suggestions = new String[AppConfig.questionList.size() * 2];
				for (int i = 0; i < AppConfig.questionList.size(); i++) {
					suggestions[i] = AppConfig.questionList.get(i).dapanWithoutAccents;
				}
				for (int i = 0; i < AppConfig.questionList.size(); i++) {
					suggestions[AppConfig.questionList.size() + i] = AppConfig.questionList
							.get(i).dapanWithAccents;
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						context, android.R.layout.select_dialog_item,
						suggestions);

				answerInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextViewAns);
				// A threshold of 1 shows suggestions after the first typed character.
				answerInput.setThreshold(1);
				answerInput.setAdapter(adapter);
				answerInput.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// The query is kept so a later length filter can reapply it.
						currentQuery = s.toString();
						Logger.logDebug("afterTextChanged " + currentQuery);
						filterByText(currentQuery);
					}
				});

				// The working list starts as every question, so text filtering covers all items
				// until a length is entered.
				allItems = new ArrayList<DapAnItem>();

				for (int i = 0; i < AppConfig.questionList.size(); i++) {
					allItems.add(AppConfig.questionList.get(i));
				}

			}

			// set event for clear button
			Button clearButton = (Button) findViewById(R.id.buttonClear);
			clearButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (answerInput != null) {
						answerInput.setText("");
					}
					filterByText("");
					currentQuery = "";
				}
			});

			// set event for clear button
			Button clearButtonNumberChar = (Button) findViewById(R.id.buttonClearNumberChar);
			clearButtonNumberChar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (answerInput != null) {
						numberInput.setText("");
					}
					filterByLength(0);
				}
			});

			// hide the keyboard
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (answerInput != null) {
				imm.hideSoftInputFromWindow(answerInput.getWindowToken(), 0);
			}

			// The number box drives filterByLength; empty input restores every question.
			numberInput = (EditText) findViewById(R.id.editTextNumberCharAnh);
			numberInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String filterText = s.toString();
					if (filterText.length() > 0) {
						int i = 0;
						try {
							// Non-numeric text makes parseInt throw, so the exception is logged
							// and the grid stays as it was. A zero or negative number reaches
							// filterByLength and restores every question.
							i = Integer.parseInt(s.toString());
							filterByLength(i);
						} catch (Exception e) {
							Logger.logDebug(e.toString());
						}
					} else {
						filterByLength(0);
					}

				}
			});

		} catch (Exception e) {
			Logger.logError(e.toString());
		}
		// Ad setup has its own try so an ad failure cannot undo the grid and filter setup above.
		try {
			int isGooglePlayServiceAvailable = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(this);
			// Ads are set up only when the availability check returns SUCCESS; StartApp init runs
			// either way.
			if (isGooglePlayServiceAvailable == ConnectionResult.SUCCESS) {
				// Create the interstitial.
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
				// Begin loading your interstitial.
				interstitialAd.loadAd(new AdRequest.Builder().build());

				// Create an ad.
				adView = new AdView(this);
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(AppConfig.bannerAdUnitId);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout adRelativeLayout = (RelativeLayout) findViewById(R.id.adsRelativeLayout);
				adRelativeLayout.addView(adView, params);
				// Start loading the ad.
				adView.loadAd(new AdRequest.Builder().build());

				adView.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
						// Code to be executed when an ad request fails.
						super.onAdFailedToLoad(errorCode);
						// When the AdMob banner fails, a StartApp banner fills the same layout.
						showStartAppBanner();

					}

					@Override
					public void onAdLoaded() {
						// Code to be executed when an ad finishes loading.
						super.onAdLoaded();
						// A later AdMob success hides any StartApp banner left from an earlier
						// failure.
						if (startAppBanner != null) {
							startAppBanner.setVisibility(View.GONE);
						}
					}
				});
			}

			StartAppSDK.init(this, AppConfig.startAppId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.toggle();
			break;
		case R.id.action_share:
			try {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
						getString(R.string.action_share));
				// The shared text is a newline, the rate message, a blank line and then the store
				// link for this package.
				String shareBodyText = "\n" + getString(R.string.message_rate)
						+ "\n\n";
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText
						+ StoreLinks.getStoreUrl(getPackageName()));
				startActivity(Intent.createChooser(sharingIntent,
						getString(R.string.share_via)));
			} catch (Exception e) {
				e.toString();
			}
			break;
		case R.id.action_rate:
			StoreLinks.openStore(context, getApplicationInfo().packageName);
			break;
		default:
			// Ids not handled here go to the base class, whose result is returned.
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// Show a StartApp banner in the ads layout.
	public final void showStartAppBanner() {
		Logger.logDebug("showStartAppBanner...");
		// the banner of an earlier failure makes way for this one
		if (startAppBanner != null && startAppBanner.getParent() != null) {
			((ViewGroup) startAppBanner.getParent()).removeView(startAppBanner);
		}
		// Create a Banner object and set callbacks
		startAppBanner = new Banner(this, new BannerListener() {

			@Override
			public void onReceiveAd(View view) {
				// This callback occurs when Banner receives ad
				Logger.logDebug("startAppBanner::onReceiveAd");
			}

			@Override
			public void onFailedToReceiveAd(View view) {
				// This callback occurs when Banner fail to receive ad
				Logger.logDebug("startAppBanner::onFailedToReceiveAd");
			}

			@Override
			public void onClick(View view) {
				// This callback occurs when clicking on ad
				Logger.logDebug("startAppBanner::onClick");
			}
		});
		// Layout
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RelativeLayout adRelativeLayout = (RelativeLayout) findViewById(R.id.adsRelativeLayout);
		// The banner is added only if the current content view has the ads layout.
		if (adRelativeLayout != null) {
			adRelativeLayout.addView(startAppBanner, params);
		}
	}

	/**
	 * Both lists are static, so they are shared by every instance of this activity and outlive a
	 * recreation within the same process.
	 */
	private static List<DapAnItem> filteredItems = new ArrayList<DapAnItem>();
	private static List<DapAnItem> allItems = new ArrayList<DapAnItem>();

	/**
	 * Builds a new filteredItems from allItems: items whose accented or unaccented answer contains
	 * the text (String.contains is case-sensitive), or every item when the text is empty. For
	 * example, the query "an" keeps an item whose either form holds "an".
	 */
	public final void filterByText(String filterText) {
		try {
			filteredItems = new ArrayList<DapAnItem>();
			if (filterText.length() > 0) {
				for (int i = 0; i < allItems.size(); i++) {
					if (allItems.get(i).dapanWithAccents.contains(filterText)
							|| allItems.get(i).dapanWithoutAccents
									.contains(filterText)) {
						filteredItems.add(allItems.get(i));
					}
				}
			} else {
				for (int i = 0; i < allItems.size(); i++) {
					filteredItems.add(allItems.get(i));
				}
			}
			// A new adapter is set on each call rather than updating the old one.
			gridView.setAdapter(new DapanGridAdapter(context, filteredItems));
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Rebuilds allItems as the questions whose accented answer, with spaces removed, has exactly
	 * the given length, or as every question when the length is 0 or less. For example, "con ga"
	 * becomes "conga", so it is kept for length 5. It then reapplies the current text query on
	 * top.
	 */
	public final void filterByLength(int length) {
		try {
			allItems = new ArrayList<DapAnItem>();
			if (AppConfig.questionList != null
					&& AppConfig.questionList.size() > 0) {

				if (length > 0) {
					for (int i = 0; i < AppConfig.questionList.size(); i++) {
						if (AppConfig.questionList.get(i).dapanWithAccents
								.replace(" ", "").length() == length) {
							allItems.add(AppConfig.questionList.get(i));
						}
					}

					gridView.setAdapter(new DapanGridAdapter(context, allItems));
				} else {
					for (int i = 0; i < AppConfig.questionList.size(); i++) {
						allItems.add(AppConfig.questionList.get(i));
					}
				}
			}
			// Running the text filter last keeps both filters in effect, so the grid shows items
			// that match the length and also contain the query.
			filterByText(currentQuery);
		} catch (Exception e) {
			e.toString();
		}
	}

	@Override
	protected void onResume() {
		// Show the interstitial every fourth resume.
		try {
			// The counter resets only once an interstitial is shown, so if no ad is ready on the
			// fourth resume, it shows on the first later resume when one has loaded.
			resumeCount = resumeCount + 1;
			if (resumeCount >= 4 && interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
				resumeCount = 0;
				// A fresh ad is requested right after showing, so the next trigger has one to
				// display.
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
			super.onResume();
		} catch (Exception e) {
			e.toString();
		}
	}

	@Override
	protected void onDestroy() {
		// The AdMob banner exists only when Play Services were available in onCreate.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Show the interstitial.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			// The next interstitial is requested before the back press carries on to the base
			// class.
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
		super.onBackPressed();
	}
}
