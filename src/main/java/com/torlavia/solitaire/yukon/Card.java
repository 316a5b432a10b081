/*
 * Holds a card's value, suit and screen position; the size is shared by all cards, and SetSize
 * fits thirteen widths across the view, so 780 pixels give 60 by 90.
 */
package com.torlavia.solitaire.yukon;

class Card
{
	private static int sWidth = 60, sHeight = 90;
	/** value 1 (ace) to 13 (king); suits 0 and 1 are red */
	final int mValue, mSuit;
	/** where the card was last placed or drawn */
	float mX, mY;

	public Card(int value, int suit) { mValue = value; mSuit = suit; }

	public static int getWidth() { return sWidth; }
	public static int getHeight() { return sHeight; }
	public static int getCardAcross() { return 12; }
	static void SetSize(int viewWidth) { sWidth = viewWidth / (getCardAcross() + 1); sHeight = sWidth * 3 / 2; }
}
