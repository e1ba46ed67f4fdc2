// Stand-in for the maker's library (not served), written from this app's callers: preference keys.
package com.ssa.lib;

public final class LibConstants {

	/** The packages that the promo interstitial no longer offers, each after a comma. */
	public static final String PREF_IGNORED_APPS = "PREF_IGNORED_APPS";
}
