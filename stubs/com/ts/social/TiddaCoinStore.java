// Stand-in for the social library's coin store (billing): there is no billing service here, so
// every purchase is unpaid and the credits stay as they are.
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TiddaCoinStore extends Activity {
	public static long credits = 0;
	public static long defaultCredits = 0;
	public static int conversionRate = 0;
	public static ScoreRecoverListner listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText("Coin store: purchases are not available, nothing was paid.\nCredits: " + credits);
		setContentView(tv);
		setResult(RESULT_CANCELED);
	}
}
