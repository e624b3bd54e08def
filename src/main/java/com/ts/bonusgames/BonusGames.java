package com.ts.bonusgames;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

/**
 * Opens the bonus games (the roulette) from a game's screen.
 */
public class BonusGames {
	public static boolean bShowDownload = false;
	public static String screenType = "";
	static boolean bShowGames = false;

	/** Takes the screen type from the text of the caller's view with that id. */
	public static void setScreenType(Activity a, int id) {
		screenType = ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void ShowHideGames(Activity a, int id, boolean bShow) {
		bShowGames = bShow;
	}

	public static void ShowBonusGames(Activity a) {
		if (bShowGames)
			a.startActivity(new Intent(a, com.ts.roullete.menu.class));
	}
}
