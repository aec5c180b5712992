/*
 * Robolectric test of the colour controls on one sticker: the hue bar, the palette, the custom
 * colour dialog, reset and the opacity bar. Each step reads the centre pixel of what the sticker's
 * mesh view draws. It compares that pixel, per channel and within a tolerance, either with the
 * untinted art or with the art multiplied channel by channel by the chosen colour.
 */
package com.velronex.main;

import static com.velronex.main.TextStickerTest.drawn;
import static com.velronex.main.TextStickerTest.idle;
import static com.velronex.main.TextStickerTest.near;
import static com.velronex.main.TextStickerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import editor.eraser.StickerView;
import fight.battle.editor.injury.effects.R;
import overlay.assets.OverlayAssets;
import uz.shift.colorpicker.LineColorPicker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerColourTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Idles first so that redraws posted by the last control run, then renders the mesh view and
	 * returns its centre pixel.
	 */
	static int centre(StickerView sticker) throws InterruptedException {
		idle();
		Bitmap pixels = drawn(sticker.meshView);
		return pixels.getPixel(pixels.getWidth() / 2, pixels.getHeight() / 2);
	}

	@Test
	public void eachColourControlChangesTheStickerAndResetRestoresIt() throws Exception {
		ActFight fight = TextStickerTest.startFight(folder);
		fight.onItemPicked("blood1", "colored", "");
		StickerView sticker = (StickerView) fight.stickerContainer.getChildAt(fight.stickerContainer.getChildCount() - 1);
		int original = centre(sticker);
		// The untinted art is fully opaque at the centre, so the later alpha check starts from
		// 255.
		assertEquals(255, Color.alpha(original));

		fight.findViewById(R.id.stageColorRel).performClick();
		idle();
		((SeekBar) fight.findViewById(R.id.seekBarMainColor)).setProgress(180);
		int hued = centre(sticker);
		// Hue progress 180 must move at least one channel by more than 40.
		assertFalse(near(hued, original, 40));

		// A tap on the palette's 11th cell tints the sticker with that colour.
		LineColorPicker palette = fight.findViewById(R.id.colorPickerGrid);
		int tint = Color.parseColor(OverlayAssets.colorCodes[10]);
		// Palette cells are of equal width, and 10.5 widths lands in the middle of index 10. For
		// example, 20 colours on a 400 px bar give 20 px cells, so the tap falls at x 210, inside
		// the 200 to 220 span.
		float cell = palette.getWidth() / (float) OverlayAssets.colorCodes.length;
		tap(palette, cell * 10.5f, palette.getHeight() / 2f);
		int tinted = centre(sticker);
		// The expected value is the original art times the tint, so the earlier hue shift doesn't
		// carry into the tinted result.
		assertTrue(near(tinted, modulate(original, tint), 8));

		// The custom colour dialog, its hue moved by a touch, tints with the colour it returns.
		fight.findViewById(R.id.colorHideView).performClick();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// A tap at (5,60) on the hue strip moves the dialog's colour away from the palette tint.
		tap(dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue), 5, 60);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(fight.selectedColor != tint);
		int custom = centre(sticker);
		assertTrue(near(custom, modulate(original, fight.selectedColor), 8));
		assertFalse(near(custom, tinted, 8));

		fight.findViewById(R.id.ibColorCancel).performClick();
		// Cancel returns the sticker to its original colours.
		assertTrue(near(centre(sticker), original, 8));

		// After the reset the picker is on white, so the tint the opacity bar re-applies leaves the
		// colour; the bar sets the alpha.
		((SeekBar) fight.findViewById(R.id.seekBarMainALpha)).setProgress(100);
		int faded = centre(sticker);
		// Alpha must be within 2 of 100; near compares RGB only, so it confirms the colour is
		// unchanged.
		assertEquals(100, Color.alpha(faded), 2);
		assertTrue(near(faded, original, 8));
	}

	/**
	 * Integer multiply per channel, truncating: art red 200 with tint red 128 gives 25600 / 255 =
	 * 100. The result's alpha is always 255.
	 */
	static int modulate(int art, int tint) {
		return Color.rgb(Color.red(art) * Color.red(tint) / 255, Color.green(art) * Color.green(tint) / 255,
				Color.blue(art) * Color.blue(tint) / 255);
	}
}
