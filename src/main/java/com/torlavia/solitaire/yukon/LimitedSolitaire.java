/*
 * Sets up and runs a two-deck solitaire variant on 22 anchors: stock at index 0, a waste at 1 that
 * shows one card, eight foundations at 2–9 and twelve tableau piles at 10–21. Init either restores
 * a saved layout from a Bundle or deals a fresh double deck, with mIgnoreEvents held true
 * meanwhile so card additions are not handled as play. The event handlers then deal from stock to
 * waste, detect a win, and move tableau top cards onto foundations. An mDealsLeft of -1 selects
 * normal rules; any other value selects the Vegas type strings and scoring.
 */
package com.torlavia.solitaire.yukon;

import android.os.Bundle;

class LimitedSolitaire extends NormalSolitaire
{
	private int	mLevel = 0, mDealsLeft, mCarryOverScore;
	private boolean mDealThree;

	public LimitedSolitaire(int level) { super(level); mLevel = level; }

	public void Init(Bundle map)
	{
		// Kept true while anchors are filled so AddCard callbacks are ignored; both branches below
		// clear it at the end.
		mIgnoreEvents = true;

		if (mLevel == 0) { SetType(48); }
		// Provisional only: the restore branch overwrites it from "rulesExtra" and the fresh-deal
		// branch sets -1.
		mDealsLeft = 1;

		mCardCount = 104;
		// Stock, waste and eight foundations give the 10; the twelve tableau piles follow at
		// indices 10–21.
		mCardAnchorCount = 10 + 12;
		mCardAnchor = new CardAnchor[mCardAnchorCount];

		// Stock and waste
		mCardAnchor[0] = CardAnchor.CreateAnchor(3, 0, this);
		mCardAnchor[1] = CardAnchor.CreateAnchor(4, 1, this);
		mCardAnchor[1].SetShowing(1);

		// Foundations
		for(int i = 0; i < 8; ++i) { mCardAnchor[i + 2] = CardAnchor.CreateAnchor(18, i + 2, this); }
		// Tableau
		for(int i = 0; i < 12; ++i)
		{
			mCardAnchor[i + 10] = CardAnchor.CreateAnchor(8, i + 10, this);
			mCardAnchor[i + 10].SetStartSeq(1);
			mCardAnchor[i + 10].SetBuildSeq(4);
			mCardAnchor[i + 10].SetMoveSeq(3);
			if (mLevel == 0)
				mCardAnchor[i + 10].SetSuit(5);
			mCardAnchor[i + 10].SetWrap(false);
			mCardAnchor[i + 10].SetBehavior(2);
			mCardAnchor[i + 10].SetDisplay(3);
		}
		// A saved state is used only when its anchor and card counts match this layout (22 and
		// 104); anything else falls through to a new deal.
		if(map != null && (map.getInt("cardAnchorCount") == mCardAnchorCount && map.getInt("cardCount") == mCardCount) )
		{
			int[] cardCount = map.getIntArray("anchorCardCount");
			int[] hiddenCount = map.getIntArray("anchorHiddenCount");
			int[] value = map.getIntArray("value");
			int[] suit = map.getIntArray("suit");

			// Saved cards are stored flat in anchor order, so cardIdx runs through value/suit
			// while cardCount[i] says how many of them belong to anchor i.
			int cardIdx = 0;
			mDealsLeft = map.getInt("rulesExtra");

			for(int i = 0; i < mCardAnchorCount; ++i)
			{
				for(int j = 0; j < cardCount[i]; ++j)
				{
					Card card = new Card(value[cardIdx], suit[cardIdx]);
					mCardAnchor[i].AddCard(card);
					++cardIdx;
				}
				mCardAnchor[i].SetHiddenCount(hiddenCount[i]);
			}

			// With the carry-over zeroed, GetScore gives -10 plus 5 per foundation card, and the
			// difference makes later scores match the save: saved 40 with 12 foundation cards
			// gives 40 - 50 = -10, then -10 - 10 + 60 = 40.
			if(mDealsLeft != -1)
			{
				mCarryOverScore = 0;
				mCarryOverScore = map.getInt("score") - GetScore();
			}
			mIgnoreEvents = false;
		}
		else
		{
			// Level 0 deals 3 face-up cards to each of the 12 piles (36 cards), level 1 deals 5
			// (60); the rest of the deck fills the stock.
			int cardsInRow = 3, hiddenCards = 0;

			if(mLevel == 1) {cardsInRow = 5; hiddenCards = 0; }

			mDeck = new Deck(2);

			for (int i = 0; i < 12; ++i) // Initialize the Playing Area
			{
				for (int j = 0; j < cardsInRow; ++j) mCardAnchor[i + 10].AddCard(mDeck.PopCard());
				mCardAnchor[i + 10].SetHiddenCount(hiddenCards);
			}

			while (!mDeck.Empty()) mCardAnchor[0].AddCard(mDeck.PopCard());

			// -1 marks normal mode: GetScore returns 0 and the type strings report the non-Vegas
			// game.
			mDealsLeft = -1;
			mIgnoreEvents = false;
		}
	}

