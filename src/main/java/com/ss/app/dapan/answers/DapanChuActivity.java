/*
 * Shows the full answer list in a grid and narrows it with two inputs: a text box that matches
 * answers with or without accents, and a number box that keeps answers of one character count. The
 * number filter rebuilds the static allItems list from AppConfig.questionList and then reapplies
 * the saved currentQuery through filterItems, so the text filter always runs on top of the count
 * filter. Questions are loaded through Loading only when the shared list is empty. Around this sit
 * a two-sided sliding menu, share and rate action items, an AdMob banner with a StartApp banner as
 * fallback, and an interstitial shown on back presses and after four or more resumes.
 */
package com.ss.app.dapan.answers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

public class DapanChuActivity extends SlidingFragmentActivity {

	/**
	 * Static, so both lists outlive a single activity instance and are shared by every instance.
	 * allItems holds the character-count subset of the questions, and filteredItems holds the part
	 * of that subset that also matches the text query.
	 */
	private static List<DapAnItem> allItems = new ArrayList<DapAnItem>();
	private static List<DapAnItem> filteredItems = new ArrayList<DapAnItem>();

	Context context;
	GridView gridView;
	AutoCompleteTextView answerInput;
	EditText numberInput;
	String[] suggestions = null;
	/**
	 * Last text typed in answerInput; an empty string means no text filter.
	 */
	String currentQuery = "";
	/**
	 * Counts onResume calls since the interstitial was last shown; see onResume.
	 */
	int resumeCount = 0;
	private int categoryId;
	InterstitialAd interstitialAd;
	AdView adView;
	protected SherlockFragment menuFragment;
	Banner banner;

	public DapanChuActivity(int contentView) {
		this.categoryId = contentView;
	}

