// Stand-in for the sliding-menu library's activity helper, holding the state that the vendored
// SlidingFragmentActivity reads and writes.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {
	public Activity activity;
	public SlidingMenu slidingMenu;
	/** The content view. */
	public View viewAbove;
	/** The view behind the content. */
	public View viewBehind;
	/** Set while the helper itself sets the content view. */
	public boolean broadcasting;
	public boolean onPostCreateCalled;
	/** Whether the action bar slides too. */
	public boolean slidingActionBarEnabled;

	public SlidingActivityHelper(Activity activity) {
		this.activity = activity;
	}
}
