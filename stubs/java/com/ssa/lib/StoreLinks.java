// Stand-in for the maker's library (not served), written from this app's callers: store pages, sharing and feedback.
package com.ssa.lib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ssa.res.R;

public final class StoreLinks {

	/** The activity that the about dialog's buttons act from. */
	public static Context currentContext;

	public static String getStoreUrl(String packageName) {
		return "https://play.google.com/store/apps/details?id=" + packageName;
	}

	/** Opens the package's store page. */
	public static void openStore(Context context, String packageName) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	/** Opens the maker's listing in the store. */
	public static void showMoreApps(Context context) {
		start(context, new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:" + Uri.encode(LibConfig.developerName))));
	}

	public static void handleLongPress(Context context) {
		showMoreApps(context);
	}

	/** Offers a chooser that shares the message and this app's store link. */
	public static void shareApp(Context context) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.action_share));
		share.putExtra(Intent.EXTRA_TEXT, "\n" + context.getString(R.string.message_rate) + "\n\n"
				+ getStoreUrl(context.getPackageName()));
		start(context, Intent.createChooser(share, context.getString(R.string.share_via)));
	}

	/** Opens an e-mail to the maker about this app. */
	public static void sendFeedback(Context context, String extra) {
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + LibConfig.feedbackEmail));
		mail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + extra);
		start(context, mail);
	}

	private static void start(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.d("StoreLinks", e.toString());
		}
	}
}
