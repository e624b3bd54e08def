/*
 * Plays even-money colour bets on a 0..36 wheel, using the credits in Utility.lCredits when the
 * screen opens. Each Red or Black click calls spin, which draws a number and updates the four text
 * views. It also bumps the play and win counters in usageDB and saves the balance there. Then it
 * writes the balance back to Utility.lCredits and calls the slot's updateMiniGameScore.
 */
package com.ts.roullete;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ts.bonusgames.R;
import com.ts.bonusgames.Utility;
import com.ts.utility.usageDB;

import java.util.Arrays;
import java.util.Random;

/**
 * The roulette: 10 credits on Red or on Black, the ball lands on 0..36, 0 is green and loses, a
 * win pays even money. Each spin is counted and saved, and the credits go back to the slot.
 */
public class roulett extends Activity {
	static final int BET = 10;
	/**
	 * This array must stay sorted in ascending order for the binary search in colourOf.
	 */
	static final int[] RED = { 1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36 };

	Random rd = new Random();
	long nCredits;
	TextView tvNumber;
	TextView tvColour;
	TextView tvResult;
	TextView tvCredits;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roulett);
		tvNumber = (TextView) findViewById(R.id.number);
		tvColour = (TextView) findViewById(R.id.colour);
		tvResult = (TextView) findViewById(R.id.result);
		tvCredits = (TextView) findViewById(R.id.credits);
		nCredits = Utility.lCredits;
		tvCredits.setText("Credits: " + nCredits);

		findViewById(R.id.red).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				spin("Red");
			}
		});
		findViewById(R.id.black).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				spin("Black");
			}
		});
	}

	static String colourOf(int number) {
		if (number == 0)
			return "Green";
		return Arrays.binarySearch(RED, number) >= 0 ? "Red" : "Black";
	}

	void spin(String bet) {
		// A spin costs 10 credits, so a balance under 10 ignores the click.
		if (nCredits < BET)
			return;
		int number = rd.nextInt(37);
		String colour = colourOf(number);
		boolean win = colour.equals(bet);
		// Example: a bet on Red and ball 2, which is not in RED, gives Black, so 500 becomes 490.
		nCredits += win ? BET : -BET;

		tvNumber.setText("" + number);
		tvColour.setText(colour);
		tvResult.setText(win ? "You win!" : "You lose");
		tvCredits.setText("Credits: " + nCredits);

		usageDB.updateValue("gamesplayed", "" + (Long.parseLong(usageDB.getValue("gamesplayed", "0")) + 1));
		if (win)
			usageDB.updateValue("gameswin", "" + (Long.parseLong(usageDB.getValue("gameswin", "0")) + 1));
		usageDB.updateValue("credits", "" + nCredits);

		Utility.lCredits = nCredits;
		// Utility.lMiniGame must be set before any spin.
		Utility.lMiniGame.updateMiniGameScore();
	}
}