	public void SetCarryOverScore(int score) { mCarryOverScore = score; }

	public void Resize(int width, int height)
	{
		// rem is the width left after getCardAcross cards, split into getCardAcross()+1 gaps; e.g.
		// width 1000, card width 70, 13 across: (1000 - 910 + 1) / 14 = 6.
		int rem = (width - Card.getWidth() * Card.getCardAcross()),	y0 = 20, y1 = Card.getHeight() * 2 + 20;
		rem = rem + 1;
		// Leaves room for two card heights plus 120 pixels above the piles' lower limit.
		int maxHeight = height - (Card.getHeight() * 2 + 120);

		rem = rem / (Card.getCardAcross() + 1);

		mCardAnchor[0].SetPosition(Card.getWidth() + rem * 0 + Card.getWidth() * 0, y0 + Card.getHeight() / 2);
		mCardAnchor[1].SetPosition(Card.getWidth() + rem * 1 + Card.getWidth() * 1, y0 + Card.getHeight() / 2);

		for (int i = 2; i < 10; i++)
		{
			mCardAnchor[i].SetPosition(Card.getWidth() * 2 + (Card.getWidth() + rem) * i, y0 + Card.getHeight() / 2);
			mCardAnchor[i].SetMaxHeight(maxHeight);
		}

		for (int i = 0; i < 12; i++)
		{
			mCardAnchor[i + 10].SetPosition((Card.getWidth() + rem) * i + rem, y1);
			mCardAnchor[i + 10].SetMaxHeight(maxHeight);
		}

		mCardAnchor[0].SetLeftEdge(0.0f);
		mCardAnchor[9].SetRightEdge(width);

		mCardAnchor[10].SetLeftEdge(0.0f);
		mCardAnchor[21].SetRightEdge(width);

		for (int i = 0; i < 12; ++i) { mCardAnchor[i + 10].SetBottom(height); }
	}

	public void EventProcess(int event, CardAnchor anchor)
	{
		if (mIgnoreEvents) return;
		// Event 1 moves one stock card to the waste and records it for undo; the stock is marked
		// done once it is empty.
		if (event == 1)
		{
			if (mCardAnchor[0].GetCount() == 0) mCardAnchor[0].SetDone(true);
			else
			{
				mCardAnchor[1].AddCard(mCardAnchor[0].PopCard());
				if(mCardAnchor[0].GetCount()==0) mCardAnchor[0].SetDone(true);
				mMoveHistory.push(new Move(0, 1, 1, true, false));
			}
		}
		else if (event == 2)
		{
			// A win needs all eight foundations at 13 cards; otherwise event 4 continues
			// auto-moving when the preference is ALWAYS, or FLING right after a fling.
			if (mCardAnchor[2].GetCount() == 13 && mCardAnchor[3].GetCount() == 13 && mCardAnchor[4].GetCount() == 13 && mCardAnchor[5].GetCount() == 13
					&& mCardAnchor[6].GetCount() == 13 && mCardAnchor[7].GetCount() == 13 && mCardAnchor[8].GetCount() == 13 && mCardAnchor[9].GetCount() == 13)
				SignalWin();
			else if(mAutoMoveLevel == SolitairePrefs.AutoMove.ALWAYS || (mAutoMoveLevel == SolitairePrefs.AutoMove.FLING && mWasFling))
				EventAlert(4);
			else { mView.StopAnimating(); mWasFling = false; }
		}
	}

