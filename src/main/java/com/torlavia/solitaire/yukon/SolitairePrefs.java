/*
 * AutoMove is stored as an index into the enum; when absent, it reads as 1, FLING.
 */
package com.torlavia.solitaire.yukon;

import android.content.SharedPreferences;

class SolitairePrefs
{
	enum AutoMove { NEVER, FLING, ALWAYS }

	static AutoMove GetAutoMove(SharedPreferences settings) { return AutoMove.values()[settings.getInt("AutoMove", 1)]; }
}
