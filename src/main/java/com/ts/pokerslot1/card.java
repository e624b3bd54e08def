package com.ts.pokerslot1;

/**
 * A playing card: rank 1 (Deuce) to 13 (Ace), its face name and its suit.
 */
public class card {
	public int rank;
	public String face;
	public String suit;
}
