package com.ts.bonusgames;

/**
 * The game that opens the bonus games, called back by them.
 */
public interface IminiGame {
	/** The bonus game has left its credits in Utility.lCredits. */
	void updateMiniGameScore();

	/** No more bonus rounds. */
	void MiniGamesDisabled();
}
