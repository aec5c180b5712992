/*
 * Robolectric tests of touch handling on stage stickers. They cover selection by opaque pixel,
 * dragging, the nudge buttons, the rotate and zoom icons, two-finger twist and pinch, the copy and
 * delete icons, and back navigation. Touches are built with explicit pointer lists and dispatched
 * to the window's decor view, so they pass through the whole view hierarchy. The at helper
 * converts a point in a view to window coordinates, so tests can aim at a sticker or icon after it
 * has been moved, scaled or rotated. Stickers are added through the first cell of the item grid,
 * which leaves the new sticker selected.
 */
package com.velronex.main;

import static com.velronex.main.TextStickerTest.drawn;
import static com.velronex.main.TextStickerTest.idle;
import static com.velronex.main.TextStickerTest.startFight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import editor.eraser.StickerView;
import fight.battle.editor.injury.effects.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerGesturesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Second-finger down and up carry pointer index 1 in the action's index bits, which is how
	 * MotionEvent encodes multi-touch actions.
	 */
	static final int DOWN = MotionEvent.ACTION_DOWN, MOVE = MotionEvent.ACTION_MOVE, UP = MotionEvent.ACTION_UP,
			SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
			SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	/** Add, then the first cell of the first category's grid: the new sticker, selected. */
	static StickerView addSticker(ActFight fight) throws InterruptedException {
		fight.findViewById(R.id.relItemes).performClick();
		idle();
		GridView grid = fight.injuryViewPager.getChildAt(0).findViewById(R.id.gvItems);
		// Clicks the cell at position 0 as the grid's own item click would.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		idle();
		return (StickerView) fight.stickerContainer.getChildAt(fight.stickerContainer.getChildCount() - 1);
	}

	/** Where a point of the view lies in the window, through every scale and rotation above it. */
	static float[] at(View v, float x, float y) {
		// Each pass maps p through the view's own transform (translation, scale and rotation about
		// its pivot) and adds its layout position. It then moves up to the parent and subtracts
		// the parent's scroll. It stops at the first parent that isn't a View, so p ends in root
		// view coordinates.
		float[] p = {x, y};
		while (true) {
			v.getMatrix().mapPoints(p);
			p[0] += v.getLeft();
			p[1] += v.getTop();
			ViewParent parent = v.getParent();
			if (!(parent instanceof View))
				return p;
			v = (View) parent;
			p[0] -= v.getScrollX();
			p[1] -= v.getScrollY();
		}
	}

	/** Sends one touch event to the window, with a finger at each x,y pair (window coordinates). */
	static void touch(ActFight fight, int action, float... xy) {
		// Pointer ids follow argument order, 0 to n-1, and each pointer gets pressure and size 1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same, meta state is 0, precision is 1 on both axes and
		// the source is the touchscreen.
		fight.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1,
				0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	/** A tap at a point of the view. */
	static void tap(ActFight fight, View v, float x, float y) throws InterruptedException {
		float[] p = at(v, x, y);
		touch(fight, DOWN, p);
		touch(fight, UP, p);
		idle();
	}

	/** Centre of a view plus dx,dy, in window coordinates. */
	static float[] centre(View v, float dx, float dy) {
		float[] c = at(v, v.getWidth() / 2f, v.getHeight() / 2f);
		return new float[] {c[0] + dx, c[1] + dy};
	}

	static boolean selected(ActFight fight, StickerView sticker) {
		// Selected means both the border shows and the edit panel is visible.
		return sticker.getBorderVisibility() && fight.mainAlphaPanel.getVisibility() == View.VISIBLE;
	}

	@Test
	public void opaquePixelSelectsTransparentFallsThroughStageDeselects() throws Exception {
		ActFight fight = startFight(folder);
		StickerView below = addSticker(fight);
		StickerView above = addSticker(fight);
		// Shifting the upper sticker 70 px right puts its transparent left edge over the lower
		// sticker's art.
		above.setX(below.getX() + 70);
		assertTrue(selected(fight, above));

		// Point (10,10) of the stage is expected to be off both stickers.
		tap(fight, fight.stageView, 10, 10);
		assertFalse(selected(fight, above) || selected(fight, below));
		assertEquals(View.GONE, fight.mainAlphaPanel.getVisibility());

		// (70,100) of the lower sticker is its art, and the empty left edge of the upper one.
		tap(fight, below, 70, 100);
		assertTrue(selected(fight, below));
		assertFalse(above.getBorderVisibility());
	}

	@Test
	public void dragMovesTheSticker() throws Exception {
		ActFight fight = startFight(folder);
		StickerView sticker = addSticker(fight);
		float x = sticker.getX(), y = sticker.getY();
		touch(fight, DOWN, centre(sticker, 0, 0));
		// centre is recomputed after the first move, so each MOVE is 15,10 beyond the sticker's
		// new place. The drag follows the finger, adding up to 30,20.
		touch(fight, MOVE, centre(sticker, 15, 10));
		touch(fight, MOVE, centre(sticker, 15, 10));
		touch(fight, UP, centre(sticker, 0, 0));
		assertEquals(x + 30, sticker.getX(), 0.01f);
		assertEquals(y + 20, sticker.getY(), 0.01f);
	}

	@Test
	public void moveButtonsNudgeOnePixelAndRepeatWhileHeld() throws Exception {
		ActFight fight = startFight(folder);
		StickerView sticker = addSticker(fight);
		fight.findViewById(R.id.stageEditRel).performClick();
		float x = sticker.getX(), y = sticker.getY();
		View right = fight.findViewById(R.id.moveImgRight), up = fight.findViewById(R.id.moveImgUp);
		touch(fight, DOWN, centre(right, 0, 0));
		touch(fight, UP, centre(right, 0, 0));
		assertEquals(x + 1, sticker.getX(), 0.01f);
		// Held: one move at once, then one after 200 ms and one every 25 ms.
		touch(fight, DOWN, centre(up, 0, 0));
		// Holding for 310 ms gives moves at 0, 200, 225, 250, 275 and 300 ms, six in all.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(310));
		touch(fight, UP, centre(up, 0, 0));
		// The 300 ms after release must add no further moves.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(y - 6, sticker.getY(), 0.01f);
	}

	@Test
	public void rotateIconSnapsAndTwistRotates() throws Exception {
		ActFight fight = startFight(folder);
		StickerView sticker = addSticker(fight);
		float[] c = centre(sticker, 0, 0), icon = centre(sticker.rotateIcon, 0, 0);
		touch(fight, DOWN, icon);
		touch(fight, MOVE, turn(icon, c, 87));
		// A turn of 87 degrees snaps to 90, while 40 degrees keeps its value within half a degree.
		assertEquals(90, sticker.getRotation(), 0.01f);
		touch(fight, MOVE, turn(icon, c, 40));
		touch(fight, UP, turn(icon, c, 40));
		assertEquals(40, sticker.getRotation(), 0.5f);

		// Two fingers on the art turned by 30 more degrees.
		float[] a = {c[0] - 30, c[1]}, b = {c[0] + 30, c[1]};
		touch(fight, DOWN, a);
		touch(fight, SECOND_DOWN, a[0], a[1], b[0], b[1]);
		// Both fingers turn 10, 20 and then 30 degrees about the centre, and the rotation follows
		// them from 40 to 70.
		for (int deg = 10; deg <= 30; deg += 10) {
			float[] a2 = turn(a, c, deg), b2 = turn(b, c, deg);
			touch(fight, MOVE, a2[0], a2[1], b2[0], b2[1]);
		}
		assertEquals(70, sticker.getRotation(), 0.5f);
	}

	/** p turned about c by deg degrees, clockwise on screen. */
	static float[] turn(float[] p, float[] c, double deg) {
		// A plain 2D rotation in which y points down, so positive angles turn clockwise. For
		// example, (10,0) turned 90 degrees about the origin gives (0,10).
		double r = Math.toRadians(deg), dx = p[0] - c[0], dy = p[1] - c[1];
		return new float[] {(float) (c[0] + dx * Math.cos(r) - dy * Math.sin(r)), (float) (c[1] + dx * Math.sin(r) + dy * Math.cos(r))};
	}

	@Test
	public void zoomIconAndPinchResize() throws Exception {
		ActFight fight = startFight(folder);
		StickerView sticker = addSticker(fight);
		float[] icon = centre(sticker.zoomIcon, 0, 0);
		touch(fight, DOWN, icon);
		touch(fight, MOVE, icon[0] + 20, icon[1] + 20);
		touch(fight, UP, icon[0] + 20, icon[1] + 20);
		// 200 px grown by 20 px each way: (220/200)^2.
		assertEquals(1.21f, sticker.getScaleX(), 0.01f);

		// Fingers 60, then 90, then 120 px apart: each move scales by its own span ratio.
		float[] c = centre(sticker, 0, 0);
		// The second finger lands at a 60 px span. The move to 90 px scales by 1.5, and the move
		// to 120 px scales by a further 120/90, giving 2 in total.
		touch(fight, DOWN, c[0] - 30, c[1]);
		touch(fight, SECOND_DOWN, c[0] - 30, c[1], c[0] + 30, c[1]);
		touch(fight, MOVE, c[0] - 45, c[1], c[0] + 45, c[1]);
		assertEquals(1.21f * 1.5f, sticker.getScaleX(), 0.01f);
		touch(fight, MOVE, c[0] - 60, c[1], c[0] + 60, c[1]);
		touch(fight, SECOND_UP, c[0] - 60, c[1], c[0] + 60, c[1]);
		assertEquals(1.21f * 2, sticker.getScaleX(), 0.01f);
		// Scaling is uniform, and the mesh view gets the same factor.
		assertEquals(sticker.getScaleX(), sticker.getScaleY(), 0);
		assertEquals(1.21f * 2, sticker.meshView.getScaleFactor(), 0.01f);
	}

	@Test
	public void copyIconDuplicatesArtColourAndHue() throws Exception {
		ActFight fight = startFight(folder);
		StickerView sticker = addSticker(fight);
		fight.findViewById(R.id.stageColorRel).performClick();
		((SeekBar) fight.findViewById(R.id.seekBarMainColor)).setProgress(90);
		int stickers = fight.stickerContainer.getChildCount();
		// The tap at (15,15) falls within the copy icon. The copy is appended, so it sits at the
		// old child count.
		tap(fight, sticker.copyIcon, 15, 15);
		assertEquals(stickers + 1, fight.stickerContainer.getChildCount());
		StickerView copy = (StickerView) fight.stickerContainer.getChildAt(stickers);
		assertEquals("blood1", copy.resId);
		assertEquals(90, copy.hueProg);
		// Pixel (100,100) of both renders must match exactly, showing that the copy has the same
		// art and tint.
		assertEquals(drawn(sticker.meshView).getPixel(100, 100), drawn(copy.meshView).getPixel(100, 100));
	}

	@Test
	public void deleteIconRemovesTheSticker() throws Exception {
		ActFight fight = startFight(folder);
		StickerView sticker = addSticker(fight);
		int stickers = fight.stickerContainer.getChildCount();
		tap(fight, sticker.deleteIcon, 15, 15);
		assertEquals(stickers - 1, fight.stickerContainer.getChildCount());
		// The sticker is detached from the stage, not just hidden.
		assertEquals(null, sticker.getParent());
	}

	@Test
	public void backClosesPanelsInOrderThenAsksToLeave() throws Exception {
		ActFight fight = startFight(folder);
		fight.findViewById(R.id.relItemes).performClick();
		// The first back closes the item panel.
		fight.onBackPressed();
		assertEquals(View.GONE, fight.itemPanel.getVisibility());

		// With the layer list open, a new sticker opens the edit panel over it.
		fight.findViewById(R.id.btnLockUnlock).performClick();
		idle();
		addSticker(fight);
		assertEquals(View.VISIBLE, fight.itemFrame.getVisibility());
		fight.onBackPressed();
		// This back closes only the edit panel and leaves the list open.
		assertEquals(View.GONE, fight.mainAlphaPanel.getVisibility());
		assertEquals(View.VISIBLE, fight.itemFrame.getVisibility());
		fight.onBackPressed();
		// The list slides out, so 250 ms pass before it is checked as gone; the activity stays
		// open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(View.GONE, fight.itemFrame.getVisibility());
		assertFalse(fight.isFinishing());

		// With nothing left open, back asks to leave, and confirming finishes the activity.
		fight.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you sure want to back ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(fight.isFinishing());
	}
}
