// Stand-in for the sliding-menu library's activity helper, holding the state that the vendored
// activity b reads and writes.
package com.jeremyfeinstein.slidingmenu.lib.a;

import android.app.Activity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class a_2 {
	/** The activity. */
	public Activity a;
	/** The sliding menu. */
	public SlidingMenu b;
	/** The content view. */
	public View c;
	/** The view behind the content. */
	public View d;
	/** Set while the helper itself sets the content view. */
	public boolean e;
	/** Set once onPostCreate ran. */
	public boolean f;
	/** Whether the action bar slides too. */
	public boolean g;

	public a_2(Activity activity) {
		a = activity;
	}
}
