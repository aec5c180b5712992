/*
 * Builds a photo editor screen in which a picture is loaded onto a stage, stickers are laid over
 * it, and the result is saved as a PNG. The image path from the launching intent is decoded on a
 * worker thread, scaled to fit the screen area and shown in stageImage; each sticker is a
 * StickerView child of stickerContainer. Most handlers find their target by scanning those
 * children for the one with a visible border, so that border flag is the shared notion of
 * selection. Panel visibility (button panel, edit panels, item panel, sticker list frame) is the
 * screen state that clicks, back presses and sticker gestures switch between. onCreate must run
 * initViews before initPagers and before the color picker setup, because every field they read is
 * assigned there. Saving snapshots the stage on the UI thread, writes the file in the background,
 * then opens the share screen.
 */
package com.velronex.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.velronex.tab.PagerSlidingTabStrip;

import stickers.ItemPickListener;
import stickers.StickerListFragment;
import stickers.AdLoadListener;

import base.BaseActivity;
import adapters.TabPagerAdapter;

import editor.eraser.StickerInfo;
import editor.eraser.EraseMeshView;
import editor.eraser.StickerView;

import sticker.ShaderView;

import fight.battle.editor.injury.effects.ActShare;
import fight.battle.editor.injury.effects.MyApplication;
import fight.battle.editor.injury.effects.R;

import uz.shift.colorpicker.OnColorChangedListener;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.FileOutputStream;

import util.IdViewPair;

import helpers.AppUtils;

import overlay.assets.OverlayAssets;
import overlay.assets.RepeatingClickListener;

import ads.AdHelper;

import interstitial.AdRequest;
import interstitial.InterstitialAd;

import uz.shift.colorpicker.LineColorPicker;

import initialization.AdCallback;
import initialization.AdEvent;

import androidx.core.content.ContextCompat;

import com.velronex.resample.BitmapUtils;

/**
 * Implements the click, seek bar, sticker gesture and item pick callbacks itself, so every
 * registered view and every sticker routes back into this single instance.
 */
@SuppressLint("ClickableViewAccessibility")
public class ActFight extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		StickerView.StickerListener, ItemPickListener {

	/**
	 * Read only after a successful save, where a null value skips the ad; this class itself never
	 * assigns it.
	 */
	public InterstitialAd interstitialAd;

	public ImageView allDoneButton;
	public RelativeLayout textButtonView;
	public LinearLayout alphaSeekPanel;
	public RelativeLayout addButton;
	public RelativeLayout saveButton;
	public SeekBar alphaSeekBar, colorSeekBar;
	public SeekBar eraseSizeSeekBar;
	/**
	 * Written by the loader thread, then replaced by its scaled copy in the dismiss listener; the
	 * erase crop reads its pixels, so it must be non-null before a sticker enters erase mode.
	 */
	public Bitmap stageBitmap = null;
	public Button eraseButton,undoButton,redoButton,lockUnlockButton;
	public LineColorPicker colorPicker;
	/**
	 * Passed as the first argument of the RepeatingClickListener on each of the four move arrows.
	 */
	public int repeatDelay = 200;
	/**
	 * Passed as the second argument of the RepeatingClickListener on each of the four move arrows.
	 */
	public int repeatInterval = 25;
	public RelativeLayout mainStage, stageView;
	public LinearLayout stageButtonPanel, stageEditPanel,
			colorPanel, moveLeftPanel;
	public RelativeLayout mainAlphaPanel,injuryPagerPanel,piercingPagerPanel;
	public RelativeLayout eraseTab,colorTab,alphaTab,editTab;
	public RelativeLayout eraseOptionPanel;
	/**
	 * Last color applied to the selected sticker; the color grid, the color dialog and the pixel
	 * pick result all write it, and the dialog opens seeded with it.
	 */
	public int selectedColor = Color.parseColor("#ffffff");
	public ViewPager piercingViewPager,injuryViewPager;
	/**
	 * Indexed 0 edit, 1 color, 2 alpha, 3 erase as filled in initViews; the erase handlers color
	 * index 3 directly, so the fill order must not change.
	 */
	public ImageView[] tabIcons = new ImageView[4];
	/**
	 * Parallel to tabIcons with the same index order.
	 */
	public TextView[] tabLabels = new TextView[4];
	public TabPagerAdapter injuryPagerAdapter,piercingPagerAdapter;
	public ImageView stageImage;
	public RelativeLayout itemPanel;
	/**
	 * Color mode copied into each new sticker by addSticker; set from the picked item, or to
	 * "colored" for text and extra items.
	 */
	public String stickerMode;

	// Sticker
	public FrameLayout stickerContainer, itemFrame;
	public PagerSlidingTabStrip
			injuryTabStrip,piercingTabStrip;
	/**
	 * Screen area the stage may use, computed in onCreate; loadImageAsync scales the loaded bitmap
	 * to fit inside it.
	 */
	public float stageWidth, stageHeight;
	public StickerListFragment stickerListFragment;

	/**
	 * Places a square sticker centered on the stage, its side the s_size_200 dimension capped at
	 * the stage height. For a 1080 by 900 stage and a 600 px dimension, halfSize is 300 and the
	 * sticker lands at (240, 150). Earlier borders are cleared first and the new sticker's border
	 * is turned on last, so it becomes the only selected sticker and updateEditPanels syncs the
	 * controls to it.
	 */
	@SuppressLint("NewApi")
	public final void addSticker(String itemName, Bitmap bitmap) {
		// The swap to the edit panels happens only when they are hidden, so adding while already
		// editing keeps the current panel state.
		if (mainAlphaPanel.getVisibility() == View.GONE) {
			stageButtonPanel.setVisibility(View.GONE);
			mainAlphaPanel.setVisibility(View.VISIBLE);
			stageEditPanel.setVisibility(View.VISIBLE);
		}

		// Read back into hueProg below, so every new sticker starts with hue progress 1.
		colorSeekBar.setProgress(1);
		clearStickerSelection();
		StickerInfo stickerInfo = new StickerInfo();
		int size = (int) getResources().getDimension(
				R.dimen.s_size_200);
		// Keeps the sticker no taller than the stage; if the stage has not been laid out its
		// height is 0 and so is the size.
		if (size > stageView.getHeight()) {
			size = stageView.getHeight();
		}
		int halfSize = size / 2;
		stickerInfo.posX = (stageView.getWidth() / 2) - halfSize;
		stickerInfo.posY = (stageView.getHeight() / 2) - halfSize;
		stickerInfo.height = size;
		stickerInfo.width = size;
		stickerInfo.rotation = 0.0f;
		stickerInfo.resId = itemName;
		stickerInfo.mainImageBitmap = bitmap;
		stickerInfo.colorType = stickerMode;
		stickerInfo.alphaProg = 255;
		stickerInfo.color = Color.WHITE;
		stickerInfo.remark = "";
		stickerInfo.hueProg = colorSeekBar.getProgress();
		stickerInfo.pivot = "0,0";
		stickerInfo.scaleFactor = 1.0f;
		// Same s_size_40_3 dimension that setStickerEditing subtracts twice when computing its
		// zoom, so the two must stay matched.
		stickerInfo.meshMargin = getResources().getDimension(R.dimen.s_size_40_3);

		StickerView stickerView = new StickerView(this);
		stickerView.listener = this;
		// Stage size handed to the sticker; loadImageAsync overwrites it on existing stickers once
		// the loaded bitmap fixes the stage size.
		stickerView.mainWidth = stageView.getWidth();
		stickerView.mainHeight = stageView.getHeight();
		stickerView.restoreFromInfo(stickerInfo, true);
		stickerView.setId(View.generateViewId());
		if (stickerContainer != null) {
			stickerContainer.addView(stickerView);
		}
		stickerView.setBorderVisibility(true);
		updateEditPanels(stickerView, "visible");
	}

