package com.ts.pokerslot1;

/**
 * The slot's database and game names. DBHelper sets DBPath to the file it opens.
 */
public class Utility {
	public static String DBName = "score1.sqlite";
	public static String DBPath = "/data/data/com.ts.pokerslot1/databases/" + DBName;
	public static String gameName = "pokslot";
}
