// Stand-in for the maker's library (not served), written from this app's callers: the maker's app lists, saved by
// RemoteData as XML: <apps><list id="..."><app package="" name="" icon="" type=""/></list></apps>,
// with addresses relative to LibConfig.dataRoot.
package com.ssa.lib;

import android.content.Context;
import android.util.Log;

import com.ssa.lib.model.AppItem;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public final class AppListLoader {

	/** The saved list of the maker's free apps; empty when none is saved. */
	public static List<AppItem> getSavedApps(Context context) {
		return getAppList(context, LibConfig.freeAppsListId);
	}

	/** Starts downloading the app list and returns what is saved now. */
	public static List<AppItem> fetchApps(Context context) {
		RemoteData.downloadInBackground(context, LibConfig.dataRoot + LibConfig.appListFile);
		return getSavedApps(context);
	}

	public static List<AppItem> getAppList(Context context, String listId) {
		DeviceApps.context = context.getApplicationContext();
		return readAppItems(new File(context.getFilesDir(), LibConfig.appListFile), listId);
	}

	/** The apps of the saved file's list with that id. */
	public static List<AppItem> readAppItems(File file, String listId) {
		List<AppItem> apps = new ArrayList<AppItem>();
		for (Element element : readApps(file, listId)) {
			AppItem app = new AppItem();
			app.packageName = element.getAttribute("package");
			app.name = element.getAttribute("name");
			app.iconUrl = url(element.getAttribute("icon"));
			app.appType = element.getAttribute("type");
			apps.add(app);
		}
		return apps;
	}

	/** The app elements of the saved file's list with that id. */
	public static List<Element> readApps(File file, String listId) {
		List<Element> apps = new ArrayList<Element>();
		if (!file.exists()) {
			return apps;
		}
		try {
			NodeList lists = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
					.getElementsByTagName("list");
			for (int i = 0; i < lists.getLength(); i++) {
				Element list = (Element) lists.item(i);
				if (list.getAttribute("id").equals(listId)) {
					NodeList items = list.getElementsByTagName("app");
					for (int j = 0; j < items.getLength(); j++) {
						apps.add((Element) items.item(j));
					}
				}
			}
		} catch (Exception e) {
			Log.d("AppListLoader", "Unreadable list " + file + ": " + e);
		}
		return apps;
	}

	public static String url(String path) {
		return path.startsWith("http") ? path : LibConfig.dataRoot + path;
	}
}
