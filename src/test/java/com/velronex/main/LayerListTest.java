/*
 * Robolectric test of the layer list beside the editor stage. It adds three stickers, opens the
 * list, and checks several things in turn: row order against the stage's child order, a drag that
 * restacks the stage, the lock-all toggle, a row lock that lets touches pass to the sticker below,
 * closing, and refreshing after new stickers. Rows are matched to stickers by comparing the centre
 * pixel of each sticker's source bitmap with the centre of the row thumbnail, within a small
 * colour tolerance. The main looper is idled after each step that posts work.
 */
package com.velronex.main;

import static com.velronex.main.ItemBrowsingTest.centre;
import static com.velronex.main.ItemBrowsingTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import editor.eraser.StickerView;
import fight.battle.editor.injury.effects.R;
import stickers.StickerListFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayerListTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds a one-pointer event at view-local x, y, stamped with the current uptime and a down
	 * time of 0. It is dispatched synchronously and then recycled, since obtained events come from
	 * a shared pool.
	 */
	static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Returns the centre pixel of the thumbnail in the row at this adapter position. The row must
	 * be laid out, or findViewHolderForAdapterPosition returns null and this throws, and the image
	 * must hold a BitmapDrawable.
	 */
	static int shown(RecyclerView rows, int position) {
		ImageView image = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rowImage);
		return centre(((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	/**
	 * True when the summed absolute RGB differences are under 24, with alpha ignored. For example,
	 * differences of 10, 5 and 8 sum to 23 and pass, while 10, 10 and 4 sum to 24 and fail.
	 */
	static boolean near(int a, int b) {
		return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
				+ Math.abs(Color.blue(a) - Color.blue(b)) < 24;
	}

	@Test
	public void listShowsTopmostFirstReordersAndLocks() throws Exception {
		ActFight fight = TextStickerTest.startFight(folder);
		for (String name : new String[]{"blood1", "eye1", "knife1"}) {
			fight.onItemPicked(name, "colored", "");
		}
		FrameLayout stage = fight.stickerContainer;
		// Children draw in index order, so child 0 lies underneath and child 2 is drawn last, on
		// top.
		StickerView bottom = (StickerView) stage.getChildAt(0);
		StickerView middle = (StickerView) stage.getChildAt(1);
		StickerView top = (StickerView) stage.getChildAt(2);
		fight.findViewById(R.id.btnLockUnlock).performClick();
		// Lets the list bind and lay out its rows before they are looked up.
		idle();
		StickerListFragment list = fight.stickerListFragment;
		RecyclerView rows = list.dragListView.getRecyclerView();
		assertEquals(3, rows.getAdapter().getItemCount());
		// Row 0 shows the topmost sticker, so the list runs in reverse of the stage's child order.
		assertTrue(near(centre(top.meshView.sourceBitmap), shown(rows, 0)));
		assertTrue(near(centre(middle.meshView.sourceBitmap), shown(rows, 1)));
		assertTrue(near(centre(bottom.meshView.sourceBitmap), shown(rows, 2)));

		// Long-press the bottom row and drag it above the first row: the bottom sticker goes on top.
		View last = rows.findViewHolderForAdapterPosition(2).itemView;
		float x = last.getWidth() / 2f;
		// The down is sent before the long click so that the moves which follow belong to one
		// gesture.
		touch(list.dragListView, MotionEvent.ACTION_DOWN, x, last.getY() + last.getHeight() / 2f);
		last.findViewById(R.id.rowImage).performLongClick();
		// Moves up in 8 px steps from the row's top until one row height above the list, idling
		// after each step so the drag updates run.
		for (float y = last.getY(); y > -last.getHeight(); y -= 8) {
			touch(list.dragListView, MotionEvent.ACTION_MOVE, x, y);
			idle();
		}
		touch(list.dragListView, MotionEvent.ACTION_UP, x, 0);
		idle();
		// After the drop, the former bottom sticker is the last child, while the other two keep
		// their relative order and each shift down one place.
		assertSame(bottom, stage.getChildAt(2));
		assertSame(top, stage.getChildAt(1));
		assertSame(middle, stage.getChildAt(0));

		// Lock all, then unlock all.
		list.lockAllImage.performClick();
		for (StickerView sticker : new StickerView[]{top, middle, bottom}) {
			assertEquals("LOCKED", sticker.getLockUnlockStatus());
		}
		// lockStatus switches between UnLock_All and Lock_All as the all-lock control is clicked.
		assertEquals("UnLock_All", list.lockStatus);
		list.lockAllImage.performClick();
		for (StickerView sticker : new StickerView[]{top, middle, bottom}) {
			assertEquals("UNLOCKED", sticker.getLockUnlockStatus());
		}
		assertEquals("Lock_All", list.lockStatus);

		// Lock the topmost sticker's row: a touch on the stage's centre passes to the sticker below.
		idle();
		// Row 0 now holds the former bottom sticker, topmost since the drag, so locking it leaves
		// the list in the mixed state.
		rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rowLock).performClick();
		assertEquals("LOCKED", bottom.getLockUnlockStatus());
		assertEquals("Lock_Mixed", list.lockStatus);
		int[] at = new int[2];
		stage.getLocationOnScreen(at);
		// getX and getY are relative to the stage, so cx and cy give bottom's centre in stage
		// coordinates.
		float cx = bottom.getX() + bottom.getWidth() / 2f;
		float cy = bottom.getY() + bottom.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, at[0] + cx, at[1] + cy, 0);
		// The event is built at the centre's screen position and shifted back by the stage's
		// screen offset, so the stage receives it in its own coordinates.
		down.offsetLocation(-at[0], -at[1]);
		stage.dispatchTouchEvent(down);
		// The locked sticker doesn't take the touch, and top, now directly below it, is selected
		// instead.
		assertFalse(bottom.getBorderVisibility());
		assertTrue(top.getBorderVisibility());

		// The close control slides the list out and brings the layers button back.
		fight.findViewById(R.id.closeList).performClick();
		idle();
		// itemFrame holds the list; once the slide has run it is GONE.
		assertEquals(View.GONE, fight.itemFrame.getVisibility());
		assertEquals(View.VISIBLE, fight.lockUnlockButton.getVisibility());

		// Opened again, the list shows the stage as it is now.
		fight.onItemPicked("scar1", "colored", "");
		fight.findViewById(R.id.btnLockUnlock).performClick();
		idle();
		// The same RecyclerView now reports four rows, so reopening rebuilds the rows from the
		// stage.
		assertEquals(4, rows.getAdapter().getItemCount());
		assertTrue(near(centre(((StickerView) stage.getChildAt(3)).meshView.sourceBitmap), shown(rows, 0)));

		// A sticker added while the list is open keeps the rows' lock states in step after a drag.
		fight.onItemPicked("brow1", "colored", "");
		// restack is called directly to bring the open list up to date with the fifth sticker;
		// locking row 0 then locks child 4, the newest and topmost.
		list.restack();
		rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rowLock).performClick();
		assertEquals("LOCKED", ((StickerView) stage.getChildAt(4)).getLockUnlockStatus());
	}
}
