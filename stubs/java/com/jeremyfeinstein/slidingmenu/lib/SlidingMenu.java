// Stand-in for the sliding-menu library's menu layout: it holds the content and a left and a right
// menu and shows or hides the menus over the content; it draws no sliding, shadow or fade. Written
// from this app's callers (the vendored activity in lib.app and the answer screens).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int LEFT_RIGHT = 2;

	private final FrameLayout content;
	private final FrameLayout menu;
	private final FrameLayout secondaryMenu;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		content = new FrameLayout(context);
		menu = new FrameLayout(context);
		secondaryMenu = new FrameLayout(context);
		addView(content);
		for (FrameLayout behind : new FrameLayout[] { menu, secondaryMenu }) {
			behind.setBackgroundColor(Color.WHITE);
			behind.setVisibility(GONE);
			addView(behind);
		}
	}

	public void setMenu(View view) {
		menu.removeAllViews();
		menu.addView(view);
	}

	public void setSecondaryMenu(int layoutId) {
		secondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, secondaryMenu);
	}

	// Drawing and touch settings: this stand-in neither slides nor draws shadows.
	public void setMode(int mode) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setSecondaryShadowDrawable(int resId) {
	}

	public void setBehindOffsetRes(int resId) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setFadeEnabled(boolean enabled) {
	}

	public void setTouchModeAbove(int mode) {
	}

	/** Attaches to the activity: its content moves inside this layout, which takes its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (parent.getChildCount() > 0) {
			View child = parent.getChildAt(0);
			parent.removeViewAt(0);
			content.addView(child);
		}
		parent.addView(this);
	}

	/** Shows the content: both menus close. */
	public void showContent() {
		menu.setVisibility(GONE);
		secondaryMenu.setVisibility(GONE);
	}

	/** Toggles the menu. */
	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** Whether a menu is showing. */
	public boolean isMenuShowing() {
		return menu.getVisibility() == VISIBLE || isSecondaryMenuShowing();
	}

	/** Whether the right menu is showing. */
	public boolean isSecondaryMenuShowing() {
		return secondaryMenu.getVisibility() == VISIBLE;
	}

	public void showMenu() {
		showContent();
		menu.setVisibility(VISIBLE);
	}

	public void showSecondaryMenu() {
		showContent();
		secondaryMenu.setVisibility(VISIBLE);
	}
}
