// Stand-in for the maker's library (not served), written from this app's callers: the app's preferences.
package com.ssa.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
	private final SharedPreferences preferences;

	public PrefStore(Context context) {
		preferences = context.getSharedPreferences("ssa_prefs", Context.MODE_PRIVATE);
	}

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public void saveInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
