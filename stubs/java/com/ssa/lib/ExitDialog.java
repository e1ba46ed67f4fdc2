// Stand-in for the maker's library (not served), written from this app's callers: the exit dialog.
package com.ssa.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ssa.res.R;

public final class ExitDialog {

	/** Asks whether to leave; yes finishes the activity. */
	public static void show(final Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((Activity) context).finish();
					}
				}).setNegativeButton(R.string.no, null).show();
	}
}
