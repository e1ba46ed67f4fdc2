// Stand-in for the maker's library (not served), written from this app's callers: downloads of the promotion lists and
// the answer data, each on a background thread into the app's files folder.
package com.ssa.lib;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class RemoteData {
	static Context context;
	/** Where the popup-ads list is saved, once loadPopupAds was asked for it. */
	public static File popupAdsFile;

	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
		DeviceApps.context = context;
	}

	public static void loadPopupAds(Context appContext, String popupUrl, String appListUrl) {
		popupAdsFile = savedFile(appContext, popupUrl);
		downloadInBackground(appContext, popupUrl, appListUrl);
	}

	/** Downloads the answer data; the handler is the caller's, on its thread. */
	public static void loadData(Handler handler, String url) {
		downloadInBackground(context, url);
	}

	/** The file in the files folder that a download of the address is saved to. */
	public static File savedFile(Context appContext, String url) {
		return new File(appContext.getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
	}

	static void downloadInBackground(final Context appContext, final String... urls) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (String url : urls) {
					download(url, savedFile(appContext, url));
				}
			}
		}).start();
	}

	/** Saves the address's content to the file, which a reader never sees half written. */
	public static boolean download(String url, File file) {
		File part = new File(file.getPath() + ".part");
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[4096];
				int length;
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
			} finally {
				in.close();
				out.close();
			}
			return part.renameTo(file);
		} catch (IOException e) {
			Log.d("RemoteData", "Download failed: " + url + " " + e);
			return false;
		}
	}
}
