// Stand-in for the social library's interface: what its leaderboard and JSON backup call back.
package com.ts.social;

import org.json.JSONObject;

public interface ScoreListner {
	void restoreJson(JSONObject json);

	void rankUpdate(boolean bnotification, String json);

	void rankImproved(String json);
}
