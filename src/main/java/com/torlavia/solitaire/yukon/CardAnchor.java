/*
 * Keeps one pile as a stack whose top is its last card. SolitaireView asks IsOver and Grab on a
 * touch and DropSingleCard on release, and every AddCard reports event 2 to the rules, which may
 * move more cards. Place sets card positions from the anchor's point, so they are current only
 * after it runs.
 */
package com.torlavia.solitaire.yukon;

import java.util.Stack;

/**
 * A place for cards. Types: 3 stock, 4 waste, 18 foundation, 8 column. A column is set up by
 * start 1 (any card on an empty one), build 4 (one value down, or a king on an ace with wrap),
 * suit 5 (same suit, else any), move 3 (a run may be picked up), behavior 2 (a hidden top card is
 * turned up) and display 3 (fanned down within the max height).
 */
class CardAnchor
{
	final int mType;
	private final int mNumber;
	private final NormalSolitaire mRules;
	final Stack<Card> mCards = new Stack<>();
	private int mHidden, mShowing, mStart, mBuild, mSuit, mMove, mBehavior, mDisplay;
	private boolean mWrap;
	boolean mDone;
	float mX, mY;
	private float mMaxHeight, mLeft = -1, mRight = -1, mBottom = -1;

	private CardAnchor(int type, int number, NormalSolitaire rules) { mType = type; mNumber = number; mRules = rules; }

	public static CardAnchor CreateAnchor(int type, int number, NormalSolitaire rules) { return new CardAnchor(type, number, rules); }

	public void SetShowing(int showing) { mShowing = showing; }
	public void SetStartSeq(int start) { mStart = start; }
	public void SetBuildSeq(int build) { mBuild = build; }
	public void SetMoveSeq(int move) { mMove = move; }
	public void SetSuit(int suit) { mSuit = suit; }
	public void SetWrap(boolean wrap) { mWrap = wrap; }
	public void SetBehavior(int behavior) { mBehavior = behavior; }
	public void SetDisplay(int display) { mDisplay = display; }
	public void SetHiddenCount(int hidden) { mHidden = hidden; }
	public int GetHiddenCount() { return mHidden; }
	public void SetPosition(float x, float y) { mX = x; mY = y; }
	public void SetMaxHeight(int height) { mMaxHeight = height; }
	public void SetLeftEdge(float x) { mLeft = x; }
	public void SetRightEdge(float x) { mRight = x; }
	public void SetBottom(float y) { mBottom = y; }
	public void SetDone(boolean done) { mDone = done; }
	public int GetNumber() { return mNumber; }
	public int GetCount() { return mCards.size(); }
	public Card PopCard() { return mCards.pop(); }

	public void AddCard(Card... cards)
	{
		for (Card c : cards) mCards.push(c);
		// Fires even for a call with no cards, so a bare AddCard() makes the rules look at this
		// anchor again.
		mRules.EventAlert(2, this);
	}

	/** Only answers whether the card may be dropped here. */
	public boolean DropSingleCard(Card card)
	{
		Card top = mCards.empty() ? null : mCards.peek();
		// An empty foundation takes only an ace; otherwise it takes the next value of the top
		// card's suit.
		if (mType == 18) return top == null ? card.mValue == 1 : card.mSuit == top.mSuit && card.mValue == top.mValue + 1;
		return mType == 8 && (top == null ? mStart == 1 : Fits(top, card));
	}

	private boolean Fits(Card below, Card card)
	{
		return mBuild == 4 && (card.mValue == below.mValue - 1 || mWrap && card.mValue == 13 && below.mValue == 1)
				&& (mSuit != 5 || card.mSuit == below.mSuit);
	}

	/** How many cards from the top a touch at y picks up. */
	int Grab(float y)
	{
		int n = mCards.size(), i = n - 1;
		if (mType == 4) return n > 0 ? 1 : 0;
		if (mType != 8) return 0;
		while (i > mHidden && y < mCards.get(i).mY) --i;
		// An empty pile gives i of -1 and returns 0, as does one whose cards are all hidden;
		// without move 3 only the top card may go.
		if (i < mHidden || mMove != 3 && i < n - 1) return 0;
		for (int j = i; j < n - 1; ++j) if (!Fits(mCards.get(j), mCards.get(j + 1))) return 0;
		return n - i;
	}

	boolean Unhide()
	{
		// Turns a card up only when all remaining cards are hidden, because the hidden top card
		// has just been uncovered.
		if (mBehavior != 2 || mHidden == 0 || mHidden < mCards.size()) return false;
		--mHidden;
		return true;
	}

	/** Places each card: a waste fans out its showing cards, a column with display 3 fans down. */
	void Place()
	{
		int n = mCards.size(), first = mType == 4 ? Math.max(0, n - mShowing) : n;
		// The vertical step is at most a quarter card, shrunk so the pile fits mMaxHeight: 11
		// cards of height 90 within 290 give min(22.5, 20) = 20.
		float w = Card.getWidth(), h = Card.getHeight(), off = mDisplay == 3 && n > 1 ? Math.max(0, Math.min(h / 4, (mMaxHeight - h) / (n - 1))) : 0;
		for (int i = 0; i < n; ++i) { mCards.get(i).mX = mX + Math.max(0, i - first) * w / 5; mCards.get(i).mY = mY + i * off; }
	}

	boolean IsOver(float x, float y)
	{
		Place();
		float bottom = mBottom >= 0 ? mBottom : (mCards.empty() ? mY : mCards.peek().mY) + Card.getHeight();
		return x >= (mLeft >= 0 ? mLeft : mX) && x < (mRight >= 0 ? mRight : mX + Card.getWidth()) && y >= mY && y < bottom;
	}
}
