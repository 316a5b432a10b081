/*
 * Anchors call EventAlert, which the subclass handles in EventProcess; moves go on mMoveHistory,
 * and Undo pops them back. mIgnoreEvents is raised only around Undo's AddCard.
 */
package com.torlavia.solitaire.yukon;

import java.util.Stack;

/**
 * Base of the rules. Events: 1 deal, 2 cards landed on an anchor, 3 a flung card, 4 one
 * auto-move step.
 */
abstract class NormalSolitaire
{
	protected boolean mIgnoreEvents, mWasFling;
	protected int mCardCount, mCardAnchorCount, mType;
	protected CardAnchor[] mCardAnchor;
	protected Deck mDeck;
	protected Stack<Move> mMoveHistory = new Stack<>();
	protected SolitairePrefs.AutoMove mAutoMoveLevel;
	protected SolitaireView mView;
	protected AnimateCard mAnimateCard;

	public NormalSolitaire(int level) {}

	public void SetType(int type) { mType = type; }

	public void EventAlert(int event) { EventProcess(event); }
	public void EventAlert(int event, CardAnchor anchor) { EventProcess(event, anchor); }
	public void EventAlert(int event, CardAnchor anchor, Card card) { EventProcess(event, anchor, card); }

	public abstract void EventProcess(int event);
	public abstract void EventProcess(int event, CardAnchor anchor);
	public abstract void EventProcess(int event, CardAnchor anchor, Card card);

	public void SignalWin() { mView.SignalWin(); }

	/** Takes back the last move with events ignored. */
	public void Undo()
	{
		if (mMoveHistory.empty()) return;
		Move m = mMoveHistory.pop();
		CardAnchor from = mCardAnchor[m.from()], to = mCardAnchor[m.to()];
		Card[] cards = new Card[m.count()];
		// Without invert, the first card popped goes last, so the run keeps its order: 8 over 9
		// comes back as 9 then 8.
		for (int i = 0; i < cards.length; ++i) cards[m.invert() ? i : cards.length - 1 - i] = to.PopCard();
		mIgnoreEvents = true;
		// The hidden count rises before the cards return, so the card the move turned up is face
		// down again beneath them.
		if (m.unhide()) from.SetHiddenCount(from.GetHiddenCount() + 1);
		from.AddCard(cards);
		mIgnoreEvents = false;
	}
}
