/*
 * Keeps the activity and the screen it serves; createDialog keeps the last dialog in mDialog so
 * cleanUp can dismiss it. The quit dialog casts by mView to Main or MainMenuActivity, and the
 * other dialogs assume MainMenuActivity, so view and activity must match.
 */
package com.torlavia.solitaire.yukon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.View;

import com.torlavia.solitaire.yukon.widget.ActionButton;

/** The screens' buttons and dialogs; view 0 is Main, 3 the game screen. */
public class Xbutton
{
	private final Activity mActivity;
	private int mView;
	private boolean mSoftKeyTouched, mPlayingDeal;
	private AlertDialog mDialog;

	public Xbutton(Activity activity, int view) { mActivity = activity; mView = view; }

	public void setView(int view) { mView = view; }
	public void setSoftKeyTouched(boolean touched) { mSoftKeyTouched = touched; }
	public void setPlayingDeal(Boolean state) { mPlayingDeal = state; }
	public boolean getPlayingDeal() { return mPlayingDeal; }

	/**
	 * i is an AudioManager effect constant; 0 is the key click that SolitaireView plays on undo.
	 */
	public void playSound(int i) { ((AudioManager) mActivity.getSystemService(Activity.AUDIO_SERVICE)).playSoundEffect(i); }

	/** 0 asks to quit, 2 is the game menu, 4 the result. */
	public void createDialog(int id)
	{
		AlertDialog.Builder b = new AlertDialog.Builder(mActivity);
		if (id == 0) b.setMessage("Quit?").setNegativeButton("No", null).setPositiveButton("Yes", (d, w) -> {
			if (mView == 0) ((Main) mActivity).quit();
			else ((MainMenuActivity) mActivity).cleanUp();
		});
		else
		{
			MainMenuActivity game = (MainMenuActivity) mActivity;
			SharedPreferences s = game.GetSettings();
			// The checked item is the stored level. A pick stores its index for SolitairePrefs to
			// read back, then RefreshOptions lets the running game use it.
			if (id == 2) b.setTitle("Auto-move").setSingleChoiceItems(new String[] {"Never", "On fling", "Always"}, SolitairePrefs.GetAutoMove(s).ordinal(), (d, w) -> {
				s.edit().putInt("AutoMove", w).commit();
				d.dismiss();
				game.RefreshOptions();
			}).setPositiveButton("New game", (d, w) -> game.replay()).setNeutralButton("Restart", (d, w) -> game.restartGame());
			else b.setMessage(game.getWinCheck() ? "You won!" : "Not won yet.").setPositiveButton("New game", (d, w) -> game.reInitGame());
		}
		mDialog = b.show();
	}

	public void onButtonClick(View v, int view)
	{
		if (v.getId() == R.id.button_menu) createDialog(2);
		else if (v.getId() == R.id.button_exit) createDialog(0);
	}

	/** Button 1 is the deal button. */
	public void showHiddenButtons(int button, boolean shown)
	{
		ActionButton deal = mActivity.findViewById(R.id.button_deal);
		// Only button 1 is handled; hiding it sets a null action.
		if (button == 1) deal.setAction(shown ? new GameAction() {
			public int getResourceId() { return R.drawable.deal; }
			public void notifyPerformed() { ((MainMenuActivity) mActivity).mDeal(deal); }
		} : null);
	}

	/**
	 * Only the last dialog shown is dismissed.
	 */
	public void cleanUp() { if (mDialog != null) mDialog.dismiss(); }
}
