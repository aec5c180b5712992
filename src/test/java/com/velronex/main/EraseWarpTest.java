package com.velronex.main;

import static com.velronex.main.StickerGesturesTest.addSticker;
import static com.velronex.main.StickerGesturesTest.at;
import static com.velronex.main.StickerGesturesTest.touch;
import static com.velronex.main.TextStickerTest.drawn;
import static com.velronex.main.TextStickerTest.idle;
import static com.velronex.main.TextStickerTest.near;
import static com.velronex.main.TextStickerTest.startFight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import editor.eraser.EraseMeshView;
import fight.battle.editor.injury.effects.R;
import sticker.ShaderView;

/** Erase and warp on a sticker whose art is a red disc of radius ~48 around (100,102) of its mesh. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseWarpTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The disc's opaque colour, compared with a tolerance.
	 */
	static final int ART = 0xffc62828;

	ActFight fight;
	EraseMeshView mesh;

	/** The photo with a sticker, after the erase tab: the stage zoomed, the mesh in adjust mode. */
	void startErasing() throws Exception {
		fight = startFight(folder);
		mesh = addSticker(fight).meshView;
		fight.findViewById(R.id.stageEraseRel).performClick();
		idle();
		assertEquals(1, mesh.editMode);
		assertTrue(fight.stageView.getScaleX() > 1);
	}

	void click(int id) throws InterruptedException {
		fight.findViewById(id).performClick();
		idle();
	}

	/**
	 * Above 250 counts as opaque and below 5 as cleared. Alpha in between counts as neither, which
	 * leaves room for soft edges.
	 */
	boolean opaque(int x, int y) {
		return Color.alpha(drawn(mesh).getPixel(x, y)) > 250;
	}

	boolean clear(int x, int y) {
		return Color.alpha(drawn(mesh).getPixel(x, y)) < 5;
	}

	/** A finger down at the first point of the mesh, through the rest, and up. */
	void drag(float... xy) {
		// xy holds x,y pairs, and an odd trailing value is ignored.
		float[][] p = new float[xy.length / 2][];
		for (int i = 0; i < p.length; i++)
			p[i] = at(mesh, xy[2 * i], xy[2 * i + 1]);
		for (int i = 0; i < p.length; i++)
			touch(fight, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, p[i]);
		touch(fight, MotionEvent.ACTION_UP, p[p.length - 1]);
	}

	@Test
	public void strokeErasesUnderAMagnifierUndoRedoAndDoneKeepsIt() throws Exception {
		startErasing();
		// The lock button toggles between mode 1 and mode 2.
		click(R.id.lockButton);
		assertEquals(2, mesh.editMode);
		// Brush sizes under 5 are raised to 5.
		((SeekBar) fight.findViewById(R.id.eraseBrushSize)).setProgress(2);
		// Brush size 30 is set next, so the later 12 px and 22 px checks rest on it.
		assertEquals(5, mesh.brushSize);
		((SeekBar) fight.findViewById(R.id.eraseBrushSize)).setProgress(30);
		assertTrue(opaque(80, 100) && opaque(80, 112));

		// While the finger is down the magnifier shows the art under it, on the photo around it.
		float[] a = at(mesh, 60, 100), b = at(mesh, 100, 100);
		touch(fight, MotionEvent.ACTION_DOWN, a);
		ShaderView magnifier = mesh.shaderView;
		assertTrue(magnifier.touchActive);
		idle();
		Bitmap seen = drawn(magnifier);
		// The magnifier's centre sits 75 px in from whichever side it is shown on.
		int cx = magnifier.leftSide ? 75 : magnifier.getWidth() - 75;
		assertTrue(near(ART, seen.getPixel(cx, 75), 4));
		// 60 px left of the centre is outside the disc, so the gray photo shows.
		assertTrue(near(Color.GRAY, seen.getPixel(cx - 60, 75), 4));
		touch(fight, MotionEvent.ACTION_MOVE, b);
		touch(fight, MotionEvent.ACTION_UP, b);
		assertFalse(magnifier.touchActive);

		// A 30 px brush: cleared 12 px off the line, kept 22 px off it.
		assertTrue(clear(80, 100) && clear(80, 112));
		assertTrue(opaque(80, 122) && opaque(120, 100));
		click(R.id.undoErase1);
		assertTrue(opaque(80, 100));
		click(R.id.redoErase1);
		assertTrue(clear(80, 100));

		// Done ends in mode 4 and zooms the stage back to 1, keeping the erase.
		click(R.id.allDoneBtn);
		assertEquals(4, mesh.editMode);
		assertEquals(1, fight.stageView.getScaleX(), 0);
		assertTrue(clear(80, 100) && opaque(80, 122));
	}

	@Test
	public void anchorDragWarpsTheArtAndErasedAreasFollowAcrossModes() throws Exception {
		startErasing();
		click(R.id.lockButton);
		// A vertical stroke down x=80, from y 60 to y 140.
		drag(80, 60, 80, 100, 80, 140);
		assertTrue(clear(80, 96) && opaque(105, 96));

		click(R.id.lockButton);
		assertEquals(1, mesh.editMode);
		assertTrue(opaque(56, 96));
		// The centre anchor dragged 30 px right: the disc's left edge and the erased line go along
		// (row 96 is off the anchors' grid line).
		drag(100, 100, 130, 100);
		assertTrue(clear(56, 96));
		assertTrue(opaque(80, 96) && clear(105, 96));

		click(R.id.lockButton);
		assertEquals(2, mesh.editMode);
		assertTrue(clear(56, 96) && opaque(80, 96) && clear(105, 96));
		// Back in adjust mode, a second warp moves what the first one left: the anchor dragged
		// back brings the disc and the erased line home.
		click(R.id.lockButton);
		drag(130, 100, 100, 100);
		assertTrue(opaque(56, 96) && clear(80, 96) && opaque(105, 96));
		click(R.id.allDoneBtn);
		assertTrue(opaque(56, 96) && clear(80, 96) && opaque(105, 96));
	}
}
