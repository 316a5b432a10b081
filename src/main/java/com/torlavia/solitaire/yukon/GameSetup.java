/*
 * firstGame returns the first id in solitaire_id_array, the same list that SelectGame's picks
 * index.
 */
package com.torlavia.solitaire.yukon;

import android.content.res.Resources;

public class GameSetup
{
	private final Resources mRes;

	public GameSetup(Resources res) { mRes = res; }

	public int firstGame() { return mRes.getIntArray(R.array.solitaire_id_array)[0]; }
}
