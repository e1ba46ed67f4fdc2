// Stand-in for the maker's library (not served), written from this app's callers: the promo interstitial. It downloads
// the interstitial list and starts the given activity for the first app in it that is neither
// installed nor ignored, with the extras PACKAGE, IMAGE, TYPE and DEVELOPER.
package com.ssa.lib.promo;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ssa.lib.AppListLoader;
import com.ssa.lib.DeviceApps;
import com.ssa.lib.LibConfig;
import com.ssa.lib.LibConstants;
import com.ssa.lib.PrefStore;
import com.ssa.lib.RemoteData;
import com.ssa.lib.model.AppInfo;

import org.w3c.dom.Element;

import java.io.File;

public class InterTool {
	private final Application application;
	private final String fileName;

	public InterTool(Application application, String fileName) {
		this.application = application;
		this.fileName = fileName;
		DeviceApps.context = application;
	}

	public void start(final Class<?> activityClass) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = LibConfig.dataRoot + LibConfig.adsDir + fileName;
				File file = RemoteData.savedFile(application, url);
				RemoteData.download(url, file);
				String ignored = "," + new PrefStore(application).getString(LibConstants.PREF_IGNORED_APPS, "") + ",";
				for (Element app : AppListLoader.readApps(file, "inter")) {
					String packageName = app.getAttribute("package");
					if (!ignored.contains("," + packageName + ",") && !isInstalled(packageName)) {
						final Intent intent = new Intent(application, activityClass);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("PACKAGE", packageName);
						intent.putExtra("IMAGE", AppListLoader.url(app.getAttribute("image")));
						intent.putExtra("TYPE", Integer.parseInt(app.getAttribute("type")));
						intent.putExtra("DEVELOPER", app.getAttribute("developer"));
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								application.startActivity(intent);
							}
						});
						return;
					}
				}
			}
		}).start();
	}

	private static boolean isInstalled(String packageName) {
		for (AppInfo app : DeviceApps.getInstalledApps()) {
			if (app.packageName.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}
}
