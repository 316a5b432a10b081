/*
 * Holds the cards being dragged. Take pops them off an anchor in pile order, and MoveTo drags them
 * fanned a quarter card apart. Release then puts them back, or DumpCards hands them on to another
 * anchor.
 */
package com.torlavia.solitaire.yukon;

import java.util.ArrayList;

/** The cards the player holds. */
class MoveCard
{
	final ArrayList<Card> mCards = new ArrayList<>();
	private CardAnchor mAnchor;
	private float mDX, mDY;
	boolean mUnhide;

	void Take(CardAnchor anchor, int count, float x, float y)
	{
		mAnchor = anchor;
		for (int i = 0; i < count; ++i) mCards.add(0, anchor.PopCard());
		// Taking the offset from the lowest card keeps the grab point under the finger.
		if (count > 0) { mDX = x - mCards.get(0).mX; mDY = y - mCards.get(0).mY; }
	}

	void MoveTo(float x, float y)
	{
		for (int i = 0; i < mCards.size(); ++i) { mCards.get(i).mX = x - mDX; mCards.get(i).mY = y - mDY + i * Card.getHeight() / 4; }
	}

	public int GetCount() { return mCards.size(); }
	public CardAnchor GetAnchor() { return mAnchor; }
	public void Release() { mAnchor.AddCard(DumpCards(false)); }

	/** Hands the cards over; with unhide, a hidden card left on top of their anchor is turned up. */
	public Card[] DumpCards(boolean unhide)
	{
		Card[] cards = mCards.toArray(new Card[0]);
		mCards.clear();
		mUnhide = unhide && mAnchor.Unhide();
		return cards;
	}
}
