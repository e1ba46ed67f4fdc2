// Stand-in for the maker's library (not served), written from this app's callers: an installed or promoted app.
package com.ssa.lib.model;

public class AppInfo {
	public String packageName;
	public String imageUrl;
	public int type;
	public String developer;
}
