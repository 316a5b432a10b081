/*
 * Builds decks times 52 cards, with values 1 to 13 in suits 0 to 3 for each deck, then shuffles
 * them in place.
 */
package com.torlavia.solitaire.yukon;

import java.util.Collections;
import java.util.Stack;

class Deck extends Stack<Card>
{
	public Deck(int decks)
	{
		for (int i = 0; i < decks * 52; ++i) add(new Card(i % 13 + 1, i / 13 % 4));
		Collections.shuffle(this);
	}

	public Card PopCard() { return pop(); }
	public boolean Empty() { return empty(); }
}
