/*
 * Robolectric tests of saving the edited stage and of the interstitial ad around a save. The save
 * helper clicks save, confirms the dialog and polls the main looper until the editor starts its
 * next screen. The first test decodes the written PNG and checks its size and pixels, then opens
 * the share screen with that intent and follows the share request to the attached stream. The
 * second test checks several things: the startup ad load leaves no ad and logs under the Ads tag,
 * a failed load through the app's listener clears a held ad, and a loaded ad is shown during save.
 */
package com.velronex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.velronex.main.TextStickerTest.idle;
import static com.velronex.main.TextStickerTest.startFight;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;

import fight.battle.editor.injury.effects.ActShare;
import fight.battle.editor.injury.effects.MyApplication;
import fight.battle.editor.injury.effects.R;
import interstitial.AdRequest;
import interstitial.InterstitialAd;
import stickers.AdLoadListener;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
	/**
	 * Colour of the photo that startFight writes; saved pixels away from any sticker should keep
	 * it.
	 */
	private static final int PHOTO = Color.GRAY;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Saves through the confirmation dialog and returns the intent that starts the share screen. */
	private static Intent save(ActFight activity) throws Exception {
		activity.findViewById(R.id.saveButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The message text must match exactly, so a change to the dialog's wording fails here.
		assertEquals("Are you sure want to save ?",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent next = null;
		// The next screen doesn't start within the click. Up to 500 rounds of idle are run, which
		// is 5 s of sleeps and 25 s of looper time, and null is returned if no activity starts.
		for (int i = 0; i < 500 && next == null; i++) {
			idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void saveWritesTheStageAndOpensTheShareScreen() throws Exception {
		ActFight activity = startFight(folder);
		activity.onItemPicked("blood1", "colored", "");
		idle();
		Intent share = save(activity);
		// If the poll timed out, share is null and this line fails the test.
		assertEquals(ActShare.class.getName(), share.getComponent().getClassName());
		String path = share.getStringExtra("path");
		// The name is Photo_ followed by digits and .png, inside a folder named by the save_file
		// string.
		assertTrue(new File(path).getName().matches("Photo_\\d+\\.png"));
		assertTrue(path.contains(File.separator + activity.getString(R.string.save_file) + File.separator));
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The capture is taken at the stage view's own width.
		assertEquals(activity.stageView.getWidth(), saved.getWidth());
		// Pixel (2,2) is photo background, while the centre is expected to be covered by the
		// sticker.
		assertEquals(PHOTO, saved.getPixel(2, 2));
		assertNotEquals(PHOTO, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
		// The selection border is cleared before the capture.
		assertTrue(activity.getSelectedSticker() == null);

		// The share screen shows the file and sends it as a PNG. Robolectric's external storage
		// root is pointed at the one that holds Pictures, as on a device.
		ShadowEnvironment.setExternalStorageDirectory(new File(path).getParentFile().getParentFile().getParentFile().toPath());
		ActShare screen = Robolectric.buildActivity(ActShare.class, share).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgShare)).getDrawable()).getBitmap();
		assertEquals(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2), shown.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
		screen.findViewById(R.id.btnShare).performClick();
		// The started intent carries the actual send intent in EXTRA_INTENT, as a chooser does.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		try (InputStream in = screen.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
			// Reading the shared stream through the content resolver and matching its byte count
			// with the file's length ties the URI to the saved file.
			assertEquals(new File(path).length(), in.readAllBytes().length);
		}
	}

	@Test
	public void theInterstitialLoadFailsAndALoadedOneIsShownAfterSave() throws Exception {
		ActFight activity = startFight(folder);
		assertNull(activity.interstitialAd);
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			// |= keeps the flag true once any Ads log line mentions Google Play services.
			logged |= item.msg.contains("Google Play services");
		}
		assertTrue(logged);

		// A load through the app's own listener reports the failure, which clears interstitialAd.
		activity.interstitialAd = new InterstitialAd("stale");
		InterstitialAd.load(activity, activity.getString(R.string.saveFull),
				new AdRequest(new AdRequest.AdRequestBuilder()), new AdLoadListener(activity));
		idle();
		assertNull(activity.interstitialAd);

		InterstitialAd ad = new InterstitialAd(activity.getString(R.string.saveFull));
		// Hands the listener a loaded ad directly, as a successful load would.
		new AdLoadListener(activity).onAdLoaded(ad);
		// The flag is reset here, so the assertion below shows that saving with an ad sets it.
		MyApplication.suppressAppOpenAd = false;
		save(activity);
		// The ad must be shown in the editor during save.
		assertSame(activity, ad.shownIn);
		assertTrue(MyApplication.suppressAppOpenAd);
	}
}
