// Stand-in for the maker's library (not served), written from this app's callers: the promo slider's state.
package com.ssa.lib.promo;

import android.app.Application;
import android.os.Handler;
import android.widget.ImageView;

import com.ssa.lib.model.AppItem;

public class AdsSlider {
	public static Application application;
	/** The main thread's handler, on which the icons change. */
	public static Handler handler;
	public ImageView thumbnailView;
	/** The app whose icon shows now. */
	volatile AppItem shownApp;
}
