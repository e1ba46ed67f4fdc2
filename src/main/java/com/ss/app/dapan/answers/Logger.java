/*
 * Static logging wrappers gated by the enabled switch; logDebug and logError drop null or empty
 * messages and use the fixed AppLog tag.
 */
package com.ss.app.dapan.answers;

import android.util.Log;

public final class Logger {

	public static boolean enabled = true;

	public static void logTagged(String tag, String msg)
	{
		if (enabled) {
			Log.d(tag, msg);
		}
	}
	
	public static void logDebug(String msg) {
		if (enabled && msg != null && msg.length() > 0) {
			Log.d("AppLog", msg);
		}
	}

	public static void logError(String msg) {
		if (enabled && msg != null && msg.length() > 0) {
			Log.e("AppLog", msg);
		}
	}
}
