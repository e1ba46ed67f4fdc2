// Stand-in for the StartApp ad SDK (no ad network here): initialising it does nothing.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {

	public static void init(Context context, String appId) {
	}

	public static void init(Context context, String appId, boolean returnAds) {
	}
}
