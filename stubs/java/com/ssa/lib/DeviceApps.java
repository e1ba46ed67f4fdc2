// Stand-in for the maker's library (not served), written from this app's callers: the apps installed on the device.
package com.ssa.lib;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ssa.lib.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public final class DeviceApps {

	/** The application, remembered by the library's loaders. */
	public static Context context;

	public static List<AppInfo> getInstalledApps() {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		if (context != null) {
			for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
				AppInfo app = new AppInfo();
				app.packageName = info.packageName;
				apps.add(app);
			}
		}
		return apps;
	}
}
