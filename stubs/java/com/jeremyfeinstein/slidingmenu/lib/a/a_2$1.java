// Stand-in for the sliding-menu library's task that restores the saved menu state after creation.
package com.jeremyfeinstein.slidingmenu.lib.a;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class a_2$1 implements Runnable {
	private final a_2 helper;
	private final boolean open;
	private final boolean secondary;

	a_2$1(a_2 helper, boolean open, boolean secondary) {
		this.helper = helper;
		this.open = open;
		this.secondary = secondary;
	}

	@Override
	public void run() {
		SlidingMenu menu = helper.b;
		if (!open) {
			menu.b();
		} else if (secondary) {
			menu.showSecondaryMenu();
		} else {
			menu.showMenu();
		}
	}
}
