package com.ts.pokerslot1;

import android.app.Activity;
import android.os.Bundle;

/**
 * How to play and the pay table.
 */
public class help extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
