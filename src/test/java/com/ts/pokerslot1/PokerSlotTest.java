/*
 * Drives the poker slot activity under Robolectric, checking dealing, holding, drawing, hand
 * judging, payouts, settings, saving and the links to other screens. Helpers start the activity
 * and wait until the wheels settle. They feed fixed card numbers through a replacement Random and
 * read the saved score back from the database. Asynchronous work moves forward by idling the main
 * looper inside waitFor.
 */
package com.ts.pokerslot1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ts.pokerslot1.slotwheel.gameState;
import com.ts.social.Base64;
import com.ts.social.TiddaCoinStore;
import com.ts.social.TiddaService1;
import com.ts.social.games;
import com.ts.social.scoreMain;
import com.ts.utility.usageDB;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class PokerSlotTest {

	/**
	 * Polls up to 1000 times with 10 ms sleeps, about ten seconds in all, idling the main looper
	 * each time so posted UI work runs; the test fails if the condition never holds.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	static String text(pokerslot a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns only once all five wheels are in the SPINNING state and the spin button is enabled,
	 * which is the state a fresh game settles in.
	 */
	static pokerslot start(ActivityController<pokerslot> c) throws InterruptedException {
		pokerslot a = c.setup().get();
		slotwheel[] wheels = { a.wheel1, a.wheel2, a.wheel3, a.wheel4, a.wheel5 };
		waitFor(() -> {
			for (slotwheel w : wheels)
				if (w.state != gameState.SPINNING)
					return false;
			return a.butSpin.isEnabled();
		});
		return a;
	}

	static pokerslot start() throws InterruptedException {
		return start(Robolectric.buildActivity(pokerslot.class));
	}

	/** Random that hands out the given cards, as deal and draw ask for them. */
	static Random cards(int... next) {
		// Ignores the bound and returns the listed numbers in order; asking for more numbers than
		// were given throws ArrayIndexOutOfBoundsException.
		return new Random() {
			int i;

			@Override
			public int nextInt(int bound) {
				return next[i++];
			}
		};
	}

	static gameScore saved() {
		// Reads a fresh copy from the database, so assertions check what was persisted rather than
		// the activity's fields.
		gameScore saved = new gameScore();
		saved.getScore(Utility.DBPath);
		return saved;
	}

	static void click(pokerslot a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Waits until the spin button is enabled again, which marks the end of the deal or draw.
	 */
	static void spin(pokerslot a) throws InterruptedException {
		click(a, R.id.spin);
		waitFor(() -> a.butSpin.isEnabled());
	}

	@Test
	public void startShowsSavedStateAndEnablesSpin() throws Exception {
		pokerslot a = start();
		// Credits of 500 and a bet of 5 are the defaults DBHelper inserts into a new database; the
		// shown values end in a space.
		assertEquals("500 ", text(a, R.id.credtits));
		assertEquals("5 ", text(a, R.id.betamount));
		assertEquals("0 ", text(a, R.id.gamesplayed));
		assertEquals(54, ((LinearLayout) a.findViewById(R.id.layout3)).getChildCount());
		assertEquals(980 - 35, a.wheel1.scr1.getScrollY());
	}

	@Test
	public void betCyclesAndBetMaxSetsTwenty() throws Exception {
		pokerslot a = start();
		String seen = "";
		for (int i = 0; i < 4; i++) {
			click(a, R.id.butbet);
			seen += text(a, R.id.betamount);
		}
		// The bet steps through 5, 10, 15 and 20, then wraps back to 5.
		assertEquals("10 15 20 5 ", seen);
		click(a, R.id.betmax);
		assertEquals(20, a.nBet);
	}

	@Test
	public void dealTakesBetStopsWheelsOnTheCardsAndUnlocksHolds() throws Exception {
		pokerslot a = start();
		spin(a);
		// The deal takes the bet of 5 from the 500 credits.
		assertEquals("495 ", text(a, R.id.credtits));
		assertEquals("Hold cards", text(a, R.id.result));
		int[] dealt = { a.nCard1, a.nCard2, a.nCard3, a.nCard4, a.nCard5 };
		slotwheel[] wheels = { a.wheel1, a.wheel2, a.wheel3, a.wheel4, a.wheel5 };
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < i; j++)
				assertNotEquals(dealt[j], dealt[i]);
			assertEquals(dealt[i], wheels[i].selectedIndex);
			// Each wheel scrolls to (card + 1) * 70 - 54, so card 0 gives 16 and card 12 gives
			// 856.
			assertEquals((dealt[i] + 1) * 70 - 54, wheels[i].scr1.getScrollY());
		}
		// The holds open and the bet button stays locked until the draw ends.
		assertTrue(a.btHold1.isEnabled() && a.btHold5.isEnabled());
		assertFalse(a.butBet.isEnabled());
	}

	@Test
	public void holdTogglesOnlyBetweenDealAndDraw() throws Exception {
		pokerslot a = start();
		// Before a deal, hold clicks are ignored.
		click(a, R.id.hold1);
		assertFalse(a.bHold1);
		spin(a);
		click(a, R.id.hold1);
		assertTrue(a.bHold1);
		click(a, R.id.hold1);
		assertFalse(a.bHold1);
	}

	@Test
	public void drawRedrawsUnheldCardsJudgesPaysAndCounts() throws Exception {
		pokerslot a = start();
		// ten, jack, queen, king of clubs and the deuce of clubs; the draw brings the ace of clubs
		a.rd = cards(8, 9, 10, 11, 0, 12);
		spin(a);
		for (int id : new int[] { R.id.hold1, R.id.hold2, R.id.hold3, R.id.hold4 })
			click(a, id);
		spin(a);
		// Only the unheld fifth card is redrawn; it takes the sixth listed number, 12, the ace of
		// clubs.
		assertEquals(12, a.nCard5);
		assertEquals(8, a.wheel1.selectedIndex);
		assertEquals("Royal Flush", text(a, R.id.pokerhand));
		assertEquals("You win!", text(a, R.id.result));
		// A royal flush pays ratio 250 times bet 5 = 1250, so the credits go from 495 to 495 +
		// 1250 = 1745.
		assertEquals("1250 ", text(a, R.id.winnerpaid));
		assertEquals("1745 ", text(a, R.id.credtits));
		assertEquals("1 ", text(a, R.id.gamesplayed));
		assertTrue(a.butBet.isEnabled());
		assertFalse(a.btHold1.isEnabled());
	}

	@Test
	public void drawWithEveryCardHeldJudgesAtOnceAndALosingHandPaysNothing() throws Exception {
		pokerslot a = start();
		// Cards 0, 14, 28, 42 and 9 have ranks 1, 2, 3, 4 and 10 in mixed suits, which makes no
		// hand.
		a.rd = cards(0, 14, 28, 42, 9);
		spin(a);
		for (int id : new int[] { R.id.hold1, R.id.hold2, R.id.hold3, R.id.hold4, R.id.hold5 })
			click(a, id);
		// With all five cards held, the draw is judged inside the click, so no waiting is needed.
		click(a, R.id.spin);
		assertEquals("High Card", text(a, R.id.pokerhand));
		assertEquals("Try again", text(a, R.id.result));
		assertEquals("495 ", text(a, R.id.credtits));
	}

	@Test
	public void determineWinJudgesEveryHand() throws Exception {
		// Only create is run, without waiting for the wheels, because determineWin is called
		// directly on chosen wheel indexes.
		pokerslot a = Robolectric.buildActivity(pokerslot.class).create().get();
		// deck index i: rank i % 13 + 1 (1 Deuce .. 13 Ace), suit i / 13
		Object[][] hands = { { new int[] { 12, 8, 10, 9, 11 }, "Royal Flush", 250 },
				{ new int[] { 7, 11, 8, 9, 10 }, "Straight Flush", 50 },
				{ new int[] { 0, 13, 5, 26, 39 }, "Four of A Kind", 20 },
				{ new int[] { 0, 13, 1, 14, 27 }, "Full House", 15 },
				{ new int[] { 26, 1, 13, 14, 0 }, "Full House", 15 },
				{ new int[] { 0, 2, 4, 6, 8 }, "Flush", 8 },
				{ new int[] { 42, 14, 0, 28, 4 }, "Straight", 7 },
				{ new int[] { 0, 13, 26, 1, 2 }, "Three of A Kind", 6 },
				{ new int[] { 0, 13, 2, 1, 14 }, "Two PAIRs", 5 },
				{ new int[] { 0, 13, 14, 2, 28 }, "Two PAIRs", 5 },
				{ new int[] { 0, 13, 1, 2, 3 }, "PAIR", 2 },
				{ new int[] { 12, 13, 1, 2, 3 }, "High Card", 0 } };
		// Unordered hands show that determineWin sorts before judging. For example, 26, 1, 13, 14,
		// 0 has ranks 1, 2, 1, 2, 1. The hand 12, 13, 1, 2, 3 has ranks 13, 1, 2, 3, 4 and is
		// judged High Card, so the ace does not count low in a straight.
		for (Object[] h : hands) {
			int[] c = (int[]) h[0];
			a.wheel1.selectedIndex = c[0];
			a.wheel2.selectedIndex = c[1];
			a.wheel3.selectedIndex = c[2];
			a.wheel4.selectedIndex = c[3];
			a.wheel5.selectedIndex = c[4];
			// Clearing the ratio for each hand keeps a previous hand's payout from passing for
			// this one.
			a.bet_ratio = 0;
			boolean win = a.determineWin();
			assertEquals(h[1], a.gameStatusText);
			assertEquals(h[1].toString(), h[2], a.bet_ratio);
			assertEquals(!h[1].equals("High Card"), win);
		}
	}

	/** SoundPool whose play starts stream 77 and whose stop records the stream it is given. */
	@Implements(SoundPool.class)
	public static class StreamSoundPool extends ShadowSoundPool {
		/**
		 * Collects every stream id passed to stop, so the test can inspect them.
		 */
		static final List<Integer> stopped = new ArrayList<>();

		@Implementation
		protected int _play(int soundID, float left, float right, int priority, int loop, float rate, int playerIId) {
			// A fixed stream id lets the test see whether stop receives the id that play returned.
			return 77;
		}

		@Implementation
		protected void stop(int streamID) {
			stopped.add(streamID);
		}
	}

	@Test
	@Config(shadows = StreamSoundPool.class)
	public void stopSoundStopsTheStreamThatPlayStarted() throws Exception {
		Robolectric.buildActivity(pokerslot.class).create();
		mySounds.playSound(mySounds.coin, 1);
		mySounds.stopSound(mySounds.coin);
		// Exactly one stop, with stream 77, shows that stopSound passes on the stream playSound
		// got back.
		assertEquals(List.of(77), StreamSoundPool.stopped);
	}

	@Test
	public void settingsApplySavesAndCancelDrops() throws Exception {
		pokerslot a = start();
		click(a, R.id.butSound1);
		Dialog d = ShadowDialog.getLatestDialog();
		((CheckBox) d.findViewById(R.id.checkboxSound)).setChecked(false);
		((CheckBox) d.findViewById(R.id.checkboxRank)).setChecked(false);
		((CheckBox) d.findViewById(R.id.checkboxMiniGames)).setChecked(false);
		// Apply turns off sound, mini games and rank notices and saves them: the last two in
		// usageDB, and sound in the score table.
		d.findViewById(R.id.butApply).performClick();
		assertFalse(a.bSound);
		assertEquals("0", usageDB.getValue("minigames", "1"));
		assertEquals("0", usageDB.getValue("ranknotification", "1"));
		gameScore saved = saved();
		assertFalse(saved.getSound());

		click(a, R.id.butSound1);
		d = ShadowDialog.getLatestDialog();
		// The dialog reopens showing the saved mini-games choice.
		assertFalse(((CheckBox) d.findViewById(R.id.checkboxMiniGames)).isChecked());
		((CheckBox) d.findViewById(R.id.checkboxSound)).setChecked(true);
		((CheckBox) d.findViewById(R.id.checkboxMiniGames)).setChecked(true);
		// Cancel discards the checkbox changes, so sound stays off and mini games stay at 0.
		d.findViewById(R.id.butCancel).performClick();
		assertFalse(a.bSound);
		assertEquals(0, a.nMiniGames);
	}

	@Test
	public void resetSlotSetsDefaultCreditsOnlyAfterYes() throws Exception {
		pokerslot a = start();
		a.nCredits = 42;
		a.nGames = 7;
		click(a, R.id.butSound1);
		Dialog options = ShadowDialog.getLatestDialog();
		options.findViewById(R.id.butResetSlot).performClick();
		// No on the confirmation leaves the credits untouched; Yes restores 500 credits and 0
		// games, both on screen and in the database.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(42, a.nCredits);
		options.findViewById(R.id.butResetSlot).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("500 ", text(a, R.id.credtits));
		assertEquals("0 ", text(a, R.id.gamesplayed));
		gameScore saved = saved();
		assertEquals(500, saved.getAmount());
		assertEquals(0, saved.getGames());
	}

	@Test
	public void helpButtonOpensTheHelpScreenWithThePayTable() throws Exception {
		pokerslot a = start();
		click(a, R.id.buthelp);
		// The help button starts the help activity, whose first ScrollView child is a TextView
		// holding the rules and the pay table.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(help.class.getName(), i.getComponent().getClassName());
		help h = Robolectric.buildActivity(help.class, i).setup().get();
		android.widget.ScrollView page = (android.widget.ScrollView) ((android.view.ViewGroup) h
				.findViewById(android.R.id.content)).getChildAt(0);
		String shown = ((TextView) page.getChildAt(0)).getText().toString();
		assertTrue(shown.contains("How to play") && shown.contains("Royal Flush 250") && shown.contains("Pair 2"));
	}

	@Test
	public void stateIsSavedOnPauseAndReadAtTheNextStart() throws Exception {
		ActivityController<pokerslot> c = Robolectric.buildActivity(pokerslot.class);
		pokerslot a = start(c);
		a.nCredits = 321;
		a.nBet = 15;
		a.nGames = 9;
		a.bSound = false;
		// Pausing saves the changed fields, and a new activity reads them back at start.
		c.pause();
		pokerslot b = start();
		assertEquals("321 ", text(b, R.id.credtits));
		assertEquals("15 ", text(b, R.id.betamount));
		assertEquals("9 ", text(b, R.id.gamesplayed));
		assertFalse(b.bSound);
	}

	@Test
	public void buttonsOpenTheStoreLeaderboardMoreGamesAndSignIn() throws Exception {
		pokerslot a = start();
		assertEquals("SUBMIT SCORE", text(a, R.id.rank));
		click(a, R.id.reset);
		// The store receives the current 500 credits through its static field, and the shown
		// credits stay at 500.
		assertEquals(TiddaCoinStore.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(500, TiddaCoinStore.credits);
		assertEquals("500 ", text(a, R.id.credtits));
		click(a, R.id.butTopScore);
		assertEquals(scoreMain.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		((TextView) a.findViewById(R.id.rank)).setText("");
		// Returning from the leaderboard restores the rank button's label.
		shadowOf(a).receiveResult(new Intent(a, scoreMain.class), 0, null);
		assertEquals("SUBMIT SCORE", text(a, R.id.rank));
		click(a, R.id.butApp);
		assertEquals(games.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a, R.id.butSound1);
		// With no sign-in service, the profile button shows the LoginForm dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.butManageProfile).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// One banner view sits in the ad frame.
		assertEquals(1, ((FrameLayout) a.findViewById(R.id.adFrameLayout)).getChildCount());
	}

	@Test
	public void startingBannerIsHiddenAtOnceOutsideKorea() throws Exception {
		pokerslot a = start();
		// Outside the ko-rKR locale, the banner is already hidden by the time start returns.
		assertEquals(View.GONE, a.findViewById(R.id.startingbanner).getVisibility());
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void startingBannerShowsInKoreaForSixSeconds() throws Exception {
		pokerslot a = start();
		View banner = a.findViewById(R.id.startingbanner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// In Korea the banner shows first, then hides within waitFor's ten-second limit.
		waitFor(() -> banner.getVisibility() == View.GONE);
	}

	@Test
	public void backupRoundTripsThroughJsonAndXml() throws Exception {
		pokerslot a = start();
		a.nCredits = 777;
		a.nGames = 12;
		a.nBet = 15;
		a.bSound = false;
		JSONObject json = a.getBackupJson();
		pokerslot b = start();
		b.restoreJson(json);
		assertEquals(777, b.nCredits);
		assertEquals(12, b.nGames);
		assertEquals(15, b.nBet);
		assertFalse(b.bSound);
		// A backup holding only a score changes the credits alone and leaves the games at 12.
		b.restoreJson(new JSONObject("{\"score\":5}"));
		assertEquals(5, b.nCredits);
		assertEquals(12, b.nGames);

		// The values are base64 text. The bet holds text that is not base64, and the test shows it
		// leaves the bet at 15, while sound's plain 1 turns sound on.
		String xml = "<backup><score>" + Base64.encodeBytes("900".getBytes()) + "</score><gamecount>"
				+ Base64.encodeBytes("30".getBytes()) + "</gamecount><bet>not base64</bet><sound>1</sound></backup>";
		SAXParserFactory f = SAXParserFactory.newInstance();
		f.setNamespaceAware(true);
		f.newSAXParser().parse(new InputSource(new StringReader(xml)), new TiddaService1.ParseDataSet(b));
		assertEquals("900 ", text(b, R.id.credtits));
		assertEquals("30 ", text(b, R.id.gamesplayed));
		assertEquals("15 ", text(b, R.id.betamount));
		assertTrue(b.bSound);
		// The restored credit total is also handed to scoreMain as text.
		assertEquals("900", scoreMain.gameScore);

		// The fraction is dropped, so 1234.56 is saved as 1234, and the games stay at 30.
		b.updateScore("1234.56");
		gameScore saved = saved();
		assertEquals(1234, saved.getAmount());
		assertEquals(30, saved.getGames());
	}

	@Test
	public void bonusRoundOpensTheRouletteWithTheSlotsCreditsUntilMiniGamesAreDisabled() throws Exception {
		pokerslot a = start();
		for (int round = 0; round < 2; round++) {
			a.rd = cards(0, 14, 28, 42, 9, 3);
			// Each round starts with nBonusGames at 0 and the same losing cards.
			a.nBonusGames = 0;
			spin(a);
			for (int id : new int[] { R.id.hold1, R.id.hold2, R.id.hold3, R.id.hold4, R.id.hold5 })
				click(a, id);
			click(a, R.id.spin);
			Intent next = shadowOf(a).getNextStartedActivity();
			if (round == 0) {
				assertEquals(com.ts.roullete.menu.class.getName(), next.getComponent().getClassName());
				// The roulette receives the slot's 495 credits and the slot itself as its
				// callback.
				assertEquals(495, com.ts.bonusgames.Utility.lCredits);
				assertEquals(a, com.ts.bonusgames.Utility.lMiniGame);
				// After the callback disables mini games, the same hand opens nothing.
				com.ts.bonusgames.Utility.lMiniGame.MiniGamesDisabled();
			} else {
				assertNull(next);
			}
		}
	}
}
