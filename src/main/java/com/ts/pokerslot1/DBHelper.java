package com.ts.pokerslot1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The game's database: the score table that gameScore reads and writes, and the key/value table
 * behind usageDB. A new database starts with the default 500 credits.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, Utility.DBName, null, 1);
		Utility.DBPath = context.getDatabasePath(Utility.DBName).getPath();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE score (credits INTEGER, bet INTEGER, games INTEGER, sound INTEGER)");
		db.execSQL("INSERT INTO score VALUES (500, 5, 0, 1)");
		db.execSQL("CREATE TABLE usage (name TEXT PRIMARY KEY, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
