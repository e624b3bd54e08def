/*
 * Shows the roulette rules page from the roulettehelp layout and keeps no state.
 */
package com.ts.roullete;

import android.app.Activity;
import android.os.Bundle;

import com.ts.bonusgames.R;

/**
 * The roulette's rules.
 */
public class Help extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roulettehelp);
	}
}
