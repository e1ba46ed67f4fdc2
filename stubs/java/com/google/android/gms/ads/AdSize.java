// Stand-in for Play services' ad sizes (no ad network here).
package com.google.android.gms.ads;

public final class AdSize {

	/** The standard banner. */
	public static final AdSize BANNER = new AdSize();
}
