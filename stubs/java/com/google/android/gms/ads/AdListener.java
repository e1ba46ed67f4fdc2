// Stand-in for Play services' ad listener (no ad network here), with the members this app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

	/** An ad request failed with the given error code. */
	public void onAdFailedToLoad(int errorCode) {
	}

	/** An ad finished loading. */
	public void onAdLoaded() {
	}

	/** An ad was closed. */
	public void onAdClosed() {
	}
}
