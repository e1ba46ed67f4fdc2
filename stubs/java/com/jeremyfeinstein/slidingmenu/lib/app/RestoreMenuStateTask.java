// Stand-in for the sliding-menu library's task that restores the saved menu state after creation.
package com.jeremyfeinstein.slidingmenu.lib.app;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class RestoreMenuStateTask implements Runnable {
	private final SlidingActivityHelper helper;
	private final boolean open;
	private final boolean secondary;

	RestoreMenuStateTask(SlidingActivityHelper helper, boolean open, boolean secondary) {
		this.helper = helper;
		this.open = open;
		this.secondary = secondary;
	}

	@Override
	public void run() {
		SlidingMenu menu = helper.slidingMenu;
		if (!open) {
			menu.showContent();
		} else if (secondary) {
			menu.showSecondaryMenu();
		} else {
			menu.showMenu();
		}
	}
}
