// Stand-in replacement for the maker's usage library: a key/value store in the game's database
// at dbPath (the usage table that DBHelper creates).
package com.ts.utility;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class usageDB {
	public static String dbPath = "";

	public static String getValue(String key, String defaultValue) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT value FROM usage WHERE name = ?", new String[] { key });
		String value = c.moveToFirst() ? c.getString(0) : defaultValue;
		c.close();
		db.close();
		return value;
	}

	public static void updateValue(String key, String value) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues v = new ContentValues();
		v.put("name", key);
		v.put("value", value);
		db.insertWithOnConflict("usage", null, v, SQLiteDatabase.CONFLICT_REPLACE);
		db.close();
	}
}
