// Stand-in for the maker's library (not served), written from this app's callers: an app in the maker's app lists.
package com.ssa.lib.model;

public class AppItem {
	public String packageName;
	public String name;
	public String iconUrl;
	public String appType;
}
