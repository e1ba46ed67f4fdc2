// Stand-in for the maker's library (not served), written from this app's callers: where its data lives on the server.
package com.ssa.lib;

import com.ssa.lib.config.ServerConfig;

public final class LibConfig {
	public static String dataRoot = ServerConfig.baseUrl + "/AppData/";
	public static String adsDir = "ads/";
	public static String updateRoot = dataRoot + "update/";
	/** The app list's list of apps of the day. */
	public static String appOfDayListId = "appofday";

	/** The app list on the server, and its list of the maker's free apps. */
	static String appListFile = "mdata_1.xml";
	static String freeAppsListId = "free";
	/** The maker's name in the store, and its feedback address. */
	static String developerName = "VietNam Developer";
	static String feedbackEmail = "feedback@example.com";
}
