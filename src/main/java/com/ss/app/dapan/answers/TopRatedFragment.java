/*
 * Searchable grid of every entry in AppConfig.questionList. The view starts with the full list, a
 * banner ad is added when Google Play services report success, and an autocomplete box is fed
 * suggestions from both text fields of every entry. Each text change and the clear button call
 * filterResults, which rebuilds the grid adapter from a substring match over the list.
 */
package com.ss.app.dapan.answers;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ss.app.dapan.dhbc.pro.R;

import java.util.ArrayList;
import java.util.List;

public final class TopRatedFragment extends SherlockFragment {

	public TopRatedFragment() {
	}

	public static String scrambleTableA = "127893456abc0def";
	public static String scrambleTableB = "1273456abc890def";
	public static String scrambleTableC = "12734c8956ab0def";
	Context context;
	String suggestions[];
	GridView resultGrid;
	Button clearButton;
	AutoCompleteTextView searchInput;
	View rootView;
	AdView adView;


	/**
	 * Static, so the latest filtered list is shared across instances.
	 */
	private static List<DapAnItem> searchResults = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_top_rated, container,
				false);
		context = getActivity();

		resultGrid = (GridView) rootView.findViewById(R.id.gridView);
		// Shows the full list until the first filterResults call swaps the adapter.
		resultGrid.setAdapter(new DapanGridAdapter(context, AppConfig.questionList));

		try {
			// Ads are attempted only when Play services report SUCCESS; any exception during setup
			// is printed and the fragment continues without an ad.
			if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {

					adView = new AdView(getActivity());

					adView.setAdSize(AdSize.BANNER);

					adView.setAdUnitId(AppConfig.bannerAdUnitId);

					RelativeLayout adsRl = (RelativeLayout) rootView
							.findViewById(R.id.adsRelativeLayout);
					RelativeLayout.LayoutParams adsRLp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					adsRl.addView(adView, adsRLp);

					AdRequest adRequest = new AdRequest.Builder()
					.build();
					adView.loadAd(adRequest);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// For n entries, indexes 0 to n-1 hold dapanWithoutAccents and n to 2n-1 hold
		// dapanWithAccents, e.g. n = 3 gives 6 suggestions.
		suggestions = new String[AppConfig.questionList
				.size() * 2];

		for (int i = 0; i < AppConfig.questionList
				.size(); i++) {
			suggestions[i] = AppConfig.questionList
					.get(i).dapanWithoutAccents;
		}
		
		
		for (int i = 0; i < AppConfig.questionList
				.size(); i++) {
			suggestions[AppConfig.questionList
					.size() + i] = AppConfig.questionList
					.get(i).dapanWithAccents;
		}


		ArrayAdapter<String> suggestedSearchs = new ArrayAdapter<String>(
				getActivity(), android.R.layout.select_dialog_item,
				suggestions);
		searchInput = (AutoCompleteTextView) rootView
				.findViewById(R.id.autoCompleteTextViewAns);
		// Suggestions appear after one typed character.
		searchInput.setThreshold(1);
		searchInput.setAdapter(suggestedSearchs);
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Logger.logDebug("afterTextChanged " + s.toString());
				// Runs on every edit, including edits made by setText.
				filterResults(s.toString());
			}
		});

		clearButton = (Button) rootView.findViewById(R.id.buttonClear);
		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// setText already fires afterTextChanged with the empty string, so the next call
				// repeats the same full-list filter.
				searchInput.setText("");
				filterResults("");
			}
		});

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		return rootView;
	}

	/**
	 * Matching uses case-sensitive String.contains on both text fields; an entry matching either
	 * is added once, in list order, e.g. "an" keeps every entry containing "an". An empty filter
	 * copies the whole list.
	 */
	public void filterResults(String filter) {
		searchResults = new ArrayList<DapAnItem>();

		if (filter.length() > 0) {
			for (int i = 0; i < AppConfig.questionList.size(); i++) {
				if (AppConfig.questionList
						.get(i).dapanWithAccents.contains(filter) ||
						AppConfig.questionList
						.get(i).dapanWithoutAccents.contains(filter)) {

					searchResults.add(AppConfig.questionList
							.get(i));
				}
			}
		} else {
			for (int i = 0; i < AppConfig.questionList
					.size(); i++) {
				searchResults.add(AppConfig.questionList
						.get(i));
			}
		}

		resultGrid.setAdapter(new DapanGridAdapter(context, searchResults));
	}
}
