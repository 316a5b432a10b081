/*
 * Robolectric tests of Main: Play must start MainMenuActivity, and Exit must ask first and finish
 * Main once Yes is clicked.
 */
package com.torlavia.solitaire.yukon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	/**
	 * Each test gets a fresh Main, created, started and resumed by setupActivity.
	 */
	private final Main mMain = Robolectric.setupActivity(Main.class);

	@Test
	public void playOpensTheGameScreen()
	{
		mMain.findViewById(R.id.button_play).performClick();
		assertEquals(MainMenuActivity.class.getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitAsksThenQuits()
	{
		mMain.findViewById(R.id.button_exit).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs anything the Yes click posted before the check.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(mMain.isFinishing());
	}
}
