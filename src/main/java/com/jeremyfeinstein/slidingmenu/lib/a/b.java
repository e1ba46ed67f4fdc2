package com.jeremyfeinstein.slidingmenu.lib.a;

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
public class b extends SherlockFragmentActivity {
	public a_2 a;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a = new a_2(this);
		a_2 helper = a;
		helper.b = (SlidingMenu) LayoutInflater.from(helper.a)
				.inflate(R.layout.slidingmenumain, null);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		boolean open = false;
		super.onPostCreate(savedInstanceState);
		a_2 helper = a;
		// onPostCreate fails at once unless both the behind view and the content view were set
		// during onCreate.
		if (helper.d == null || helper.c == null) {
			throw new IllegalStateException(
					"Both setBehindContentView must be called in onCreate in addition to setContentView.");
		}
		// Once this flag is set, c() throws, so the sliding action bar must be enabled before this
		// point.
		helper.f = true;
		helper.b.a(helper.a, helper.g ? 0 : 1);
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
		new Handler().post(new a_2$1(helper, open, secondary));
	}

	@Override
	public View findViewById(int id) {
		// Views in the activity take precedence; the sliding menu is searched only when nothing
		// matches.
		View v = super.findViewById(id);
		if (v != null)
			return v;
		// fall back to the views held by the sliding menu
		a_2 helper = a;
		if (helper.b != null) {
			v = helper.b.findViewById(id);
			if (v != null)
				return v;
		}
		return null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		a_2 helper = a;
		outState.putBoolean("SlidingActivityHelper.open", helper.b.d());
		outState.putBoolean("SlidingActivityHelper.secondary", helper.b.e());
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
		a_2 helper = a;
		// A content view is recorded only while helper.e is false.
		if (!helper.e) {
			helper.c = v;
		}
	}

	public final void a() {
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
		new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		a_2 helper = a;
		helper.d = view;
		helper.b.setMenu(helper.d);
	}

	/**
	 * Toggle the drawer open and close.
	 */
	public final void b() {
		a.b.c();
	}

	/**
	 * Enable the sliding action bar.
	 */
	public final void c() {
		a_2 helper = a;
		if (helper.f)
			throw new IllegalStateException(
					"enableSlidingActionBar must be called in onCreate.");
		helper.g = true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		a_2 helper = a;
		boolean handled;
		// the back key closes an open menu first
		if (keyCode == KeyEvent.KEYCODE_BACK && helper.b.d()) {
			helper.b.b();
			handled = true;
		} else {
			handled = false;
		}
		if (!handled)
			return super.onKeyUp(keyCode, event);
		return handled;
	}
}
