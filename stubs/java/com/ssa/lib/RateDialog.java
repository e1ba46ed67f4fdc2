// Stand-in for the maker's library (not served), written from this app's callers: the rate prompt.
package com.ssa.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.ssa.res.R;

public final class RateDialog {
	static final String LAUNCH_COUNT = "RATE_LAUNCH_COUNT";
	static final String RATED = "RATE_DONE";
	/** The prompt shows on every fifth launch until the user rates. */
	static final int LAUNCHES_PER_PROMPT = 5;

	public static void show(final Context context, Handler handler, final String message) {
		final PrefStore prefs = new PrefStore(context);
		int launches = prefs.getInt(LAUNCH_COUNT) + 1;
		prefs.saveInt(LAUNCH_COUNT, launches);
		if (prefs.getInt(RATED) == 1 || launches % LAUNCHES_PER_PROMPT != 0) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context).setTitle(R.string.title_rate_dialog).setMessage(message)
						.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								prefs.saveInt(RATED, 1);
								StoreLinks.openStore(context, context.getPackageName());
							}
						}).setNegativeButton(R.string.later, null).show();
			}
		});
	}
}
