/*
 * Slides a card to its anchor in eight steps 20 ms apart on the view's message queue. MoveCard
 * saves the start point and sets view mode 2, in which SolitaireView ignores touches, and each run
 * moves the card that fraction of the way.
 */
package com.torlavia.solitaire.yukon;

/** Slides one card to an anchor, then adds it there. */
class AnimateCard implements Runnable
{
	private static final int STEPS = 8;
	private final SolitaireView mView;
	Card mCard;
	private CardAnchor mAnchor;
	private float mX, mY;
	private int mStep;

	AnimateCard(SolitaireView view) { mView = view; }

	public void MoveCard(Card card, CardAnchor anchor)
	{
		mCard = card;
		mAnchor = anchor;
		mX = card.mX;
		mY = card.mY;
		mStep = 0;
		mView.ChangeViewMode(2);
		mView.post(this);
	}

	public void run()
	{
		if (mCard == null) return;
		if (++mStep < STEPS)
		{
			mCard.mX = mX + (mAnchor.mX - mX) * mStep / STEPS;
			mCard.mY = mY + (mAnchor.mY - mY) * mStep / STEPS;
			mView.invalidate();
			mView.postDelayed(this, 20);
		}
		else Finish();
	}

	/** Lands the sliding card at once, and any that its landing sets moving. */
	void Finish()
	{
		// mCard is cleared before AddCard, so a card that the landing event sets moving keeps the
		// loop going.
		while (mCard != null) { Card card = mCard; mCard = null; mAnchor.AddCard(card); }
		mView.removeCallbacks(this);
	}
}
