/*
 * Drives ActFight's item panel: choosing a tab, waiting for the grid thumbnails to load, picking a
 * cell, and checking that a sticker built from that asset is added and the edit panel is shown. It
 * also checks that an activity result reaches the injury pager's live page, and that the piercing
 * pager builds pages for its categories. Thumbnails and pages appear only after main-looper work
 * runs, so the helpers repeatedly sleep and advance the looper.
 */
package com.velronex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.velronex.tab.PagerSlidingTabStrip;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui.InjuryFragment;
import app.ui.PiercingFragment;
import editor.eraser.StickerView;
import fight.battle.editor.injury.effects.R;
import overlay.assets.OverlayAssets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemBrowsingTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Five rounds of a 10 ms sleep and 50 ms of looper time, so posted and delayed main-thread
	 * work gets a chance to run.
	 */
	static void idle() throws InterruptedException {
		for (int i = 0; i < 5; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
	}

	/**
	 * A single centre pixel is compared so the check still holds when the art is shown at another
	 * size.
	 */
	static int centre(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Selects the tab, checks the grid's cells and their thumbnails, and picks one cell. */
	static void pick(ActFight fight, int tab, String[] names, int cell) throws Exception {
		fight.findViewById(R.id.relItemes).performClick();
		PagerSlidingTabStrip strip = fight.findViewById(R.id.pageSLideTab);
		strip.tabsContainer.getChildAt(tab).performClick();
		idle();
		ViewPager pager = fight.findViewById(R.id.mainViewPager);
		assertEquals(tab, pager.getCurrentItem());
		GridView grid = ((InjuryFragment) fight.injuryPagerAdapter.getItem(tab)).grid;
		assertEquals(names.length, grid.getAdapter().getCount());
		// The expected colour comes from the asset file itself, named under overlay/ with a .png
		// suffix.
		int art = centre(BitmapFactory.decodeStream(fight.getAssets().open("overlay/" + names[cell] + ".png")));
		ImageView thumb = grid.getChildAt(cell).findViewById(R.id.dimention1);
		// Waits up to 100 idle rounds for the thumbnail to become a bitmap whose centre matches
		// the art.
		for (int i = 0; i < 100 && !(thumb.getDrawable() instanceof BitmapDrawable
				&& centre(((BitmapDrawable) thumb.getDrawable()).getBitmap()) == art); i++) {
			idle();
		}
		assertEquals(art, centre(((BitmapDrawable) thumb.getDrawable()).getBitmap()));

		int count = fight.stickerContainer.getChildCount();
		// The new sticker is appended, so it becomes the child at the old count.
		grid.performItemClick(grid.getChildAt(cell), cell, 0);
		idle();
		assertEquals(View.GONE, fight.itemPanel.getVisibility());
		assertEquals(count + 1, fight.stickerContainer.getChildCount());
		StickerView sticker = (StickerView) fight.stickerContainer.getChildAt(count);
		assertEquals(art, centre(sticker.meshView.sourceBitmap));
		assertEquals(View.VISIBLE, fight.stageEditPanel.getVisibility());
	}

	@Test
	public void pickingFromTwoCategoriesAddsTheirArtAndResultsReachTheLivePage() throws Exception {
		ActFight fight = TextStickerTest.startFight(folder);
		// Tabs 0 and 2 cover two categories, each with a cell index inside its own name list.
		pick(fight, 0, OverlayAssets.bloodNames, 2);
		pick(fight, 2, OverlayAssets.eyeNames, 4);

		// ActFight forwards a result to the pager's current page, which must be the live one.
		fight.findViewById(R.id.relItemes).performClick();
		InjuryFragment page = (InjuryFragment) fight.injuryPagerAdapter.getItem(2);
		Object before = page.grid.getAdapter();
		// The result is sent with isAdsDisabled set to true; afterwards, a new adapter on page 2's
		// grid shows that the result reached that page.
		PreferenceManager.getDefaultSharedPreferences(fight).edit().putBoolean("isAdsDisabled", true).commit();
		fight.onActivityResult(1018, Activity.RESULT_OK, new Intent().putExtra("value", ""));
		assertNotSame(before, page.grid.getAdapter());
	}

	@Test
	public void piercingPagerPagesItsCategoriesIntoLivePages() throws Exception {
		ActFight fight = TextStickerTest.startFight(folder);
		// Ten categories, titled from Ball at index 0 to Tongue at index 9.
		assertEquals(10, fight.piercingPagerAdapter.getCount());
		assertEquals("Ball", fight.piercingPagerAdapter.getPageTitle(0));
		assertEquals("Tongue", fight.piercingPagerAdapter.getPageTitle(9));
		// No control shows this pager, so the test shows it.
		fight.itemPanel.setVisibility(View.VISIBLE);
		fight.piercingPagerPanel.setVisibility(View.VISIBLE);
		idle();
		ViewPager pager = fight.findViewById(R.id.mainViewPager2);
		PiercingFragment page = (PiercingFragment) fight.piercingPagerAdapter.getItem(1);
		// The page's view sits directly in mainViewPager2, so getItem returned the instance the
		// pager attached.
		assertSame(pager, page.getView().getParent());
		assertEquals("Barbells", page.category);
		assertTrue(page.grid.getAdapter().getCount() > 0);
	}
}
