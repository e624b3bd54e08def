// Stand-in for the social library's leaderboard: there is no score server here, so the screen
// says so and the rank line shows the text it is given for an unknown rank.
package com.ts.social;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ts.utility.usageDB;

import java.util.UUID;

public class scoreMain extends Activity {
	public static String gameName = "";
	public static String gameScore = "";
	public static String DBPath = "";
	public static String devKey = "";
	public static boolean bShowAds = false;

	public static void setParams(String dbPath, String dbName, String name, Activity a, ScoreListner l,
			ScoreRecoverListner r) {
		usageDB.dbPath = dbPath;
	}

	public static void retrieveUniqueID() {
		devKey = UUID.randomUUID().toString();
	}

	public static void updateTopScore(Activity a, TextView rank, TextView rank2, String noRank, String prefix,
			long score, int mode) {
		rank.setText(prefix + noRank);
	}

	public static void showNotificationRankImproved(Activity a, TextView rank, TextView rank2, String noRank,
			String prefix, long score) {
		updateTopScore(a, rank, rank2, noRank, prefix, score, 0);
	}

	public static void ScheduleBackup() {
		// no backup server in this build
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText("Top scores need the score server, which this build does not have.\n" + gameName + ": "
				+ gameScore);
		setContentView(tv);
	}
}
