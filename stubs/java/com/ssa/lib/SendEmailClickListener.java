// Stand-in for the maker's library (not served), written from this app's callers: the about dialog's e-mail button.
package com.ssa.lib;

import android.app.Dialog;
import android.view.View;

public final class SendEmailClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final String extra;

	public SendEmailClickListener(Dialog dialog, String extra) {
		this.dialog = dialog;
		this.extra = extra;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		StoreLinks.sendFeedback(StoreLinks.currentContext, extra);
	}
}
