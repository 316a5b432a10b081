/*
 * Holds the current LimitedSolitaire rules, the held cards and one AnimateCard. A touch down on
 * the stock deals; elsewhere it picks up what Grab allows, later events drag the cards, and the
 * lift calls Drop. Touches are ignored while view mode is not 1. Games are saved to the activity's
 * settings as five ints and four arrays written by Arrays.toString.
 */
package com.torlavia.solitaire.yukon;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/** The board: draws the rules' anchors and turns touches into moves. */
public class SolitaireView extends View
{
	/**
	 * SaveGame writes a[i] and ints[i] under the key at the same index, so these orders must
	 * match.
	 */
	private static final String[] ARRAYS = {"anchorCardCount", "anchorHiddenCount", "value", "suit"}, INTS = {"cardAnchorCount", "cardCount", "rulesExtra", "score", "type"};
	private static final String[] RANKS = "A 2 3 4 5 6 7 8 9 10 J Q K".split(" ");
	private static final int[] BACKS = {0xFF1565C0, 0xFFC62828, 0xFF6A1B9A};
	/**
	 * The cast fails if the view is made in any other activity.
	 */
	private final MainMenuActivity mActivity = (MainMenuActivity) getContext();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final MoveCard mMoveCard = new MoveCard();
	private AnimateCard mAnimateCard = new AnimateCard(this);
	LimitedSolitaire mRules;
	private int mViewMode = 1;
	private boolean mWin;
	private float mDownX, mDownY;

	public SolitaireView(Context context, AttributeSet attrs) { super(context, attrs); }

	public void InitGame(int type) { NewRules(type, null); }

	public void reInitGame() { InitGame(mRules.mType); }

	private void NewRules(int type, Bundle map)
	{
		// A pending step of the old animation is dropped, and a fresh AnimateCard is shared with
		// the new rules.
		removeCallbacks(mAnimateCard);
		mAnimateCard = new AnimateCard(this);
		mRules = new LimitedSolitaire(type == 49 ? 1 : 0);
		mRules.SetType(type);
		mRules.mView = this;
		mRules.mAnimateCard = mAnimateCard;
		RefreshOptions();
		mRules.Init(map);
		mWin = false;
		// Before the first layout the width is 0, and onSizeChanged resizes later.
		if (getWidth() > 0) mRules.Resize(getWidth(), getHeight());
		StopAnimating();
	}

