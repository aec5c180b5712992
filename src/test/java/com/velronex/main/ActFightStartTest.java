/*
 * Starts ActFight with a 1600 by 800 solid green PNG and checks that the stage ImageView shows the
 * photo scaled to fit the stage. The image is written to a temporary file because the activity
 * takes its path from the imagePath extra. The drawable is not set by the end of setup, so the
 * test polls the main looper until it appears.
 */
package com.velronex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import fight.battle.editor.injury.effects.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActFightStartTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void startShowsThePhotoFittedToTheStage() throws Exception {
		// A solid 2:1 image makes the colour check independent of where the pixel is sampled, and
		// makes the aspect check simple.
		Bitmap photo = Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(20, 160, 60));
		File file = folder.newFile("photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ActFight activity = Robolectric.buildActivity(ActFight.class,
				new Intent().putExtra("imagePath", file.getPath())).setup().get();
		ImageView stage = activity.findViewById(R.id.imgMainStage);
		// Polls up to 500 times, 10 ms apart, so about five seconds at most. The sleep gives work
		// on other threads time between looper drains.
		for (int i = 0; i < 500 && stage.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(stage.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) stage.getDrawable()).getBitmap();
		assertNotNull(shown);
		assertEquals(Color.rgb(20, 160, 60), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		// Fitted: the photo's 2:1 shape kept, and one side filling the stage area.
		assertTrue(shown.getWidth() <= activity.stageWidth && shown.getHeight() <= activity.stageHeight);
		// Integer casts match how the stage sizes are compared with bitmap pixel sizes.
		assertTrue(shown.getWidth() == (int) activity.stageWidth || shown.getHeight() == (int) activity.stageHeight);
		assertEquals(2.0f, shown.getWidth() / (float) shown.getHeight(), 0.02f);
		// The stage view's layout width must equal the shown bitmap's width.
		assertEquals(shown.getWidth(), activity.stageView.getLayoutParams().width);
	}
}
