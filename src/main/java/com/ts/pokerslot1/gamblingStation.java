/*
 * Classifies a five-card hand that sortHands has put in ascending rank order by checking which
 * positions hold equal ranks. The tests overlap: a full house also passes the three-of-a-kind,
 * two-pair and pair tests, so callers must try stronger hands first. Each test records the hand's
 * last card as highCard.
 */
package com.ts.pokerslot1;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Judges five-card poker hands. Each determine call expects a hand sorted by sortHands, lowest
 * rank first, and remembers that hand's highest card for getCard.
 */
public class gamblingStation {
	private static card highCard;

	public static void sortHands(card[][] hands, int total) {
		for (int i = 0; i < total; i++) {
			Arrays.sort(hands[i], new Comparator<card>() {
				public int compare(card a, card b) {
					// Ranks run from 1 to 13, so this difference cannot overflow.
					return a.rank - b.rank;
				}
			});
		}
	}

	/**
	 * The highest card of the hand last judged.
	 */
	public static card getCard() {
		return highCard;
	}

	private static int[] ranks(card[][] hands, int n) {
		card[] hand = hands[n];
		// After sorting, index 4 holds the highest rank.
		highCard = hand[4];
		return new int[] { hand[0].rank, hand[1].rank, hand[2].rank, hand[3].rank, hand[4].rank };
	}

	public static boolean determineStraight(card[][] hands, int n) {
		int[] r = ranks(hands, n);
		for (int i = 1; i < 5; i++) {
			// This needs r[i] == r[0] + i: 9,10,11,12,13 passes, while 1,2,3,4,13 fails at i = 4.
			if (r[i] != r[0] + i)
				return false;
		}
		return true;
	}

	public static boolean determineFlush(card[][] hands, int n) {
		highCard = hands[n][4];
		for (int i = 1; i < 5; i++) {
			if (!hands[n][i].suit.equals(hands[n][0].suit))
				return false;
		}
		return true;
	}

	public static boolean determineFourOfAKind(card[][] hands, int n) {
		int[] r = ranks(hands, n);
		// In a sorted hand, four equal ranks fill either positions 0-3 or positions 1-4.
		return r[0] == r[3] || r[1] == r[4];
	}

	public static boolean determineFullHouse(card[][] hands, int n) {
		int[] r = ranks(hands, n);
		return (r[0] == r[2] && r[3] == r[4]) || (r[0] == r[1] && r[2] == r[4]);
	}

	public static boolean determineThreeOfAKind(card[][] hands, int n) {
		int[] r = ranks(hands, n);
		return r[0] == r[2] || r[1] == r[3] || r[2] == r[4];
	}

	public static boolean determineTwoPair(card[][] hands, int n) {
		int[] r = ranks(hands, n);
		return (r[0] == r[1] && r[2] == r[3]) || (r[0] == r[1] && r[3] == r[4]) || (r[1] == r[2] && r[3] == r[4]);
	}

	public static boolean determinePair(card[][] hands, int n) {
		int[] r = ranks(hands, n);
		return r[0] == r[1] || r[1] == r[2] || r[2] == r[3] || r[3] == r[4];
	}
}
