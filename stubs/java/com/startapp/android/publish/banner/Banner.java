// Stand-in for the StartApp banner (no ad network here): a plain view that shows no ad.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

	public Banner(Context context, BannerListener listener) {
		super(context);
	}
}
