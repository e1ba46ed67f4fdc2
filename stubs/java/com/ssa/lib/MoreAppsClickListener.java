// Stand-in for the maker's library (not served), written from this app's callers: the about dialog's more-apps button.
package com.ssa.lib;

import android.app.Dialog;
import android.view.View;

public final class MoreAppsClickListener implements View.OnClickListener {
	private final Dialog dialog;

	public MoreAppsClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		StoreLinks.showMoreApps(StoreLinks.currentContext);
	}
}