	/**
	 * Decodes on a plain thread behind a non-cancelable dialog and does all view changes in the
	 * dismiss listener, which the dialog runs on the UI thread.
	 */
	public final void loadImageAsync(final String imagePath) {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.loadstr));
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Any Error or Exception, including running out of memory, leaves stageBitmap
					// null, so the dismiss listener changes nothing and the stage stays empty.
					stageBitmap = BitmapUtils.loadBitmap(imagePath, ActFight.this);
				} catch (Error | Exception e) {
					try {
						e.printStackTrace();
					} catch (Error | Exception e2) {
						e2.printStackTrace();
					}
				}
				progressDialog.dismiss();
			}
		}).start();
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// The stage view is resized to the scaled bitmap, so sticker coordinates inside it
				// match bitmap pixels; the erase crop depends on this when it indexes stageBitmap
				// with sticker positions.
				if (stageBitmap != null) {
					stageBitmap = BitmapUtils.scaleToFit(
							stageBitmap, (int) stageWidth, (int) stageHeight);
					stageView.getLayoutParams().width = stageBitmap.getWidth();
					stageView.getLayoutParams().height = stageBitmap
							.getHeight();
					stageView.postInvalidate();
					stageView.requestLayout();
					stageImage.setImageBitmap(stageBitmap);
					int width = stageBitmap.getWidth();
					int height = stageBitmap.getHeight();
					// Stickers added earlier receive the new stage size.
					int childCount = stickerContainer.getChildCount();
					for (int i = 0; i < childCount; i++) {
						View child = stickerContainer.getChildAt(i);
						if (child instanceof StickerView) {
							StickerView stickerView = (StickerView) child;
							stickerView.mainWidth = width;
							stickerView.mainHeight = height;
						}
					}
				}
			}
		});
	}

	/**
	 * Finishes the activity only on Yes; No and outside taps just close the dialog.
	 */
	public void confirmBack() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure want to back ?");
		builder.setCancelable(true);
		DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {

			@Override
			@SuppressLint("InlinedApi")
			public void onClick(DialogInterface dialogInterface, int which) {
				finish();
			}
		};
		builder.setPositiveButton("Yes", yesListener);
		DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		};
		builder.setNegativeButton("No", noListener);
		builder.create().show();
	}

	/**
	 * Returns the first child that has both its border visible and its edit sticker mode on, or
	 * null; a sticker that only shows its border is not returned, so erase, undo and redo do
	 * nothing for it.
	 */
	public View getSelectedSticker() {
		int childCount = stickerContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = stickerContainer.getChildAt(i);
			if (child instanceof StickerView) {
				StickerView stickerView = (StickerView) child;
				if (stickerView.getBorderVisibility()
						&& stickerView.getEditStickerMode()) {
					return child;
				}
			}
		}
		return null;
	}

	/**
	 * Each adapter is set before its tab strip is attached, so the strip finds the pages when it
	 * reads the pager.
	 */
	public final void initPagers() {
		injuryTabStrip = findViewById(R.id.pageSLideTab);
		piercingTabStrip = findViewById(R.id.pageSLideTab2);
		injuryViewPager = findViewById(R.id.mainViewPager);
		piercingViewPager = findViewById(R.id.mainViewPager2);

		// Adapter type 1 fills the injury pager and type 0 the piercing pager. Both pagers open on
		// page 0.
		injuryPagerAdapter = new TabPagerAdapter(this,getFragmentManager(), 1);
		injuryViewPager.setAdapter(injuryPagerAdapter);
		injuryTabStrip.setViewPager(injuryViewPager);
		injuryViewPager.setCurrentItem(0);
		
		piercingPagerAdapter = new TabPagerAdapter(this,getFragmentManager(), 0);
		piercingViewPager.setAdapter(piercingPagerAdapter);
		piercingTabStrip.setViewPager(piercingViewPager);
		piercingViewPager.setCurrentItem(0);
	}

	/**
	 * Assigns the fields the other methods read, so it must run before initPagers, onCreate's
	 * color picker setup and any click or touch.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public final void initViews() {
		itemFrame = findViewById(R.id.itemFrame1);
		mainStage = findViewById(R.id.mainStage);
		mainAlphaPanel = findViewById(R.id.relMainAlpha);
		stageView = findViewById(R.id.mainStage2);
		stageImage = findViewById(R.id.imgMainStage);
		stickerContainer = findViewById(R.id.frameMainStage);
		addButton = findViewById(R.id.relItemes);
		saveButton = findViewById(R.id.saveButton);
		textButtonView = findViewById(R.id.textButton);
		itemPanel = findViewById(R.id.itemRelMain);
		stageButtonPanel = findViewById(R.id.mainStageButton);
		stageEditPanel = findViewById(R.id.stageEditLin);
		alphaSeekPanel = findViewById(R.id.linMainAlpha);
		moveLeftPanel = findViewById(R.id.moveLinLeft);
		colorPanel = findViewById(R.id.linMainColor);
		
		eraseOptionPanel = findViewById(R.id.relEraseOption);		
		alphaSeekBar = findViewById(R.id.seekBarMainALpha);
		colorSeekBar = findViewById(R.id.seekBarMainColor);
		eraseSizeSeekBar = findViewById(R.id.eraseBrushSize);
		// Max is set before progress and the listener is attached last, so the initial value
		// reaches no sticker; onProgressChanged raises values below 5 to 5.
		eraseSizeSeekBar.setMax(40);
		eraseSizeSeekBar.setProgress(10);
		eraseSizeSeekBar.setOnSeekBarChangeListener(this);
		
		eraseTab = findViewById(R.id.stageEraseRel);
		colorTab = findViewById(R.id.stageColorRel);
		alphaTab = findViewById(R.id.stageAlphaRel);
		editTab = findViewById(R.id.stageEditRel);
		
		eraseTab.setOnClickListener(this);
		colorTab.setOnClickListener(this);
		alphaTab.setOnClickListener(this);
		editTab.setOnClickListener(this);
		
		// Set before the listener is attached, so this start value triggers no sticker change.
		colorSeekBar.setProgress(1);
		alphaSeekBar.setOnSeekBarChangeListener(this);
		colorSeekBar.setOnSeekBarChangeListener(this);

		allDoneButton = findViewById(R.id.allDoneBtn);
		// Stays hidden until the erase tab toggles it.
		allDoneButton.setVisibility(View.GONE);

		lockUnlockButton = findViewById(R.id.btnLockUnlock);
		eraseButton = findViewById(R.id.lockButton);
		undoButton = findViewById(R.id.undoErase1);
		redoButton = findViewById(R.id.redoErase1);
		eraseButton.setText(getResources().getString(
				R.string.erasestr));

		allDoneButton.setOnClickListener(this);
		lockUnlockButton.setOnClickListener(this);
		eraseButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		textButtonView.setOnClickListener(this);
		mainStage.setOnClickListener(this);

		tabIcons[0] = findViewById(R.id.stageEditImg);
		tabIcons[1] = findViewById(R.id.stageColorImg);
		tabIcons[2] = findViewById(R.id.stageAlphaImg);
		tabIcons[3] = findViewById(R.id.stageEraseImg);
		
		tabLabels[0]=findViewById(R.id.stageEditTxt);
		tabLabels[1]=findViewById(R.id.stageColorTxt);
		tabLabels[2]=findViewById(R.id.stageAlphaTxt);
		tabLabels[3]=findViewById(R.id.stageEraseTxt);
		
		// highlightTab matches view ids, so the edit icon's id is passed to start with the edit
		// tab highlighted.
		highlightTab(R.id.stageEditImg);
		
		
		injuryPagerPanel=findViewById(R.id.viewPagerRel);
		piercingPagerPanel=findViewById(R.id.viewPagerRel2);
		
		// create fragment and pass references
		stickerListFragment = new StickerListFragment();
		// The fragment works directly on these views; the lock unlock handler later fills its list
		// from the same container.
		stickerListFragment.stickerContainer = stickerContainer;
		stickerListFragment.itemFrame = itemFrame;
		stickerListFragment.lockButton = lockUnlockButton;

		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.replace(R.id.itemFrame1, stickerListFragment,
				"fragment");
		// commit runs asynchronously, so the fragment's own views exist only after it executes;
		// they are first touched when the lock unlock button is pressed.
		transaction.commit();
		// On touch we hide edit panel
		stageView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Any touch on the stage that reaches this listener drops the edit panels and
				// every selection.
				hideEditPanel();
				// Returning false leaves the event unconsumed, so the stage's own touch handling
				// still runs.
				return false;
			}

		});
		mainAlphaPanel.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Consuming every touch keeps taps on the edit panel from reaching views behind
				// it.
				return true;
			}
		});
	}

	/**
	 * Entering edit mode zooms the stage so the sticker fills the parent's shorter side around its
	 * center. Example: a 400 by 400 sticker has diagonal 565.7; with scale factor 1, and 10 and 40
	 * px dimensions subtracting 100, the content diagonal is 465.7, so a 1080 px shorter side
	 * gives zoom 2.32. Leaving resets the stage to scale 1 and divides the stored parent scale
	 * back out of the sticker.
	 */
	public final void setStickerEditing(View view, boolean editing) {
		StickerView stickerView = (StickerView) view;
		stickerView.setMode(editing);
		stickerView.setEnableButtons(editing);
		float centerX = view.getX() + (view.getWidth() / 2);
		float centerY = view.getY() + (view.getHeight() / 2);
		RelativeLayout parent = (RelativeLayout) stageView.getParent();
		// Width and height here use integer division, so an odd size rounds down by half a pixel.
		float shorterSide = Math.min(parent.getWidth(), parent.getHeight());
		float diagonal = (float) Math.sqrt(view.getWidth()
				* view.getWidth() + view.getHeight()
				* view.getHeight());
		// The pivot is the sticker center, so scaling keeps that point fixed; this translation
		// then moves it to the parent center, offset by the stage's own position.
		float translationX = (parent.getWidth() / 2) - centerX - stageView.getX();
		float translationY = ((parent.getHeight() / 2) - centerY)
				- stageView.getY();
		if (editing) {
			float contentDiagonal = (diagonal * stickerView.getScaleFactor())
					- ((getResources().getDimension(R.dimen.s_size_10_4)*2) + (getResources()
							.getDimension(R.dimen.s_size_40_3)*2));
			float zoom = shorterSide / contentDiagonal;
			// A zoom below 1 means the sticker already fills the shorter side, so the stage is
			// left untouched and the parent scale stays as it was.
			if (zoom >= 1.0f) {
				transformGroup(stageView, zoom, zoom, centerX, centerY, translationX, translationY);
				stickerView.scaleBy(zoom, false);
				// Stored so leaving edit mode, here or in clearStickerSelection, can undo exactly
				// this zoom.
				stickerView.setParentScale(zoom);
			}
		} else {
			transformGroup(stageView, 1.0f, 1.0f, centerX, centerY, 0.0f, 0.0f);
			stickerView
					.scaleBy(1.0f / stickerView.getParentScale(), false);
			stickerView.setParentScale(1.0f);
		}
		// Every other sticker loses its touch listener; when leaving edit mode, the unlocked ones
		// are first re-enabled through setUnlocked(true).
		int childCount = stickerContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = stickerContainer.getChildAt(i);
			if ((child instanceof StickerView) && child != view) {
				if (!editing
						&& ((StickerView) child)
								.getLockUnlockStatus().equals("UNLOCKED")) {
					((StickerView) child).setUnlocked(true);
				}
				((StickerView) child).setOnTouchListener(null);
			}
		}
	}

	/**
	 * Selection is cleared even when the panels were already hidden, so this always leaves no
	 * sticker bordered or zoomed.
	 */
	public void hideEditPanel() {
		if (mainAlphaPanel.getVisibility() == View.VISIBLE) {
			mainAlphaPanel.setVisibility(View.GONE);
			stageEditPanel.setVisibility(View.GONE);
			eraseButton.setVisibility(View.GONE);
			eraseOptionPanel.setVisibility(View.GONE);
			allDoneButton.setVisibility(View.GONE);
			stageButtonPanel.setVisibility(View.VISIBLE);
		}
		clearStickerSelection();
	}

	/**
	 * Used when switching to the color, alpha or edit tab: takes the selected sticker out of erase
	 * editing and restores the erase label; with no such sticker nothing changes.
	 */
	public final void resetEditTabs() {
		View selectedSticker = getSelectedSticker();
		if (selectedSticker != null) {
			eraseButton.setVisibility(View.GONE);
			eraseOptionPanel.setVisibility(View.GONE);
			allDoneButton.setVisibility(View.GONE);
			tabIcons[3]
					.setColorFilter(getResources().getColor(R.color.whitecolor2));
			tabLabels[3]
					.setTextColor(ContextCompat.getColor(this, R.color.mantattoo20));
			setStickerEditing(selectedSticker, false);
			eraseButton.setText(getResources().getString(
					R.string.erasestr));
		}
	}

	/**
	 * Removes border and modes from every sticker. A sticker whose parent scale is not 1 still
	 * holds a stage zoom, so the stage transform is reset around its center and the sticker is
	 * divided back to its own scale. Unlocked stickers get touch handling back through
	 * setUnlocked(true). Any exception is printed and the remaining stickers are skipped.
	 */
	public void clearStickerSelection() {
		try {
			tabIcons[3].setImageResource(R.drawable.pic_erase);
			tabLabels[3]
					.setTextColor(ContextCompat.getColor(this, R.color.whitecolor3));
			int childCount = stickerContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = stickerContainer.getChildAt(i);
				if (child instanceof StickerView) {
					((StickerView) child).setBorderVisibility(false);
					((StickerView) child).setEditStickerMode(false);
					((StickerView) child).setMode(false);
					if (((StickerView) child).getParentScale() != 1.0f) {
						transformGroup(stageView, 1.0f, 1.0f,
								stageView.getWidth() / 2,
								stageView.getHeight() / 2, 0.0f, 0.0f);
						((StickerView) child)
								.scaleBy(1.0f / ((StickerView) child)
										.getParentScale(), false);
						((StickerView) child).setParentScale(1.0f);
					}
					if (((StickerView) child).getLockUnlockStatus().equals(
							"UNLOCKED")) {
						((StickerView) child).setUnlocked(true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets scale, pivot and translation together, then invalidates, so callers reset or zoom the
	 * stage in one step.
	 */
	public final void transformGroup(ViewGroup viewGroup, float scaleX, float scaleY,
			float pivotX, float pivotY, float translationX, float translationY) {
		viewGroup.setScaleX(scaleX);
		viewGroup.setScaleY(scaleY);
		viewGroup.setPivotX(pivotX);
		viewGroup.setPivotY(pivotY);
		viewGroup.setTranslationX(translationX);
		viewGroup.setTranslationY(translationY);
		viewGroup.invalidate();
	}

	/**
	 * Colors the icon and label whose icon id equals iconId as selected and all others as
	 * unselected; an id that matches no icon, such as the 0 the erase handlers pass, draws all
	 * four unselected.
	 */
	public void highlightTab(int iconId) {
		for (int i = 0; i < tabIcons.length; i++) {
			if (tabIcons[i].getId() == iconId) {
				tabIcons[i].setColorFilter(getResources().getColor(
						R.color.blackcolor5));
				tabLabels[i]
						.setTextColor(ContextCompat.getColor(this, R.color.blackcolor5));
			} else {
				tabIcons[i].setColorFilter(getResources().getColor(
						R.color.whitecolor1));
				tabLabels[i]
						.setTextColor(ContextCompat.getColor(this, R.color.whitecolor1));
			}
		}
	}

	/**
	 * "hideboder", sent on touch down, deselects every other sticker so the touched one becomes
	 * the only selection; any other mode, such as "viewboder" from rotate and scale, only syncs
	 * the controls. A "white" sticker syncs the color grid, any other syncs the hue bar, and the
	 * edit panels are shown if hidden.
	 */
	public final void updateEditPanels(View view, String borderMode) {
		if (borderMode.equals("hideboder")) {
			int childCount = stickerContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = stickerContainer.getChildAt(i);
				if ((child instanceof StickerView) && child != view) {
					((StickerView) child).setBorderVisibility(false);
					((StickerView) child).setEditStickerMode(false);
					((StickerView) child).setMode(false);
				}
			}
		}
		// Non-sticker views get only the deselection step.
		if (view instanceof StickerView) {
			StickerView stickerView = (StickerView) view;
			alphaSeekBar.setProgress(stickerView
					.getAlphaProg());
			selectedColor = stickerView
					.getColor();
			if (stickerView.getColorType().equals("white")) {
				colorPicker.setSelectedColor(selectedColor);
			} else {
				colorSeekBar.setProgress(stickerView
						.getHueProg());
			}
			if (mainAlphaPanel.getVisibility() == View.GONE) {
				stageButtonPanel.setVisibility(View.GONE);
				mainAlphaPanel.setVisibility(View.VISIBLE);
				stageEditPanel.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Applies the color to the first bordered sticker only and stops there; with no bordered
	 * sticker nothing changes, not even selectedColor.
	 */
	public void setStickerColor(int color) {
		int childCount = stickerContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = stickerContainer.getChildAt(i);
			if (child instanceof StickerView) {
				StickerView stickerView = (StickerView) child;
				if (stickerView.getBorderVisibility()) {
					// The hue bar reset comes first because it can fire onProgressChanged, which
					// sets the type to "colored"; setting "white" afterwards makes the chosen
					// color win.
					colorSeekBar.setProgress(1);
					stickerView.setColor(color);
					stickerView.setColorType("white");
					selectedColor = color;
					return;
				}
			}
		}
	}

	/**
	 * Moves every bordered sticker by 1 px per call, since the loop does not stop at the first
	 * match; the arrow buttons call it repeatedly while held. An unknown direction string moves
	 * nothing.
	 */
	public void moveSelectedSticker(String direction) {
		int childCount = stickerContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = stickerContainer.getChildAt(i);
			if (child instanceof StickerView) {
				StickerView stickerView = (StickerView) child;
				if (stickerView.getBorderVisibility()) {
					if (direction.equals("incrX")) {
						stickerView.setX(stickerView.getX() + 1.0f);
					}
					if (direction.equals("decX")) {
						stickerView.setX(stickerView.getX() - 1.0f);
					}
					if (direction.equals("incrY")) {
						stickerView.setY(stickerView.getY() + 1.0f);
					}
					if (direction.equals("decY")) {
						stickerView.setY(stickerView.getY() - 1.0f);
					}
				}
			}
		}
	}

	@Override
	public void onItemPicked(String itemName, String colorMode, String extra) {
		itemPanel.setVisibility(View.GONE);
		lockUnlockButton.setVisibility(View.VISIBLE);
		if (extra.equals("")) {
			stickerMode = colorMode;
			addSticker(itemName, null);
			return;
		}

		stickerMode = "colored";
		addSticker("", null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// RESULT_OK is the result code for a successful activity result. Other results skip straight
		// to forwarding to the current pager fragment.
		if (resultCode == RESULT_OK) {
			mainAlphaPanel.setVisibility(View.GONE);
			stageEditPanel.setVisibility(View.GONE);
			allDoneButton.setVisibility(View.GONE);
			if (intent != null || requestCode == 908 || requestCode == 1018 || requestCode == 1019) {
				if (requestCode == 908) {
					try {
						Bundle extras = intent.getExtras();
						int textColor = extras.getInt("tColor", Color
								.parseColor("#4149b6"));
						int shadowColor = extras.getInt("shadowColor", Color
								.parseColor("#7641b6"));
						int shadowProgress = extras.getInt("shadowProg", 0);
						int textAlpha = extras.getInt("tAlpha", 100);
						String bgDrawable = extras.getString("bgDrawable", "0");
						int bgAlpha = extras.getInt("bgAlpha", 255);
						float rotation = extras.getFloat("rotation", 0.0f);
						int bgColor = extras.getInt("bgColor", 0);

						// The text image arrives through the static AppUtils.textBitmap, not the
						// intent; a null bitmap adds nothing.
						Bitmap textBitmap = AppUtils.textBitmap;
						if (textBitmap != null) {
							stickerMode = "colored";
							addSticker("", textBitmap);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (requestCode == 1018) {
					intent.getExtras().getString("value");
				}
				if (requestCode == 1019) {
					Bundle extras = intent.getExtras();
					int pixelColor = extras.getInt("pixel");
					String way = extras.getString("way");
					int position = extras.getInt("visiblePosition");
					// The index counts children of stickerContainer; an out of range index returns
					// null, which fails the instanceof check, so nothing is colored.
					View child = stickerContainer.getChildAt(position);
					if (child instanceof StickerView) {
						((StickerView) stickerContainer.getChildAt(position))
								.setBorderVisibility(true);
						// A pixel value of 0 keeps the sticker's current color; the border was
						// just turned on, so the second check holds.
						if (pixelColor != 0 && ((StickerView) child).getBorderVisibility()) {
							selectedColor = pixelColor;
							((StickerView) child).setColorType("white");
							((StickerView) child).setColor(pixelColor);
						}
					}
					if (mainAlphaPanel.getVisibility() == View.GONE) {
						mainAlphaPanel.setVisibility(View.VISIBLE);
						stageEditPanel.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// Forwarding happens only while the item panel is open, to the injury pager when its panel
		// shows and otherwise to the piercing pager; a pager with no children has no page to
		// receive it.
		if (itemPanel.getVisibility() != View.VISIBLE) {
			return;
		}
		if(injuryPagerPanel.getVisibility()==View.VISIBLE){		
		if(injuryViewPager.getChildCount()!=0)
			injuryPagerAdapter.getItem(injuryViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, intent);
		}
		else{
		if(piercingViewPager.getChildCount()!=0)
			piercingPagerAdapter.getItem(piercingViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, intent);	
		}
	}

	@Override
	public void onBackPressed() {
		try {
			if (itemPanel.getVisibility() == View.VISIBLE) {
				itemPanel.setVisibility(View.GONE);
				lockUnlockButton.setVisibility(View.VISIBLE);
			} else if (mainAlphaPanel.getVisibility() == View.VISIBLE) {
				clearStickerSelection();
				mainAlphaPanel.setVisibility(View.GONE);
				stageEditPanel.setVisibility(View.GONE);
				eraseButton.setVisibility(View.GONE);
				eraseOptionPanel.setVisibility(View.GONE);
				allDoneButton.setVisibility(View.GONE);
				stageButtonPanel.setVisibility(View.VISIBLE);
			} else if (itemFrame.getVisibility() == View.VISIBLE) {
				// The list slides left by its right edge over 200 ms and is hidden by a runnable
				// after the same 200 ms, so it disappears when the animation ends.
				itemFrame
						.animate()
						.translationX(-itemFrame.getRight())
						.setDuration(200)
						.setInterpolator(
								new AccelerateInterpolator()).start();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						itemFrame.setVisibility(View.GONE);
						lockUnlockButton
								.setVisibility(View.VISIBLE);
					}
				}, 200);
			} else {
				confirmBack();
			}
		} catch (Exception e) {
			ErrorReporter.report();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.backItem:
			onBackPressed();
			break;
		// Toggles erase editing on every bordered sticker: one in edit sticker mode leaves it, any
		// other enters it with the erase button shown. The done button toggles as well, even when
		// no sticker is bordered.
		case R.id.stageEraseRel:
			alphaSeekPanel.setVisibility(View.GONE);
			moveLeftPanel.setVisibility(View.GONE);
			colorPanel.setVisibility(View.GONE);
			eraseButton.setText(getResources().getString(
					R.string.erasestr));
			highlightTab(0);
			int childCount = stickerContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = stickerContainer.getChildAt(i);
				if (child instanceof StickerView) {
					StickerView stickerView = (StickerView) child;
					if (stickerView.getBorderVisibility()) {
						if (stickerView.getEditStickerMode()) {
							eraseButton.setVisibility(View.GONE);
							eraseOptionPanel.setVisibility(View.GONE);
							tabIcons[3].setColorFilter(getResources()
									.getColor(R.color.whitecolor2));
							tabLabels[3].setTextColor(ContextCompat.getColor(this,R.color.whitecolor2));
							setStickerEditing(child, false);
						} else {
							eraseOptionPanel.setVisibility(View.GONE);
							eraseButton.setVisibility(View.VISIBLE);
							tabIcons[3].setColorFilter(getResources()
									.getColor(R.color.blackcolor5));
							tabLabels[3].setTextColor(ContextCompat.getColor(this,R.color.blackcolor5));
							setStickerEditing(child, true);
						}
					}
				}
			}
			if (allDoneButton.getVisibility() == View.VISIBLE) {
				allDoneButton.setVisibility(View.GONE);
			} else {
				allDoneButton.setVisibility(View.VISIBLE);
			}
			break;
		// Returns the first bordered sticker to hue coloring at progress 1, with the grid marker
		// set to position 2 for a black sticker and 0 otherwise.
		case R.id.ibColorCancel:
			int childCount2 = stickerContainer.getChildCount();
			for (int i = 0; i < childCount2; i++) {
				View child = stickerContainer.getChildAt(i);
				if (child instanceof StickerView) {
					StickerView stickerView = (StickerView) child;
					if (stickerView.getBorderVisibility()) {
						colorSeekBar.setProgress(1);
						if (stickerView
								.isColorBlack()) {
							colorPicker.setSelectedColorPosition(2);
						} else {
							colorPicker.setSelectedColorPosition(0);
						}
						stickerView.setColorType("colored");
						stickerView.setHueProg(1);
						return;
					}
				}
			}
			break;

		case R.id.stageColorRel:

			resetEditTabs();
			alphaSeekPanel.setVisibility(View.GONE);
			moveLeftPanel.setVisibility(View.GONE);
			colorPanel.setVisibility(View.VISIBLE);
			eraseOptionPanel.setVisibility(View.GONE);
			eraseButton.setVisibility(View.GONE);
			highlightTab(R.id.stageColorImg);
			break;

		case R.id.stageAlphaRel:

			resetEditTabs();
			alphaSeekPanel.setVisibility(View.VISIBLE);
			moveLeftPanel.setVisibility(View.GONE);
			colorPanel.setVisibility(View.GONE);
			eraseOptionPanel.setVisibility(View.GONE);
			eraseButton.setVisibility(View.GONE);
			highlightTab(R.id.stageAlphaImg);
			break;

		case R.id.stageEditRel:

			resetEditTabs();
			alphaSeekPanel.setVisibility(View.GONE);
			moveLeftPanel.setVisibility(View.VISIBLE);
			colorPanel.setVisibility(View.GONE);
			eraseOptionPanel.setVisibility(View.GONE);
			eraseButton.setVisibility(View.GONE);
			highlightTab(R.id.stageEditImg);
			break;

		case R.id.ibMainHide:
			int childCount4 = stickerContainer.getChildCount();
			for (int i = 0; i < childCount4; i++) {
				View child = stickerContainer.getChildAt(i);
				if (child instanceof StickerView) {
					((StickerView) child)
							.getBorderVisibility();
				}
			}
			clearStickerSelection();
			try {
				Bitmap snapshot = Bitmap.createBitmap(
						stageView.getWidth(), stageView.getHeight(),
						Bitmap.Config.ARGB_8888);
				stageView.draw(new Canvas(snapshot));
			} finally {
				stageView.destroyDrawingCache();
			}
			break;
		case R.id.colorHideView:
			// The dialog opens on selectedColor; OK applies the choice to the bordered sticker and
			// cancel leaves everything as it was.
			new AmbilWarnaDialog(this, selectedColor, false,
					new AmbilWarnaDialog.OnAmbilWarnaListener() {

						@Override
						public void onCancel(AmbilWarnaDialog colorPickerDialog) {
						}

						@Override
						public void onOk(AmbilWarnaDialog colorPickerDialog, int color) {
							setStickerColor(color);
						}
					}).show();
			break;

		case R.id.lockButton:

			// Flips the selected sticker between adjusting the mesh and erasing; with no sticker
			// in edit mode the click does nothing.
			View selectedSticker = getSelectedSticker();
			if (selectedSticker != null) {
				StickerView stickerView = (StickerView) selectedSticker;
				EraseMeshView eraseView = stickerView.meshView;
				eraseView.hasStroke = false;
				int meshWidth = eraseView.meshWidth;
				int meshHeight = eraseView.meshHeight;
				int areaWidth = (int) (eraseView.getWidth() - eraseView.meshMargin * 2.0f);
				float viewHeight = eraseView.getHeight();
				float padding = eraseView.meshMargin;
				// The mask mesh is rebuilt from the mesh divisions and the view size minus the
				// margin on both sides, before the mode changes.
				eraseView.tempMeshArray = eraseView.buildMesh(meshWidth, meshHeight, areaWidth,
						(int) (viewHeight - padding * 2.0f), padding, padding);
				// The mask is cropped again for the new grid, so a later warp starts from it as
				// it now stands.
				eraseView.maskCrop = null;
				// Mode 1 is left by re-rendering the mask after an anchor was moved and switching
				// to mode 2. Any other mode bakes the strokes into the mask and switches to mode 1.
				// Each press of this button flips between the two.
				if (eraseView.editMode == 1) {
					Bitmap sourceBitmap = eraseView.maskBitmap;
					if (sourceBitmap != null && eraseView.anchorMoved) {
						eraseView.maskBitmap = eraseView.renderStrokes(sourceBitmap);
					}
					eraseView.editMode = 2;
				} else {
					eraseView.commitMask(true);
					eraseView.editMode = 1;
				}
				eraseView.invalidate();

				// After the flip, warp mode restores the erase label and hides the option panels,
				// and the method returns early.
				if (stickerView.isWarpMode()) {
					eraseButton.setText(getResources().getString(
							R.string.erasestr));
					alphaSeekPanel.setVisibility(View.GONE);
					moveLeftPanel.setVisibility(View.GONE);
					colorPanel.setVisibility(View.GONE);
					eraseOptionPanel.setVisibility(View.GONE);
					highlightTab(0);
					return;
				} else {
					// Otherwise erase mode starts: the brush options show, the button offers
					// adjust, and the stage area under the sticker is copied into the sticker.
					alphaSeekPanel.setVisibility(View.GONE);
					moveLeftPanel.setVisibility(View.GONE);
					colorPanel.setVisibility(View.GONE);
					eraseOptionPanel.setVisibility(View.VISIBLE);
					highlightTab(0);
					eraseButton.setText(getResources().getString(
							R.string.adjuststr));
					tabIcons[3]
							.setColorFilter(getResources().getColor(R.color.whitecolor2));
					tabLabels[3]
							.setTextColor(ContextCompat.getColor(this, R.color.whitecolor2));

					// Cut the part of the stage image that lies under the scaled sticker
					float stickerWidth = selectedSticker.getWidth();
					// The view scales around its center, so the scaled box grows equally on both
					// sides: a sticker at x 100, 200 wide with scaleX 1.5, is 300 wide with left
					// edge 50.
					float scaledWidth = stickerView.getScaleX() * stickerWidth;
					float stickerHeight = selectedSticker.getHeight();
					float scaledHeight = stickerView.getScaleY() * stickerHeight;
					float left = selectedSticker.getX() - (scaledWidth - selectedSticker.getWidth()) / 2.0f;
					float top = selectedSticker.getY() - (scaledHeight - selectedSticker.getHeight()) / 2.0f;
					float bitmapWidth = stageBitmap.getWidth();
					float bitmapHeight = stageBitmap.getHeight();
					float cropTop = 0.0f;
					float cropWidth;
					float cropLeft;
					if (left < 0.0f) {
						cropWidth = scaledWidth + 0.0f;
						cropLeft = 0.0f;
					} else {
						cropLeft = left;
						cropWidth = scaledWidth;
					}
					float cropHeight;
					if (top < 0.0f) {
						cropHeight = scaledHeight + 0.0f;
					} else {
						cropHeight = scaledHeight;
						cropTop = top;
					}
					// Width and height are cut back at the bitmap edge: for a 1000 px bitmap, left
					// 800 and width 300 give 200, so the right 100 px of the crop stay
					// transparent.
					float finalWidth = cropLeft + cropWidth > bitmapWidth ? bitmapWidth - cropLeft : cropWidth;
					float finalHeight = cropTop + cropHeight > bitmapHeight ? bitmapHeight - cropTop : cropHeight;
					Bitmap cropBitmap = Bitmap.createBitmap(Math.round(scaledWidth), Math.round(scaledHeight),
							Bitmap.Config.ARGB_8888);
					Bitmap stagePart = Bitmap.createBitmap(stageBitmap, Math.round(cropLeft), Math.round(cropTop),
							Math.round(finalWidth), Math.round(finalHeight));
					Canvas canvas = new Canvas(cropBitmap);
					Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setAntiAlias(true);
					// The offset puts the copied part where it lies inside the scaled box, then
					// the result is shrunk to the sticker's unscaled size.
					canvas.drawBitmap(stagePart, cropLeft - left, cropTop - top, paint);
					stickerView.setCropUserImageBitmap(Bitmap.createScaledBitmap(cropBitmap,
							selectedSticker.getWidth(), selectedSticker.getHeight(), true));
					// The full screen magnifier is created and added over the content only once
					// per erase view; later erase entries reuse it.
					if (eraseView.shaderView == null) {
						ShaderView magnifier = new ShaderView(this);
						addContentView(magnifier, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
						stickerView.setShaderView(magnifier);
					}
				}
			} else {
				return;
			}
			break;

		case R.id.allDoneBtn:
			// The panels close first in either case.
			if (mainAlphaPanel.getVisibility() == View.VISIBLE) {
				stageButtonPanel.setVisibility(View.VISIBLE);
				mainAlphaPanel.setVisibility(View.GONE);
				stageEditPanel.setVisibility(View.GONE);
				eraseButton.setVisibility(View.GONE);
				eraseOptionPanel.setVisibility(View.GONE);
				allDoneButton.setVisibility(View.GONE);
			}
			// A stage scale above 1 means a sticker still holds its erase zoom, so this press only
			// leaves erase editing and does not save.
			if (stageView.getScaleX() > 1.0f) {
				eraseButton.setVisibility(View.GONE);
				eraseOptionPanel.setVisibility(View.GONE);
				clearStickerSelection();
				eraseButton.setText(getResources().getString(
						R.string.erasestr));
				return;
			}
			AlertDialog.Builder doneBuilder = new AlertDialog.Builder(this);
			doneBuilder.setMessage("Are you sure want to save ?");
			doneBuilder.setCancelable(true);
			DialogInterface.OnClickListener doneYesListener = new DialogInterface.OnClickListener() {

				@Override
				@SuppressLint("InlinedApi")
				public void onClick(DialogInterface dialogInterface, int which) {
					if (itemFrame.getVisibility() == View.VISIBLE) {
						itemFrame
								.animate()
								.translationX(-itemFrame.getRight())
								.setDuration(200)
								.setInterpolator(
										new AccelerateInterpolator()).start();
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								itemFrame.setVisibility(View.GONE);
								lockUnlockButton
										.setVisibility(View.VISIBLE);
							}
						}, 200);
					}
					// Borders are cleared before the task starts, since onPreExecute draws the
					// stage on this thread right away and would otherwise capture them.
					clearStickerSelection();
					SaveImageTask saveTask = new SaveImageTask();
					saveTask.execute("");
				}
			};
			doneBuilder.setPositiveButton("Yes", doneYesListener);
			DialogInterface.OnClickListener doneNoListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			};
			doneBuilder.setNegativeButton("No", doneNoListener);
			doneBuilder.create().show();
			break;

		// Opens the sticker list when it is hidden, otherwise slides it shut; the edit panels
		// close and selection clears either way.
		case R.id.btnLockUnlock:

			clearStickerSelection();
			if (mainAlphaPanel.getVisibility() == View.VISIBLE) {
				stageButtonPanel.setVisibility(View.VISIBLE);
				mainAlphaPanel.setVisibility(View.GONE);
				stageEditPanel.setVisibility(View.GONE);
				eraseButton.setVisibility(View.GONE);
				eraseOptionPanel.setVisibility(View.GONE);
				allDoneButton.setVisibility(View.GONE);
			}
			if (itemFrame.getVisibility() == View.GONE) {
				lockUnlockButton.setVisibility(View.GONE);
				// Fill the sticker list with the current stickers, topmost first
				StickerListFragment fragment = stickerListFragment;
				fragment.itemList.clear();
				// A stage with no stickers shows the empty view instead of the list and skips the
				// lock summary.
				if (fragment.stickerContainer.getChildCount() != 0) {
					fragment.emptyView.setVisibility(View.GONE);
					fragment.listLayout.setVisibility(View.VISIBLE);
					fragment.lockStates = new boolean[fragment.stickerContainer.getChildCount()];
					int stickerCount = fragment.stickerContainer.getChildCount();
					int unlockedCount = 0;
					int lockedCount = 0;
					// Walking from the last child, which is drawn on top, lists the topmost
					// sticker first; each entry keeps its child index.
					for (int i = fragment.stickerContainer.getChildCount() - 1; i >= 0; i--) {
						fragment.itemList.add(new IdViewPair(i, fragment.stickerContainer.getChildAt(i)));
						View child = fragment.stickerContainer.getChildAt(i);
						if (child instanceof StickerView) {
							// Children that are not stickers keep false and so count as unlocked.
							fragment.lockStates[i] = "LOCKED".equals(((StickerView) child).getLockUnlockStatus());
						}
						if (fragment.lockStates[i]) {
							lockedCount++;
						} else {
							unlockedCount++;
						}
					}
					// Summary of the lock flags: all unlocked gives "Lock_All", all locked gives
					// "UnLock_All", any mix gives "Lock_Mixed". For three stickers with one
					// locked, lockedCount is 1 and unlockedCount 2, so the mix case is chosen.
					if (stickerCount == unlockedCount) {
						fragment.lockStatus = "Lock_All";
						fragment.lockAllImage.setImageResource(R.drawable.pic_lock4);
					} else if (stickerCount == lockedCount) {
						fragment.lockStatus = "UnLock_All";
						fragment.lockAllImage.setImageResource(R.drawable.pic_lock5);
					} else {
						fragment.lockStatus = "Lock_Mixed";
						fragment.lockAllImage.setImageResource(R.drawable.pic_lock5);
					}
				} else {
					fragment.emptyView.setVisibility(View.VISIBLE);
					fragment.listLayout.setVisibility(View.INVISIBLE);
				}
				fragment.dragListView.setLayoutManager(new LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.VERTICAL, false));
				itemFrame.setVisibility(View.VISIBLE);
				itemFrame.animate().translationX(itemFrame.getLeft())
						.setDuration(200).setInterpolator(
								new DecelerateInterpolator()).start();
				return;
			}
			// Closing path: the frame slides out over 200 ms and is hidden by a runnable after the
			// same delay.
			itemFrame.setVisibility(View.VISIBLE);
			itemFrame.animate().translationX(-itemFrame.getRight())
					.setDuration(200).setInterpolator(
							new AccelerateInterpolator()).start();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					itemFrame.setVisibility(View.GONE);
					lockUnlockButton.setVisibility(View.VISIBLE);
				}
			}, 200);
			break;

		case R.id.textButton:
			clearStickerSelection();
			mainAlphaPanel.setVisibility(View.GONE);
			stageEditPanel.setVisibility(View.GONE);
			eraseButton.setVisibility(View.GONE);
			eraseOptionPanel.setVisibility(View.GONE);
			allDoneButton.setVisibility(View.GONE);
			// Request code 908 is the one onActivityResult treats as a finished text sticker.
			startActivityForResult(new Intent(this, ActText.class), 908);
			break;
		case R.id.saveButton:
			// Same confirm and save flow as the done button, without its stage zoom check.
			AlertDialog.Builder saveBuilder = new AlertDialog.Builder(this);
			saveBuilder.setMessage("Are you sure want to save ?");
			saveBuilder.setCancelable(true);
			DialogInterface.OnClickListener saveYesListener = new DialogInterface.OnClickListener() {

				@Override
				@SuppressLint("InlinedApi")
				public void onClick(DialogInterface dialogInterface, int which) {
					if (itemFrame.getVisibility() == View.VISIBLE) {
						itemFrame
								.animate()
								.translationX(-itemFrame.getRight())
								.setDuration(200)
								.setInterpolator(
										new AccelerateInterpolator()).start();
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								itemFrame.setVisibility(View.GONE);
								lockUnlockButton
										.setVisibility(View.VISIBLE);
							}
						}, 200);
					}
					clearStickerSelection();
					SaveImageTask saveTask = new SaveImageTask();
					saveTask.execute("");
				}
			};
			saveBuilder.setPositiveButton("Yes", saveYesListener);
			DialogInterface.OnClickListener saveNoListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			};
			saveBuilder.setNegativeButton("No", saveNoListener);
			saveBuilder.create().show();
			break;
		case R.id.mainStage:
			hideEditPanel();
			break;
			
		case R.id.relItemes:

			clearStickerSelection();
			mainAlphaPanel.setVisibility(View.GONE);
			stageEditPanel.setVisibility(View.GONE);
			eraseOptionPanel.setVisibility(View.GONE);
			allDoneButton.setVisibility(View.GONE);
			lockUnlockButton.setVisibility(View.GONE);
			piercingPagerPanel.setVisibility(View.GONE);
			// The item panel always opens on the injury pager, with the piercing pager hidden.
			injuryPagerPanel.setVisibility(View.VISIBLE);
			itemPanel.setVisibility(View.VISIBLE);
			break;
	
		case R.id.undoErase1:
			// Only raises the undo flag on the selected sticker's erase view and redraws it; with
			// no sticker in edit mode nothing happens.
			View selectedView = getSelectedSticker();
			if (selectedView != null) {
				EraseMeshView undoView = ((StickerView) selectedView).meshView;
				undoView.undoRequested = true;
				undoView.invalidate();
			}
			break;
		case R.id.redoErase1:
			// Same as undo but with the redo flag.
			View selectedView1 = getSelectedSticker();
			if (selectedView1 != null) {
				EraseMeshView redoView = ((StickerView) selectedView1).meshView;
				redoView.redoRequested = true;
				redoView.invalidate();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.item_activity);

		try {
			getSupportActionBar().hide();

			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// The stage height is the display height minus the two bar dimensions: a 1920 px
			// display with 150 and 165 px bars leaves 1605.
			stageWidth = displayMetrics.widthPixels;

			//@formatter:off
			stageHeight = displayMetrics.heightPixels
					- ((getResources().getDimension(R.dimen.s_size_50) + getResources().getDimension(R.dimen.s_size_55)));
			//@formatter:on

			initViews();
			initPagers();

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				loadImageAsync(extras.getString("imagePath"));
			}

			// Each entry of the shared color code list is parsed with Color.parseColor, which
			// throws on a string it cannot read and ends the setup.
			int[] colors = new int[OverlayAssets.colorCodes.length];
			for (int i = 0; i < colors.length; i++) {
				colors[i] = Color.parseColor(OverlayAssets.colorCodes[i]);
			}

			// Initialize ads and load the interstitial
			if (AppUtils.canShowAds(getApplicationContext())) {
				AdHelper.initialize(this, new AdCallback() {

					@Override
					public void onInitialized(AdEvent adEvent) {
					}
				});

				AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();

				AdRequest request = new AdRequest(builder);

				InterstitialAd.load(this, getResources().getString(
						R.string.saveFull), request,
						new AdLoadListener(this));
			}
			// Set up after initViews because initViews does not assign colorPicker, while this is
			// where the grid first starts to be used.
			colorPicker = findViewById(R.id.colorPickerGrid);
			colorPicker.setColors(colors);
			colorPicker.setSelectedColor(selectedColor);
			setStickerColor(colorPicker.getColor());
			colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
				@Override
				public void onColorChanged(int color) {
					setStickerColor(color);
				}
			});
			// The item panel consumes every touch so taps on it never reach the stage behind.
			itemPanel.setOnTouchListener(new View.OnTouchListener() {
				@Override
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return true;
				}
			});
			ImageButton ibRight = findViewById(R.id.moveImgRight);
			ImageButton ibUp = findViewById(R.id.moveImgUp);
			ImageButton ibDown = findViewById(R.id.moveImgDown);
			ImageButton ibLeft = findViewById(R.id.moveImgLeft);
			// Each arrow repeats while held; up uses decY because screen y grows downward.
			ibLeft.setOnTouchListener(new RepeatingClickListener(repeatDelay,
					repeatInterval, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							moveSelectedSticker("decX");
						}
					}));
			ibRight.setOnTouchListener(new RepeatingClickListener(repeatDelay,
					repeatInterval, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							moveSelectedSticker("incrX");
						}
					}));
			ibUp.setOnTouchListener(new RepeatingClickListener(repeatDelay,
					repeatInterval, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							moveSelectedSticker("decY");
						}
					}));
			ibDown.setOnTouchListener(new RepeatingClickListener(repeatDelay,
					repeatInterval, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							moveSelectedSticker("incrY");
						}
					}));
		} catch (Exception e) {
		}
	}

	@Override
	@TargetApi(17)
	public void onDuplicate(View view) {
		clearStickerSelection();
		StickerView stickerView = new StickerView(this);
		stickerView.listener = this;
		stickerView.mainWidth = stageView.getWidth();
		stickerView.mainHeight = stageView.getHeight();
		stickerView.restoreFromInfo(
				((StickerView) view).getStickerInfo(), false);
		stickerView.setId(View.generateViewId());
		stickerContainer.addView(stickerView);
		StickerInfo stickerInfo = ((StickerView) view).getStickerInfo();
		if (stickerInfo.colorType.equals("white")) {
			stickerView.setColor(stickerInfo.color);
		} else {
			stickerView.setHueProg(stickerInfo.hueProg);
		}
		stickerView.setBorderVisibility(true);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int id = seekBar.getId();
		if (id == R.id.seekBarMainALpha) {
			int childCount = stickerContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = stickerContainer.getChildAt(i);
				if (child instanceof StickerView) {
					StickerView stickerView = (StickerView) child;
					if (stickerView.getBorderVisibility()) {
						stickerView.setAlphaProg(progress);
						// The grid color is reapplied through setStickerColor, which also switches
						// the sticker to "white" and resets the hue bar to 1.
						setStickerColor(colorPicker.getColor());
						return;
					}
				}
			}
		} else if (id == R.id.seekBarMainColor) {
			int childCount = stickerContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = stickerContainer.getChildAt(i);
				if (child instanceof StickerView) {
					StickerView stickerView = (StickerView) child;
					if (stickerView.getBorderVisibility()) {
						stickerView.setColorType("colored");
						stickerView.setHueProg(progress);
						return;
					}
				}
			}
		} else if (id == R.id.eraseBrushSize) {
			int childCount = stickerContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = stickerContainer.getChildAt(i);
				if (child instanceof StickerView) {
					StickerView stickerView = (StickerView) child;
					if (stickerView.getBorderVisibility()) {
						// Brush sizes have a floor of 5, so progress 3 sets size 5, while the bar
						// maximum of 40 passes through unchanged.
						if (progress < 5) {
							stickerView.setBrushSize(5);
						} else {
							stickerView.setBrushSize(progress);
						}
						
						return;
					}
				}
			}
		}
	}

	@Override
	public void onRotateDown(View view) {
		// Rotate and scale starts only resync the controls; unlike onTouchDown they do not
		// deselect other stickers.
		updateEditPanels(view, "viewboder");
	}

	@Override
	public void onRotateMove(View view) {
	}

	@Override
	public void onRotateUp(View view) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onTouchDown(View view) {
		// A touch on a sticker deselects all the others and syncs the controls to the touched one.
		updateEditPanels(view, "hideboder");
	}

	@Override
	public void onTouchMove(View view) {
	}

	@Override
	public void onTouchUp(View view) {
	}

	/**
	 * onPreExecute draws the stage into a bitmap on the UI thread, doInBackground writes it as a
	 * PNG, and onPostExecute opens the share screen; the result string is the saved path, or empty
	 * on any failure.
	 */
	public class SaveImageTask extends AsyncTask<String, String, String> {
		public final ProgressDialog progressDialog = new ProgressDialog(ActFight.this);
		public Bitmap bitmap = null;
		public String savedPath = "";

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage(getResources().getString(
					R.string.savingstr));
			progressDialog.setCancelable(false);
			progressDialog.show();
			try {
				stageView.setDrawingCacheEnabled(true);
				// The drawing cache is tried first; if it fails, for example with a null cache,
				// the fallback below draws the stage into a new bitmap.
				bitmap = Bitmap.createBitmap(stageView.getDrawingCache());
				stageView.setDrawingCacheEnabled(false);
			} catch (Error e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bitmap == null) {
				try {
					bitmap = Bitmap.createBitmap(stageView.getWidth(),
							stageView.getHeight(), Bitmap.Config.ARGB_8888);
					stageView.draw(new Canvas(bitmap));
				} catch (Error e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public String doInBackground(String... params) {
			String result = "";
			try {
				if (bitmap != null) {
					// The folder is a child of the public Pictures directory named by the
					// save_file string, created if missing.
					File folder = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							"/"
									+ getResources().getString(
											R.string.save_file));
					if (folder.exists() || folder.mkdirs()) {
						// Millisecond timestamps name the files, so saves made at different
						// moments never share a name.
						String fileName = "Photo_"
								+ System.currentTimeMillis()
								+ ".png";
						savedPath = (folder.getPath() + File.separator) + fileName;
						File imageFile = new File(savedPath);
						if (!imageFile.exists()) {
							imageFile.createNewFile();
						}
						FileOutputStream out = new FileOutputStream(imageFile);
						// PNG is lossless, so the quality argument of 100 has no effect here.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						out.close();
						if (bitmap != null) {
							bitmap.recycle();
							bitmap = null;
						}
						// The media scanner broadcast lets gallery apps list the new file.
						sendBroadcast(new Intent(
								"android.intent.action.MEDIA_SCANNER_SCAN_FILE",
								Uri.fromFile(imageFile)));
						// Set only after every step above succeeds, so a failure anywhere leaves
						// result empty and the share screen is skipped.
						result = savedPath;
					} else {
						Log.d("", "Can't create directory to save image.");
						// A toast has to be shown from the UI thread
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(
										ActFight.this.getApplicationContext(),
										getResources().getString(
												R.string.saveingstr), Toast.LENGTH_LONG)
										.show();
							}
						});
					}
				}
			} catch (Error | Exception e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ActFight.this.getApplicationContext(),
								getResources().getString(R.string.save_failed), Toast.LENGTH_LONG).show();
					}
				});
			}
			return result;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (!result.equals("")) {
				Intent intent = new Intent(ActFight.this, ActShare.class);
				intent.putExtra("path", savedPath);
				intent.putExtra("from", "PeircingImage");
				startActivity(intent);

				if (interstitialAd != null) {
					interstitialAd.show(ActFight.this);

					// Raised on MyApplication only when the interstitial was shown.
					MyApplication.suppressAppOpenAd = true;
				}
			}
		}
	}

	/**
	 * Same as onRotateDown: a scale start resyncs the controls without deselecting.
	 */
	public void onScaleDown(View view) {
		updateEditPanels(view, "viewboder");
	}

	public void onScaleMove(View view) {
	}

	public void onScaleUp(View view) {
	}

	public void onCenterXY(View view) {
	}

	public void onOtherXY(View view) {
	}

	public void onCenterX(View view) {
	}

	public void onCenterY(View view) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including returns from ActText or the share screen, after any
		// onActivityResult handling.
		stageButtonPanel.setVisibility(View.VISIBLE);
	}
}
