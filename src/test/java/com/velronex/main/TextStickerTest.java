/*
 * Shared helpers plus Robolectric tests of the text feature. startFight writes a 400 by 300 grey
 * PNG to the temporary folder and opens the editor on it, and several test classes here reuse it
 * along with idle, tap, drawn and near. The first test starts the text screen from the editor,
 * types text, scrolls the font list and picks a font, and confirms a colour. It then hands the
 * result back to the editor by hand and counts pixels of that colour in the new sticker. The
 * second test checks the colour returned when none is picked.
 */
package com.velronex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import editor.eraser.StickerView;
import fight.battle.editor.injury.effects.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Starts the editor on a grey photo and waits until the stage shows it. */
	static ActFight startFight(TemporaryFolder folder) throws Exception {
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		// Fully opaque grey; SaveShareTest compares saved background pixels with Color.GRAY.
		photo.eraseColor(Color.GRAY);
		File file = folder.newFile("photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ActFight fight = Robolectric.buildActivity(ActFight.class,
				new Intent().putExtra("imagePath", file.getPath())).setup().get();
		// The stage image may not have a drawable right after setup, so the looper is idled up to
		// 500 times until it does, then once more so that anything posted afterwards runs.
		for (int i = 0; i < 500 && fight.stageImage.getDrawable() == null; i++)
			idle();
		idle();
		return fight;
	}

	static void idle() throws InterruptedException {
		// The short real sleep lets background threads post their results, and idleFor then runs
		// main-looper work that falls due within 50 ms of looper time.
		Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Coordinates are in the view's own frame, and the up comes 50 ms after the down, so the
		// pair reads as a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** What the view draws, as a bitmap of its size. */
	static Bitmap drawn(View view) {
		// Needs a laid-out view, because createBitmap throws when width or height is zero.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static boolean near(int a, int b, int tolerance) {
		// Each RGB channel must be within tolerance, inclusive, and alpha is ignored.
		return Math.abs(Color.red(a) - Color.red(b)) <= tolerance && Math.abs(Color.green(a) - Color.green(b)) <= tolerance
				&& Math.abs(Color.blue(a) - Color.blue(b)) <= tolerance;
	}

	@Test
	public void typedTextInAFontAndColourBecomesAStageSticker() throws Exception {
		ActFight fight = startFight(folder);
		int stickers = fight.stickerContainer.getChildCount();
		fight.findViewById(R.id.textButton).performClick();
		ShadowActivity.IntentForResult request = shadowOf(fight).getNextStartedActivityForResult();
		// The editor starts the text screen for a result with request code 908.
		assertEquals(908, request.requestCode);
		ActText text = Robolectric.buildActivity(ActText.class, request.intent).setup().get();
		idle();

		((EditText) ((ViewGroup) text.editLayout).getChildAt(0)).setText("HELLO");
		// The preview follows the edit field's text.
		assertEquals("HELLO", text.previewText.getText().toString());

		// A drag scrolls the font list; a tap on a row sets that font.
		HorizontalView fonts = text.findViewById(R.id.hscTxt);
		assertEquals(9, fonts.getChildCount());
		long t = SystemClock.uptimeMillis();
		fonts.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
		fonts.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 10, 0));
		fonts.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 10, 0));
		// Dragging from x 200 to x 120 scrolls the list by 80.
		assertEquals(80, fonts.getScrollX());
		Typeface before = text.previewText.getTypeface();
		View row = fonts.getChildAt(3);
		// The row's centre is shifted by scrollX into the scrolled list's touch coordinates.
		tap(fonts, row.getLeft() + row.getWidth() / 2 - fonts.getScrollX(), 10);
		assertNotSame(before, text.previewText.getTypeface());

		// The colour icon opens the colour dialog; its OK sets the text colour.
		int colour = text.pickedColor;
		text.colorImage.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(colour, text.previewText.getCurrentTextColor());

		text.doneImage.performClick();
		// Polls until the text screen is finishing, at most 500 rounds.
		for (int i = 0; i < 500 && !text.isFinishing(); i++)
			idle();
		assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
		// The two activities run separately under Robolectric, so the result is passed to the
		// editor by hand together with the original request.
		shadowOf(fight).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(text).getResultIntent());
		idle();

		assertEquals(stickers + 1, fight.stickerContainer.getChildCount());
		StickerView sticker = (StickerView) fight.stickerContainer.getChildAt(stickers);
		Bitmap pixels = drawn(sticker.meshView);
		int coloured = 0;
		// Counts fully opaque pixels within 24 per channel of the chosen colour. More than 100
		// shows that the text was drawn in that colour.
		for (int x = 0; x < pixels.getWidth(); x++)
			for (int y = 0; y < pixels.getHeight(); y++)
				if (Color.alpha(pixels.getPixel(x, y)) == 255 && near(pixels.getPixel(x, y), colour, 24))
					coloured++;
		assertTrue("text pixels: " + coloured, coloured > 100);
	}

	@Test
	public void textWithoutAChosenColourIsReturnedInThePreviewColour() throws Exception {
		ActFight fight = startFight(folder);
		fight.findViewById(R.id.textButton).performClick();
		ActText text = Robolectric.buildActivity(ActText.class,
				shadowOf(fight).getNextStartedActivityForResult().intent).setup().get();
		idle();
		((EditText) ((ViewGroup) text.editLayout).getChildAt(0)).setText("HELLO");
		text.doneImage.performClick();
		for (int i = 0; i < 500 && !text.isFinishing(); i++)
			idle();
		// With no colour chosen, the tColor extra must equal the preview's current colour; 0 is
		// only the default when the extra is missing.
		assertEquals(text.previewText.getCurrentTextColor(), shadowOf(text).getResultIntent().getIntExtra("tColor", 0));
	}
}
