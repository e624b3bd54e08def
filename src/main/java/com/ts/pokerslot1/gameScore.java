/*
 * Keeps a player's saved state in fields and moves it to and from the single row of the score
 * table. getScore reads the row and remembers the path it was given. updateScore then writes back
 * to that path, or to Utility.DBPath as it stood when the object was created.
 */
package com.ts.pokerslot1;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Credits, bet, games played and sound, kept in the score table of the game's database.
 */
public class gameScore {
	public long nAmount = 0;
	public int nBet = 5;
	public long nGames = 0;
	public boolean bSound = true;
	String dbPath = Utility.DBPath;

	public void setAmount(long amount) { nAmount = amount; }
	public long getAmount() { return nAmount; }
	public void setBet(int bet) { nBet = bet; }
	public int getBet() { return nBet; }
	public void setGames(long games) { nGames = games; }
	public long getGames() { return nGames; }
	public void setSound(boolean sound) { bSound = sound; }
	public boolean getSound() { return bSound; }

	/**
	 * Reads the saved values; with none saved, the current ones stay.
	 */
	public void getScore(String path) {
		dbPath = path;
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT credits, bet, games, sound FROM score", null);
		// With no row, the fields keep their current values; sound is stored as 1 or 0.
		if (c.moveToFirst()) {
			nAmount = c.getLong(0);
			nBet = c.getInt(1);
			nGames = c.getLong(2);
			bSound = c.getInt(3) == 1;
		}
		c.close();
		db.close();
	}

	public void updateScore() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues v = new ContentValues();
		v.put("credits", nAmount);
		v.put("bet", nBet);
		v.put("games", nGames);
		v.put("sound", bSound ? 1 : 0);
		// Deleting every row before inserting keeps the table at one row for getScore's
		// moveToFirst.
		db.delete("score", null, null);
		db.insert("score", null, v);
		db.close();
	}
}
