/*
 * Holds the preference key under which Loading reads the last update day.
 */
package com.ss.app.dapan.answers;

public final class UpdateKeys {
	
	public static String lastUpdateKey = "KEY_LAST_UPDATE";

}
