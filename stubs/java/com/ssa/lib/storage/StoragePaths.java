// Stand-in for the maker's library (not served), written from this app's callers: storage paths.
package com.ssa.lib.storage;

import android.os.Environment;

public final class StoragePaths {

	/** The external storage root, with a closing slash. */
	public static String sdCardRoot = Environment.getExternalStorageDirectory().getPath() + "/";
}
