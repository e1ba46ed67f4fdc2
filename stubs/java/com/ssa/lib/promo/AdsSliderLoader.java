// Stand-in for the maker's library (not served), written from this app's callers: shows the popup-ads list's icons in turn
// in the slider, once RemoteData has saved the list.
package com.ssa.lib.promo;

import android.app.Activity;

import com.androidquery.AQuery;
import com.ssa.lib.AppListLoader;
import com.ssa.lib.RemoteData;
import com.ssa.lib.model.AppItem;

import java.util.ArrayList;
import java.util.List;

public class AdsSliderLoader implements Runnable {
	static final long WAIT_MILLIS = 1000;
	static final int MAX_WAITS = 60;
	static final long SLIDE_MILLIS = 5000;
	private final AdsSlider slider;

	public AdsSliderLoader(AdsSlider slider) {
		this.slider = slider;
	}

	@Override
	public void run() {
		try {
			List<AppItem> apps = readApps();
			for (int waits = 0; apps.isEmpty() && waits < MAX_WAITS; waits++) {
				Thread.sleep(WAIT_MILLIS);
				apps = readApps();
			}
			Activity activity = (Activity) slider.thumbnailView.getContext();
			for (int i = 0; !apps.isEmpty() && !activity.isFinishing(); i = (i + 1) % apps.size()) {
				final AppItem app = apps.get(i);
				AdsSlider.handler.post(new Runnable() {
					@Override
					public void run() {
						slider.shownApp = app;
						new AQuery(AdsSlider.application).id(slider.thumbnailView).image(app.iconUrl, true, true);
					}
				});
				Thread.sleep(SLIDE_MILLIS);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static List<AppItem> readApps() {
		if (RemoteData.popupAdsFile == null) {
			return new ArrayList<AppItem>();
		}
		return AppListLoader.readAppItems(RemoteData.popupAdsFile, "popup");
	}
}
