package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ss.app.dapan.dhbc.pro.R;

/**
 * Activity that hosts a SlidingMenu. Subclasses must call setBehindContentView and setContentView
 * in onCreate, after super.onCreate, which creates the helper and inflates the menu.
 */
public class SlidingFragmentActivity extends SherlockFragmentActivity {
	public SlidingActivityHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new SlidingActivityHelper(this);
		helper.slidingMenu = (SlidingMenu) LayoutInflater.from(helper.activity)
				.inflate(R.layout.slidingmenumain, null);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		boolean open = false;
		super.onPostCreate(savedInstanceState);
		// onPostCreate fails at once unless both the behind view and the content view were set
		// during onCreate.
		if (helper.viewBehind == null || helper.viewAbove == null) {
			throw new IllegalStateException(
					"Both setBehindContentView must be called in onCreate in addition to setContentView.");
		}
		// Once this flag is set, enableSlidingActionBar() throws, so the sliding action bar must be
		// enabled before this point.
		helper.onPostCreateCalled = true;
		helper.slidingMenu.attachToActivity(helper.activity, helper.slidingActionBarEnabled ? 0 : 1);
		// restore the menu state saved in onSaveInstanceState
		boolean secondary;
		if (savedInstanceState != null) {
			open = savedInstanceState.getBoolean("SlidingActivityHelper.open");
			secondary = savedInstanceState.getBoolean("SlidingActivityHelper.secondary");
		} else {
			secondary = false;
		}
		// The saved open and secondary flags are posted, so they are applied after the current
		// message on this thread.
		new Handler().post(new RestoreMenuStateTask(helper, open, secondary));
	}

	@Override
	public View findViewById(int id) {
		// Views in the activity take precedence; the sliding menu is searched only when nothing
		// matches.
		View v = super.findViewById(id);
		if (v != null)
			return v;
		// fall back to the views held by the sliding menu
		if (helper.slidingMenu != null) {
			v = helper.slidingMenu.findViewById(id);
			if (v != null)
				return v;
		}
		return null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("SlidingActivityHelper.open", helper.slidingMenu.isMenuShowing());
		outState.putBoolean("SlidingActivityHelper.secondary", helper.slidingMenu.isSecondaryMenuShowing());
	}

	@Override
	public void setContentView(int id) {
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		super.setContentView(v, params);
		// remember the content view shown above the menu
		// A content view is recorded only while helper.broadcasting is false.
		if (!helper.broadcasting) {
			helper.viewAbove = v;
		}
	}

	public final void setBehindMenuFrame() {
		setBehindContentView(getLayoutInflater().inflate(R.layout.menu_frame,
				null));
	}

	/**
	 * Set the content view behind the menu that slides out.
	 * 
	 * @param view
	 *            The desired content to display.
	 */
	public void setBehindContentView(View view) {
		helper.viewBehind = view;
		helper.slidingMenu.setMenu(helper.viewBehind);
	}

	/**
	 * Toggle the drawer open and close.
	 */
	public final void toggle() {
		helper.slidingMenu.toggle();
	}

	/**
	 * Enable the sliding action bar.
	 */
	public final void enableSlidingActionBar() {
		if (helper.onPostCreateCalled)
			throw new IllegalStateException(
					"enableSlidingActionBar must be called in onCreate.");
		helper.slidingActionBarEnabled = true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		// the back key closes an open menu first
		if (keyCode == KeyEvent.KEYCODE_BACK && helper.slidingMenu.isMenuShowing()) {
			helper.slidingMenu.showContent();
			handled = true;
		} else {
			handled = false;
		}
		if (!handled)
			return super.onKeyUp(keyCode, event);
		return handled;
	}
}
