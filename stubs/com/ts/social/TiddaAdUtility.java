// Stand-in for the social library's ad banner: there is no ad network here, so the frame gets a
// plain placeholder banner.
package com.ts.social;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TiddaAdUtility {
	public static void initBannerNativeAd(Activity a, FrameLayout frame, String appName, int refresh, String adKey,
			String publisherId, String unitId, String appId) {
		TextView banner = new TextView(a);
		banner.setText("Ad");
		frame.addView(banner);
	}
}
