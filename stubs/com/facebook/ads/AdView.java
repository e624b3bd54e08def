// Stand-in for the Facebook Audience Network banner (ad service, not rebuilt): an empty banner of
// the given height that loads no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		setMinimumHeight(size.height);
	}

	public void loadAd() {
		// no ad network in this build
	}

	public void destroy() {
		// no ad loaded, nothing to release
	}
}