	public void RefreshOptions() { mRules.mAutoMoveLevel = SolitairePrefs.GetAutoMove(mActivity.GetSettings()); }

	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		Card.SetSize(w);
		if (mRules != null) mRules.Resize(w, h);
	}

	public void SaveGame()
	{
		// k counts every card; values and suits go anchor by anchor from bottom to top, so
		// anchorCardCount can split them back.
		int n = mRules.mCardAnchorCount, k = 0;
		int[][] a = {new int[n], new int[n], new int[mRules.mCardCount], new int[mRules.mCardCount]};
		for (int i = 0; i < n; ++i)
		{
			CardAnchor anchor = mRules.mCardAnchor[i];
			a[0][i] = anchor.GetCount();
			a[1][i] = anchor.GetHiddenCount();
			for (Card c : anchor.mCards) { a[2][k] = c.mValue; a[3][k++] = c.mSuit; }
		}
		int[] ints = {n, k, mRules.GetRulesExtra(), mRules.GetScore(), mRules.mType};
		SharedPreferences.Editor edit = mActivity.GetSettings().edit();
		for (int i = 0; i < INTS.length; ++i) edit.putInt(INTS[i], ints[i]);
		for (int i = 0; i < ARRAYS.length; ++i) edit.putString(ARRAYS[i], Arrays.toString(a[i]));
		edit.putBoolean("SolitaireSaveValid", true).commit();
	}

	public boolean LoadSave()
	{
		SharedPreferences s = mActivity.GetSettings();
		Bundle map = new Bundle();
		try
		{
			for (String key : ARRAYS)
			{
				String v = s.getString(key, null);
				// Strips the brackets that Arrays.toString adds and splits on comma-space, so "[3,
				// 5]" gives 3 and 5. A missing key gives null, and an empty array gives a blank
				// that parseInt rejects; either throws, and the load fails.
				map.putIntArray(key, Arrays.stream(v.substring(1, v.length() - 1).split(", ")).mapToInt(Integer::parseInt).toArray());
			}
		}
		catch (RuntimeException e) { return false; }
		for (String key : INTS) map.putInt(key, s.getInt(key, 0));
		NewRules(map.getInt("type"), map);
		return true;
	}

	public void clickedUndo(boolean clicked) { if (clicked) mActivity.playSound(0); }

	public void Undo()
	{
		// A running animation lands first, so its card is on its anchor before cards are popped
		// back.
		mAnimateCard.Finish();
		mRules.Undo();
		StopAnimating();
	}

	/**
	 * The do-while undoes at least once, which does nothing to the cards on an empty history
	 * because Undo returns early.
	 */
	public void RestartGame() { do Undo(); while (!mRules.mMoveHistory.empty()); }

	private CardAnchor Stock()
	{
		for (CardAnchor a : mRules.mCardAnchor) if (a.mType == 3) return a;
		return null;
	}

	public boolean IsHaveDeal() { return Stock() != null; }

	public void goDeal()
	{
		mRules.EventAlert(1, Stock());
		invalidate();
	}

	public boolean IsGolf() { return false; }

	public boolean GetWinCheck() { return mWin; }

	public void SignalWin()
	{
		mWin = true;
		invalidate();
		mActivity.showWin();
	}

	public void ChangeViewMode(int mode) { mViewMode = mode; }

	public void StopAnimating() { ChangeViewMode(1); invalidate(); }

	public void onPause()
	{
		if (mMoveCard.GetCount() > 0) mMoveCard.Release();
		mAnimateCard.Finish();
	}

	public void onResume() { invalidate(); }

	public boolean onTouchEvent(MotionEvent e)
	{
		float x = e.getX(), y = e.getY();
		if (mViewMode != 1) return true;
		if (e.getAction() == MotionEvent.ACTION_DOWN)
		{
			mDownX = x;
			mDownY = y;
			for (CardAnchor a : mRules.mCardAnchor)
				if (a.IsOver(x, y))
				{
					// The stock deals on the down, so the lift finds nothing held.
					if (a.mType == 3) goDeal();
					else mMoveCard.Take(a, a.Grab(y), x, y);
					break;
				}
		}
		else if (mMoveCard.GetCount() > 0)
		{
			mMoveCard.MoveTo(x, y);
			// Fast means quicker than a card width per 100 ms: with width 60, 80 px in 20 ms gives
			// 8000 > 1200, but in 2000 ms gives 8000 < 120000.
			if (e.getAction() == MotionEvent.ACTION_UP) Drop(x, y, Math.hypot(x - mDownX, y - mDownY) * 100 > Card.getWidth() * (e.getEventTime() - e.getDownTime()));
		}
		invalidate();
		return true;
	}

	/** Lands the held cards on an anchor that takes them, else flings a fast one, else puts them back. */
	private void Drop(float x, float y, boolean fast)
	{
		CardAnchor from = mMoveCard.GetAnchor();
		for (CardAnchor a : mRules.mCardAnchor)
			if (a != from && a.IsOver(x, y) && (a.mType == 8 || mMoveCard.GetCount() == 1) && a.DropSingleCard(mMoveCard.mCards.get(0)))
			{
				// DumpCards(true) may turn up the card left bare on the source, and mUnhide
				// carries that into the Move for Undo.
				Card[] cards = mMoveCard.DumpCards(true);
				mRules.mMoveHistory.push(new Move(from.GetNumber(), a.GetNumber(), cards.length, false, mMoveCard.mUnhide));
				a.AddCard(cards);
				return;
			}
		if (fast) mRules.Fling(mMoveCard);
		else mMoveCard.Release();
	}

	protected void onDraw(Canvas canvas)
	{
		if (mRules == null) return;
		mPaint.setTextSize(Card.getWidth() / 2.5f);
		for (CardAnchor a : mRules.mCardAnchor)
		{
			a.Place();
			Rect(canvas, a.mX, a.mY, a.mDone ? 0xFFFF8A80 : 0xFFFFFFFF, Paint.Style.STROKE);
			// Stock cards always show backs; other cards show backs only while below the hidden
			// count.
			for (int i = 0; i < a.GetCount(); ++i) DrawCard(canvas, a.mCards.get(i), a.mType == 3 || i < a.GetHiddenCount());
		}
		// Held and animating cards are drawn last, so they lie over the piles.
		for (Card c : mMoveCard.mCards) DrawCard(canvas, c, false);
		if (mAnimateCard.mCard != null) DrawCard(canvas, mAnimateCard.mCard, false);
	}

	private void DrawCard(Canvas canvas, Card c, boolean back)
	{
		Rect(canvas, c.mX, c.mY, back ? BACKS[mActivity.getCardBack() % BACKS.length] : 0xFFFAFAF0, Paint.Style.FILL);
		Rect(canvas, c.mX, c.mY, 0xFF424242, Paint.Style.STROKE);
		if (back) return;
		mPaint.setStyle(Paint.Style.FILL);
		// Suits 0 and 1 are red, and the suit indexes the four-symbol string, so a 10 of suit 2
		// shows 10 and the third symbol.
		mPaint.setColor(c.mSuit < 2 ? 0xFFD32F2F : 0xFF212121);
		canvas.drawText(RANKS[c.mValue - 1] + "\u2665\u2666\u2663\u2660".charAt(c.mSuit), c.mX + 2, c.mY + mPaint.getTextSize(), mPaint);
	}

	/** A card-sized rectangle at x, y. */
	private void Rect(Canvas canvas, float x, float y, int colour, Paint.Style style)
	{
		mPaint.setStyle(style);
		mPaint.setColor(colour);
		canvas.drawRect(x, y, x + Card.getWidth(), y + Card.getHeight(), mPaint);
	}
}
