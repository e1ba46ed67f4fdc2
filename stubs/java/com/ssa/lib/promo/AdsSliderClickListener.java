// Stand-in for the maker's library (not served), written from this app's callers: a click on the slider opens the shown
// app's store page.
package com.ssa.lib.promo;

import android.view.View;

import com.ssa.lib.StoreLinks;

public class AdsSliderClickListener implements View.OnClickListener {
	private final AdsSlider slider;

	public AdsSliderClickListener(AdsSlider slider) {
		this.slider = slider;
	}

	@Override
	public void onClick(View v) {
		if (slider.shownApp != null) {
			StoreLinks.openStore(v.getContext(), slider.shownApp.packageName);
		}
	}
}
