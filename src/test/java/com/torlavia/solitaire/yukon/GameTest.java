/*
 * Robolectric tests that open MainMenuActivity with a NewGame type and drive its SolitaireView and
 * rules directly. They rely on anchor 0 being the stock, 1 the waste, 2 to 9 the foundations and
 * 10 to 21 the columns. Idle runs the main looper so that posted animation steps finish before the
 * asserts.
 */
package com.torlavia.solitaire.yukon;

import static com.torlavia.solitaire.yukon.SolitairePrefs.AutoMove.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	private ActivityController<MainMenuActivity> mControl;
	private MainMenuActivity mGame;
	private SolitaireView mView;

	private void Open(Intent intent)
	{
		mControl = Robolectric.buildActivity(MainMenuActivity.class, intent).setup();
		mGame = mControl.get();
		mView = mGame.findViewById(R.id.solitaire);
	}

	private void Open(int type) { Open(new Intent().putExtra("NewGame", type)); }

	private CardAnchor A(int i) { return mView.mRules.mCardAnchor[i]; }

	/** Clears the columns, then gives anchor i these cards (value * 10 + suit). */
	private void Set(int i, int... cards)
	{
		// Empties every other column, so only the given cards lie on the tableau.
		for (int j = 10; j < 22; ++j) if (j != i) A(j).mCards.clear();
		A(i).mCards.clear();
		// 90 is a 9 of suit 0, and 131 is a king of suit 1.
		for (int c : cards) A(i).mCards.add(new Card(c / 10, c % 10));
	}

	private String Board()
	{
		StringBuilder b = new StringBuilder();
		// Lists each anchor's cards as value then suit, with each anchor ended by '|', so boards
		// compare as strings.
		for (CardAnchor a : mView.mRules.mCardAnchor) { for (Card c : a.mCards) b.append(c.mValue).append(c.mSuit).append(','); b.append('|'); }
		return b.toString();
	}

	/**
	 * Down time is 0, so time is also the gesture length that Drop's speed test uses.
	 */
	private void Touch(int action, float x, float y, long time) { mView.onTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0)); }

	/** Drags the top card of anchor from to anchor to, taking this long. */
	private void Drag(int from, int to, long time)
	{
		A(from).Place();
		A(to).Place();
		Card c = A(from).mCards.peek();
		Touch(MotionEvent.ACTION_DOWN, c.mX + 2, c.mY + 2, 0);
		Touch(MotionEvent.ACTION_UP, A(to).mX + 2, A(to).mY + 2, time);
		Idle();
	}

	private static void Idle() { ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); }

	private AlertDialog Dialog() { return (AlertDialog) ShadowAlertDialog.getLatestDialog(); }

	@Test
	public void dealsEachLevel()
	{
		// Each row is type, cards per column and cards left in the stock: 12 × 3 + 68 and 12 × 5 +
		// 44 both make 104.
		int[][] levels = {{48, 3, 68}, {49, 5, 44}};
		for (int[] l : levels)
		{
			Open(l[0]);
			assertEquals(l[0], mView.mRules.mType);
			for (int i = 10; i < 22; ++i) assertEquals(l[1], A(i).GetCount());
			assertEquals(l[2], A(0).GetCount());
		}
	}

	@Test
	public void columnsAndFoundationsTakeOnlyTheirCards()
	{
		Open(48);
		Set(10, 90);
		// Under type 48, a 9 of suit 0 takes only an 8 of its own suit.
		assertTrue(A(10).DropSingleCard(new Card(8, 0)));
		assertFalse(A(10).DropSingleCard(new Card(8, 1)));
		assertFalse(A(10).DropSingleCard(new Card(10, 0)));
		Set(10);
		assertTrue(A(10).DropSingleCard(new Card(5, 2)));
		// An empty foundation takes an ace but not a 2; after the ace it takes only a 2 of the
		// ace's suit, and the waste takes nothing.
		assertFalse(A(2).DropSingleCard(new Card(2, 0)));
		assertTrue(A(2).DropSingleCard(new Card(1, 0)));
		A(2).mCards.add(new Card(1, 0));
		assertTrue(A(2).DropSingleCard(new Card(2, 0)));
		assertFalse(A(2).DropSingleCard(new Card(2, 1)));
		assertFalse(A(1).DropSingleCard(new Card(1, 0)));
		Open(49);
		Set(10, 90);
		assertTrue(A(10).DropSingleCard(new Card(8, 1)));
	}

	@Test
	public void autoMoveFollowsTheSetting()
	{
		SolitairePrefs.AutoMove[] levels = {NEVER, FLING, ALWAYS};
		for (int i = 0; i < 3; ++i)
		{
			Open(48);
			// This is an ace over a 2 of suit 0; only ALWAYS sends both up on the next deal.
			Set(10, 20, 10);
			A(11).mCards.add(new Card(13, 2));
			mView.mRules.mAutoMoveLevel = levels[i];
			mView.goDeal();
			Idle();
			assertEquals(i == 2 ? 2 : 0, A(2).GetCount());
		}
	}

	@Test
	public void lastCardUpWins()
	{
		Open(48);
		// Fills foundations 2 to 9 with full runs in suit i % 4, with foundation 9 lacking its
		// king.
		for (int i = 2; i < 10; ++i) for (int v = 1; v < (i == 9 ? 13 : 14); ++v) A(i).mCards.add(new Card(v, i % 4));
		A(8).AddCard();
		assertFalse(mView.GetWinCheck());
		// The last king completes every foundation, which sets the win and shows the dialog.
		A(9).AddCard(new Card(13, 1));
		assertTrue(mView.GetWinCheck());
		assertTrue(Dialog().isShowing());
	}

	@Test
	public void undoTakesBackDealAndFoundationMove()
	{
		Open(48);
		String board = Board();
		mView.goDeal();
		// A deal moves one card from the 68 in the stock.
		assertEquals(67, A(0).GetCount());
		mView.Undo();
		assertEquals(board, Board());
		Set(10, 10);
		board = Board();
		// Event 4 takes one auto-move step, sending the lone ace up.
		mView.mRules.EventAlert(4);
		Idle();
		assertEquals(1, A(2).GetCount());
		mView.Undo();
		assertEquals(board, Board());
	}

	@Test
	public void tapOnStockDeals()
	{
		Open(48);
		Touch(MotionEvent.ACTION_DOWN, A(0).mX + 2, A(0).mY + 2, 0);
		// The lift after a stock tap holds nothing, so only one card is dealt.
		Touch(MotionEvent.ACTION_UP, A(0).mX + 2, A(0).mY + 2, 50);
		assertEquals(1, A(1).GetCount());
		assertEquals(67, A(0).GetCount());
	}

	@Test
	public void dragMovesOnlyToATakingColumn()
	{
		Open(48);
		Set(10, 90);
		A(11).mCards.add(new Card(8, 0));
		A(12).mCards.add(new Card(8, 1));
		// A 2000 ms drag is slow, so a refused drop puts the card back instead of flinging it.
		Drag(12, 10, 2000);
		assertEquals(1, A(10).GetCount());
		assertEquals(1, A(12).GetCount());
		Drag(11, 10, 2000);
		assertEquals(8, A(10).mCards.peek().mValue);
		assertEquals(0, A(11).GetCount());
	}

	@Test
	public void flingSendsCardsUp()
	{
		Open(48);
		Set(10, 20, 10);
		// A 20 ms drag refused by the waste is fast, and it ends with both cards on foundation 2.
		Drag(10, 1, 20);
		assertEquals(2, A(2).GetCount());
		assertEquals(0, A(10).GetCount());
	}

	@Test
	public void restartPutsTheDealBack()
	{
		Open(48);
		String board = Board();
		mView.goDeal();
		mView.goDeal();
		mView.RestartGame();
		assertEquals(board, Board());
	}

	@Test
	public void leftGameComesBack()
	{
		Open(49);
		mView.goDeal();
		String board = Board();
		A(10).Place();
		Touch(MotionEvent.ACTION_DOWN, A(10).mCards.peek().mX + 2, A(10).mCards.peek().mY + 2, 0);
		// A card is held at pause; onPause returns it, so the game reopened with no NewGame extra
		// shows the same board.
		mControl.pause().stop();
		Open(new Intent());
		assertEquals(49, mView.mRules.mType);
		assertEquals(board, Board());
	}

	@Test
	public void boardDraws()
	{
		Open(48);
		mView.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void backAsksThenQuits()
	{
		Open(48);
		mGame.onBackPressed();
		Dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Idle();
		assertTrue(mGame.isFinishing());
	}

	@Test
	public void menuDealsRestartsAndSetsAutoMove()
	{
		Open(48);
		String board = Board();
		mGame.findViewById(R.id.button_menu).performClick();
		Dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Idle();
		assertNotEquals(board, Board());
		board = Board();
		mView.goDeal();
		mGame.findViewById(R.id.button_menu).performClick();
		Dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Idle();
		assertEquals(board, Board());
		mGame.findViewById(R.id.button_menu).performClick();
		// Item 2 stores ALWAYS, so the next deal sends the lone ace up.
		shadowOf(Dialog()).clickOnItem(2);
		Set(10, 10);
		mView.goDeal();
		Idle();
		assertEquals(1, A(2).GetCount());
	}

	@Test
	public void dealButtonDeals()
	{
		Open(48);
		assertTrue(mGame.findViewById(R.id.button_deal).isShown());
		mGame.findViewById(R.id.button_deal).performClick();
		assertEquals(1, A(1).GetCount());
	}

	@Test
	public void selectGameOpensThePick()
	{
		Open(48);
		mGame.findViewById(R.id.button_select).performClick();
		SelectGame select = Robolectric.buildActivity(SelectGame.class, shadowOf(mGame).getNextStartedActivity()).setup().get();
		ListView list = select.getListView();
		// Two games are listed; item 1 opens type 49, which deals 5 cards per column.
		assertEquals(2, list.getCount());
		list.performItemClick(null, 1, 1);
		Open(shadowOf(select).getNextStartedActivity());
		assertEquals(49, mView.mRules.mType);
		assertEquals(5, A(10).GetCount());
	}

	@Test
	public void infoAndResultButtons()
	{
		Open(49);
		mGame.loadGamesInfo(null);
		assertEquals("49", ((TextView) mGame.findViewById(R.id.gameId)).getText().toString());
		mGame.onShowWin(null);
		assertTrue(Dialog().isShowing());
	}
}