	public DapanChuActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_name);
		setBehindMenuFrame();

		// set the Behind View
		if (savedInstanceState == null) {
			// Only a fresh start adds the menu fragment. After a restore the fragment manager has
			// already recreated it, so it is looked up instead of being added a second time.
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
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
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// show home as up so we can toggle
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setContentView(R.layout.activity_loading);

		// customize the SlidingMenu
		sm.setMode(SlidingMenu.LEFT_RIGHT);
		sm.setSecondaryMenu(R.layout.menu_frame_two);
		// Same rule for the secondary menu: adding it again after a restore would stack a second
		// fragment in menu_frame_two.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.menu_frame_two, new RightMenuFragment()).commit();
		}
		sm.setSecondaryShadowDrawable(R.drawable.shadowright);
		helper.slidingMenu.setFadeEnabled(true);

		enableSlidingActionBar();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_dapan_chu);
		this.context = this;
		this.gridView = (GridView) findViewById(R.id.gridViewText);
		try {

			// Loads questions only when the shared list is absent or empty, so a later activity
			// reuses what an earlier one loaded.
			if (AppConfig.questionList == null
					|| AppConfig.questionList.size() == 0) {
				Loading.loadQuestions(context);

			}
			if (AppConfig.questionList != null
					&& AppConfig.questionList.size() > 0) {
				gridView.setAdapter(new DapanListAdapter(context,
						AppConfig.questionList));

				// Every answer appears twice. Indices 0 to n-1 hold the unaccented forms and n to
				// 2n-1 the accented ones, so with three questions the accented form of question 1
				// sits at index 4, and typing either spelling brings up suggestions.
				suggestions = new String[AppConfig.questionList.size() * 2];

				for (int i = 0; i < AppConfig.questionList.size(); i++) {
					suggestions[i] = AppConfig.questionList.get(i).dapanWithoutAccents;
				}

				for (int i = 0; i < AppConfig.questionList.size(); i++) {
					suggestions[i + AppConfig.questionList.size()] = AppConfig.questionList
							.get(i).dapanWithAccents;
				}

				ArrayAdapter adapter = new ArrayAdapter<String>(this,
						android.R.layout.select_dialog_item, suggestions);
				answerInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextViewAnsText);
				// A threshold of one shows suggestions as soon as one character is typed.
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
						// The query is kept so that filterByCharCount can reapply it after the
						// character-count subset changes.
						currentQuery = s.toString();
						Logger.logDebug("afterTextChanged " + currentQuery);
						filterItems(currentQuery);

					}
				});

				// Starts allItems as a full copy, the same result filterByCharCount(0) would give.
				allItems = new ArrayList<DapAnItem>();

				for (int i = 0; i < AppConfig.questionList.size(); i++) {
					allItems.add(AppConfig.questionList.get(i));
				}

			}
			findViewById(R.id.buttonClear).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (answerInput != null) {
								answerInput.setText("");
							}
							filterItems("");
							currentQuery = "";

						}
					});

			findViewById(R.id.buttonClearNumberChar).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (answerInput != null) {
								numberInput.setText("");
							}
							filterByCharCount(0);
						}
					});

			// Hides the soft keyboard for the answer box so the grid is visible when the screen
			// opens.
			InputMethodManager imm = (InputMethodManager) this.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (answerInput != null) {
				imm.hideSoftInputFromWindow(answerInput.getWindowToken(), 0);
			}

			numberInput = (EditText) findViewById(R.id.editTextNumberChar);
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

					// Empty text means no count filter. Text that is not a whole number makes
					// parseInt throw; the exception is logged and the lists keep their previous
					// subset.
					if (s.toString().length() > 0) {
						try {
							filterByCharCount(Integer.parseInt(s.toString()));
						} catch (Exception e) {
							Logger.logDebug(e.toString());
						}
					} else {
						filterByCharCount(0);
					}

				}
			});

		} catch (Exception e) {
			Logger.logError(e.toString());
		}

		// Create the interstitial.
		try {
			// Google ads are set up only when Play Services is available. Otherwise interstitialAd
			// and adView stay null, which is why onResume, onBackPressed and onDestroy test them
			// for null. StartApp is initialized either way.
			if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {

				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);

				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
					}

				});

				adView = new AdView(this);
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(AppConfig.bannerAdUnitId);

				final RelativeLayout adsRelativeLayout = (RelativeLayout) findViewById(R.id.adsRelativeLayout);
				adsRelativeLayout.addView(adView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				adView.loadAd(new AdRequest.Builder().build());

				// Every failed banner load calls showStartAppBanner, which puts a new Banner view
				// in place of the one before.
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);

						// fall back to the StartApp banner
						showStartAppBanner();
					}

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// hide the StartApp fallback banner
						if (banner != null) {
							banner.setVisibility(View.GONE);
						}
					}
				});
			}
			// Initialize the Start App Sdk
			StartAppSDK.init(this, AppConfig.startAppId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			toggle();
			break;
		// Sends a plain-text share made of the rating message followed by the store URL for this
		// package. The chooser lets the user pick the target app.
		case R.id.action_share:

			try {
				// share app
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/plain");

				emailIntent.putExtra(Intent.EXTRA_SUBJECT,
						getString(R.string.action_share));

				
				String message = "\n" + getString(R.string.message_rate) + "\n\n";

				message += StoreLinks.getStoreUrl(this.getPackageName());

				emailIntent.putExtra(Intent.EXTRA_TEXT, message);

				startActivity(Intent.createChooser(emailIntent,
						getString(R.string.share_via)));
			} catch (Exception ex) {
				ex.toString();
			}

			break;
		case R.id.action_rate:
			StoreLinks.openStore(context, this.getApplicationInfo().packageName);

			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.main, menu);

		return true;
	}

	/**
	 * Builds a StartApp banner whose listener only logs, centers it horizontally and adds it to
	 * adsRelativeLayout. If that layout is absent, the banner is created but never attached.
	 */
	public final void showStartAppBanner() {

		Logger.logDebug("showStartAppBanner...");

		// the banner of an earlier failure makes way for this one
		if (banner != null && banner.getParent() != null) {
			((ViewGroup) banner.getParent()).removeView(banner);
		}

		final BannerListener bl = new BannerListener() {
			@Override
			public void onReceiveAd(View view) {

				Logger.logDebug("startAppBanner::onReceiveAd");

			}

			@Override
			public void onFailedToReceiveAd(View banner) {

				Logger.logDebug("startAppBanner::onFailedToReceiveAd");

			}

			@Override
			public void onClick(View banner) {

				Logger.logDebug("startAppBanner::onClick");
			}
		};

		// create the banner view
		banner = new Banner(this, bl);
		// set the layout building params according to the parent layout

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// If the parent layout is RelativeLayout, you
		// can use the addRule method to set the location of the Adview:
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		final RelativeLayout adsRelativeLayout = (RelativeLayout) findViewById(R.id.adsRelativeLayout);

		if (adsRelativeLayout != null) {
			// Add the banner
			adsRelativeLayout.addView(banner, params);
		}

	}

	/**
	 * Rebuilds filteredItems from allItems, keeping an item when either spelling contains the
	 * query as a case-sensitive substring. An empty query keeps every item. For example, with
	 * query "an", an item whose unaccented answer is "banh" is kept. A new adapter is set on each
	 * call, and an exception before setAdapter leaves the grid as it was.
	 */
	public final void filterItems(String query) {

		try {
			filteredItems = new ArrayList<DapAnItem>();
			if (query.length() > 0) {

				for (int i = 0; i < allItems.size(); i++) {
					if (allItems.get(i).dapanWithAccents.contains(query)
							|| allItems.get(i).dapanWithoutAccents
									.contains(query)) {

						filteredItems.add(allItems.get(i));
					}

				}

			} else {
				for (int i = 0; i < allItems.size(); i++) {

					filteredItems.add(allItems.get(i));

				}
			}

			gridView.setAdapter(new DapanListAdapter(context, filteredItems));
		} catch (Exception e) {
			e.toString();
		}

	}

	/**
	 * Replaces allItems with the questions whose charCount equals the argument, or with all
	 * questions when the argument is zero or negative. It then reruns filterItems with
	 * currentQuery so the text filter applies on top. With charCount 5 and query "ca", the grid
	 * shows only five-character answers containing "ca". If the question list is null or empty,
	 * allItems ends up empty and so does the grid.
	 */
	public final void filterByCharCount(int charCount) {
		try {

			allItems = new ArrayList<DapAnItem>();

			if (AppConfig.questionList != null
					&& AppConfig.questionList.size() > 0) {

				if (charCount > 0) {
					for (int i = 0; i < AppConfig.questionList.size(); i++) {
						if (AppConfig.questionList.get(i).charCount == charCount) {
							allItems.add(AppConfig.questionList.get(i));
						}
					}
				} else {
					for (int i = 0; i < AppConfig.questionList.size(); i++) {
						allItems.add(AppConfig.questionList.get(i));
					}

				}

			}

			filterItems(currentQuery);
		} catch (Exception e) {
			e.toString();
		}
	}

	@Override
	protected void onResume() {
		// Each resume adds one, including the first one right after onCreate. Once the count
		// reaches four and an interstitial is loaded, the ad is shown, the count starts over and
		// the next ad is requested. If none is loaded, the count keeps growing and the ad appears
		// on the first later resume where one is ready.
		resumeCount++;

		if (resumeCount >= 4) {
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();

				resumeCount = 0;

				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the AdMob banner before the activity goes away; adView is null when Play
		// Services was missing.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// A loaded interstitial is shown on every back press, and a replacement is requested at
		// once. The back press itself still goes through afterwards.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();

			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}

		super.onBackPressed();

	}

}
