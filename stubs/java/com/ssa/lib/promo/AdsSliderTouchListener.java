// Stand-in for the maker's library (not served), written from this app's callers: the slider's touch listener, which
// leaves the touch to the click listener.
package com.ssa.lib.promo;

import android.view.MotionEvent;
import android.view.View;

public class AdsSliderTouchListener implements View.OnTouchListener {

	public AdsSliderTouchListener(AdsSlider slider) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
