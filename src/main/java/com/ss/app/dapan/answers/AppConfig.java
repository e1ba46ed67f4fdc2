/*
 * Static settings shared across screens: ad ids, remote data paths, the photo folder and the
 * answer list. Loading's onCreate overwrites storageDirPath and fills the list, so readers such as
 * the adapters depend on it running first.
 */
package com.ss.app.dapan.answers;

import com.ssa.lib.LibConfig;
import com.ssa.lib.storage.StoragePaths;

import java.util.List;

/**
 * The Class AppConfig.
 */
public final class AppConfig {
	  /** Save number times run application. */
	public static int launchCount = 0;
	
	public static int requiredVersion = 38;
	
	//PATHS FOR DATA-UPDATE
    public static String mdataPath = LibConfig.dataRoot +"mdata_1.xml";
    public static String fileSuffix = ".sqlite";

	/**
	 * Stays null until Loading.loadQuestions gets a database helper.
	 */
	public static List<DapAnItem> questionList = null;
	
	// StartApp application id
	public static String startAppId  = "YOUR_STARTAPP_APP_ID";
	
	// show banner define
	public static String bannerAdUnitId   = "YOUR_BANNER_AD_UNIT_ID";
	public static String interstitialAdUnitId   = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static String popupAdsPath = LibConfig.dataRoot + LibConfig.adsDir + "popup_ads_dapan.xml";
	public static String dapanDataPath = LibConfig.updateRoot + "dapan_dhbc2.xml";
	
	//STORAGE CONFIGURATION
	public static String storageDirPath = StoragePaths.sdCardRoot + "/";
		
	/**
	 * Day of month of the last update; the update popup shows when it differs from today's.
	 */
	public static int lastUpdateDay = 0;
	
	public static String extraPackage = "";
}
