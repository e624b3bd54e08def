// Stand-in for the social library's more-games screen: there is no store here to list games from.
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class games extends Activity {
	public static int DownloadStore = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText("More games are not available in this build.");
		setContentView(tv);
	}
}
