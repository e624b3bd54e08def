package com.ts.bonusgames;

/**
 * What the slot hands to its bonus games, and the bonus games hand back: sound, credits, the
 * database and the game to call back.
 */
public class Utility {
	public static boolean bSound = true;
	public static long lCredits = 0;
	public static String DBPath = "";
	public static String gameName = "";
	public static IminiGame lMiniGame;
}