	public void EventProcess(int event, CardAnchor anchor, Card card)
	{
		// Cards arriving during setup, or with any event but 3, simply go back on the anchor;
		// event 3 first tries a foundation.
		if (mIgnoreEvents) anchor.AddCard(card);
		else if (event == 3)
		{
			mWasFling = true;
			if(!TryToSinkCard(anchor, card))
			{
				anchor.AddCard(card);
				mWasFling = false;
			}
		}
		else anchor.AddCard(card);
	}

	public void EventProcess(int event)
	{
		if (mIgnoreEvents) return;
		if(event == 4)
		{
			int i;
			// Stops at the first tableau pile whose top card sinks; reaching i == 12 means nothing
			// moved, so auto-play ends.
			for (i = 0; i < 12; ++i) { if (mCardAnchor[i + 10].GetCount() > 0 && TryToSink(mCardAnchor[i + 10])) break; }
			if (i == 12) { mWasFling = false; mView.StopAnimating(); }
		}
	}

	public boolean Fling(MoveCard moveCard)
	{
		// Only a single card can be flung; larger moves are released.
		if(moveCard.GetCount() != 1) { moveCard.Release(); return false; }

		CardAnchor anchor = moveCard.GetAnchor();
		Card card = moveCard.DumpCards(false)[0];

		// DropSingleCard is the test; on success the card is passed on with event 3, whose handler
		// records and animates the move.
		for(int i = 0; i < 8; ++i) if(mCardAnchor[i + 2].DropSingleCard(card)) { EventAlert(3, anchor, card); return true; }

		// No foundation accepted it, so the card returns to its source pile.
		anchor.AddCard(card);
		return false;
	}

	private boolean TryToSink(CardAnchor anchor)
	{
		Card card = anchor.PopCard();
		boolean ret = TryToSinkCard(anchor, card);
		// The card is put back with events suppressed so the return is not handled as a move.
		if(!ret) { mIgnoreEvents = true; anchor.AddCard(card); mIgnoreEvents = false; }
		return ret;
	}

	private boolean TryToSinkCard(CardAnchor anchor, Card card)
	{
		for (int i = 0; i < 8; ++i)
			if (mCardAnchor[i + 2].DropSingleCard(card))
			{
				// The undo entry is pushed before the card animates to foundation i + 2.
				mMoveHistory.push(new Move(anchor.GetNumber(), i + 2,  1, false, false));
				mAnimateCard.MoveCard(card, mCardAnchor[i + 2]);
				return true;
			}
		return false;
	}
	public int GetRulesExtra() { return mDealsLeft; }

	public String GetPrettyGameTypeString()
	{
		String rstr;

		if(mDealsLeft == -1)
		{
			rstr = "Solitaire ";
			if(mDealThree) rstr = rstr + "Dealing Three Cards";
			else rstr = rstr + "Dealing One Card";
		}
		else
		{
			rstr = "Vegas Solitaire ";
			if(mDealThree) rstr = rstr + "Dealing Three Cards";
			else rstr = rstr + "Dealing One Card";
		}

		return rstr;

	}

	public boolean HasScore() { return false; }

	public String GetGameTypeString()
	{
		String rstr;

		if(mDealsLeft == -1)
		{
			rstr = "SolitaireNormal";
			if(mDealThree) rstr = rstr + "Deal3";
			else rstr = rstr + "Deal1";
		}
		else
		{
			rstr = "SolitaireVegas";
			if(mDealThree) rstr = rstr + "Deal3";
			else rstr = rstr + "Deal1";
		}

		return rstr;
	}

	public boolean HasString() { return HasScore(); }
	public String GetString() { return ""; }

	public int GetScore()
	{

		int total =0;
		if(mDealsLeft!=-1)
		{
			// Vegas score is carry-over minus 10 plus 5 per foundation card; e.g. carry 0 and 20
			// cards give 90.
			total = mCarryOverScore - 10;


			for(int i = 0; i<8; ++i)
				total += (mCardAnchor[i+2].GetCount()*5);
		}

		return total;
	}

	/**
	 * Only in Vegas mode: counts one more deal and lets the stock be used again.
	 */
	public void AddDealCount() { if(mDealsLeft != -1) { ++mDealsLeft; mCardAnchor[0].SetDone(false); } }
}
