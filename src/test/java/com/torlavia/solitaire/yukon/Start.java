/*
 * Resolves the launcher activity from the package manager rather than naming it and draws its
 * window into a bitmap. It then builds the game screen from the intent that Play starts and draws
 * that too. Native graphics and a fixed 400 by 700 dp xhdpi screen give real pixels at a known
 * size.
 */
package com.torlavia.solitaire.yukon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as the launcher does, presses Play and writes a picture of each screen under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp-xhdpi")
public class Start
{
	@Test
	public void start() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.torlavia.solitaire.yukon");
		// The class named in the launch intent is loaded by name and built with that intent.
		Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		Picture(main, "target/start.png");
		main.findViewById(R.id.button_play).performClick();
		Picture(Robolectric.buildActivity(MainMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get(), "target/game.png");
	}

	private static void Picture(Activity activity, String file) throws Exception
	{
		View root = activity.getWindow().getDecorView();
		// createBitmap throws if the window has zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// target/ must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
		System.out.println("Wrote " + file);
	}
}
