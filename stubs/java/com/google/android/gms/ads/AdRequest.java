// Stand-in for Play services' ad request (no ad network here).
package com.google.android.gms.ads;

public final class AdRequest {

	/** Network error: the code that every request here fails with. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
