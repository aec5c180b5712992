/*
 * Draws a bitmap through a grid mesh with Canvas.drawBitmapMesh and cuts an erase mask out of it
 * with DST_OUT, with a warp mode and an erase mode chosen by editMode. In warp mode (1) a touch
 * grabs one of the anchors in anchorIndices, each drag shifts the mesh vertices by sine-weighted
 * shares of the finger delta, and the parent RelativeLayout is resized and moved so the warped
 * mesh stays inside it with meshMargin on each side. tempMeshArray is warped alongside meshPoints
 * so onDraw can bend the mask with the image. In erase mode (2) strokes are kept in strokePaths
 * and strokeWidths, with strokeIndex as an undo/redo cursor, drawn as cut-outs, and copied into
 * overlayBitmap for a ShaderView magnifier. setEditMode switches modes and first flattens pending
 * strokes into maskBitmap through commitMask. Callers must set sourceBitmap, the mesh and the
 * anchors before the first draw, and the view must be laid out, because several methods allocate
 * bitmaps of its size.
 */
package editor.eraser;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.content.ContextCompat;
import fight.battle.editor.injury.effects.R;
import sticker.ShaderView;
import util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class EraseMeshView extends AppCompatImageView {
    /**
     * Full display width in pixels, read once in the constructor; the magnifier uses it to pick
     * its side and to place itself on the right.
     */
    public int screenWidth;
    /**
     * When true, onDraw draws the brush outline with animRadius, which the shrink animation
     * updates, instead of the fixed brushRadius.
     */
    public boolean animateRadius;
    public int animRadius;
    /**
     * Last shrink animation started by showBrushCursor; kept so the next call can cancel it.
     */
    public ValueAnimator brushAnimator;
    public float circleX = 0f;
    public float circleY = 0f;
    public Paint circlePaint;
    public int anchorDivisionsX = 2;
    public float anchorRadius = 1F;
    public int imageColor;
    public Paint strokePaint = new Paint();
    /**
     * Interleaved x,y vertex coordinates in row-major order, (meshWidth+1)*(meshHeight+1) pairs;
     * onDraw warps sourceBitmap through them.
     */
    public float[] meshPoints = null;
    /**
     * Second mesh with the same layout as meshPoints, warped in step with it during drags; onDraw
     * maps the cropped mask through it, and setEditMode resets it to a flat grid.
     */
    public float[] tempMeshArray = null;
    /**
     * Per-vertex colors passed to drawBitmapMesh; null draws the bitmap without per-vertex colors.
     */
    public int[] meshColors = null;
    /**
     * Image drawn through the mesh; callers assign it directly, and onDraw uses it without a null
     * check.
     */
    public Bitmap sourceBitmap;
    public Paint meshPaint;
    public Paint maskPaint;
    public Paint anchorPaint;
    /**
     * View-sized bitmap whose opaque pixels are removed from the drawn image with DST_OUT.
     */
    public Bitmap maskBitmap;
    public int anchorDivisionsY = 2;
    public int blurRadius = 2;
    /**
     * Brush outline radius in pixels: dpToPx of brushSize, halved by integer division, so a 30 px
     * brush gives 15.
     */
    public int brushRadius;
    /**
     * Index of the last applied stroke in strokePaths; -1 means none are applied, and entries past
     * it are kept for redo.
     */
    public int strokeIndex = -1;
    /**
     * Brush size in dp for each stroke, parallel to strokePaths by index; it is converted to
     * pixels only when drawn.
     */
    public ArrayList<Integer> strokeWidths = new ArrayList<>();
    public int brushSize = 10;
    /**
     * Reference point for warp drag deltas and the last touch point in erase mode.
     */
    public float lastY;
    public float lastX;
    /**
     * Index in meshPoints of the x value of the grabbed anchor, or -1 when no anchor is held.
     */
    public int activeAnchor = -1;
    public float dragDx;
    public float dragDy;
    /**
     * Set while an anchor is dragged; tells onDraw to re-warp the mask through the mesh on each
     * frame.
     */
    public boolean hasStroke = false;
    public boolean showBrushPreview = false;
    public boolean isDrawing = false;
    public ArrayList<Path> strokePaths = new ArrayList<>();
    public float scaleFactor = 1F;
    public float meshMargin = 1;
    /**
     * Number of mesh cells across and down, so each mesh has (meshWidth+1)*(meshHeight+1)
     * vertices.
     */
    public int meshWidth = 32;
    public int meshHeight = 32;
    public boolean anchorMoved = false;
    /**
     * True puts the magnifier at the left edge; it changes only when a touch is within 300 dp of
     * the top of the screen and within 180 dp of a side edge.
     */
    public boolean leftSide = true;
    public boolean colorDirty = false;
    /**
     * Image with mask and strokes already cut out, rebuilt by onDraw in erase mode; the magnifier
     * samples it.
     */
    public Bitmap overlayBitmap;
    public Paint strokeEraserPaint;
    /**
     * Undo and redo are requested by setting these flags; the next erase-mode onDraw consumes and
     * clears them.
     */
    public boolean redoRequested = false;
    public float magnifierScale = 1F;
    public boolean undoRequested;
    /**
     * 1 is warp, 2 is erase, 4 ignores touches; any other value draws no overlays, while
     * onTouchEvent still returns true.
     */
    public int editMode = 4;
    public Path currentPath;
    /**
     * Target of the magnifier; while null, updateMagnifier only builds its bitmap.
     */
    public ShaderView shaderView = null;
    /**
     * maskBitmap with the margin trimmed, cached so each warp frame bends the same unwarped source
     * rather than the previous frame's result; commitMask clears it.
     */
    public Bitmap maskCrop;
    public Context context;
    /**
     * Image drawn under overlayBitmap in the magnifier, turned against the parent's rotation.
     */
    public Bitmap userImage = null;
	/**
	 * Pairs of indices into meshPoints (x index, then y index); warp-mode drawing needs at least
	 * 18 entries, nine anchors joined as a 3x3 frame.
	 */
	public int[] anchorIndices = null;

	public int[] getAnchorIndexArray() {
		return this.anchorIndices;
	}

	public float getAnchorRadius() {
		return this.anchorRadius;
	}

	public Bitmap getMaskBitmap() {
		return maskBitmap;
	}

	/**
	 * Returns the live array, so changes a caller makes show up in the next draw.
	 */
	public float[] getMeshArray() {
		return meshPoints;
	}

	public float getMeshMargin() {
		return meshMargin;
	}

	public float getScaleFactor() {
		return scaleFactor;
	}

	public float[] getTempMeshArray() {
		return tempMeshArray;
	}

    /**
     * The context must be an Activity, because it is cast to read the display width.
     */
    public EraseMeshView(Context context) {
		super(context);
		this.currentPath = new Path();
		this.context = context;
		anchorRadius = context.getResources().getDimension(R.dimen.s_size_10_3);
		meshMargin = context.getResources().getDimension(R.dimen.s_size_40_2);
		blurRadius = (int) context.getResources().getDimension(R.dimen.s_size_2);
		brushRadius = DisplayUtils.dpToPx(getContext(), brushSize) / 2;
		meshPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		meshPaint.setAntiAlias(true);
		meshPaint.setDither(true);
		
		anchorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		anchorPaint.setAntiAlias(true);
		anchorPaint.setColor(Color.parseColor("#FF5722"));
		strokePaint.setAlpha(0);
		strokePaint.setColor(Color.TRANSPARENT);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), brushSize));
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		maskPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// Renders with a software layer; blur mask filters are not drawn by hardware acceleration
		// on many Android versions.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setDither(true);
		circlePaint.setColor(ContextCompat.getColor(context, R.color.erase_round_color));
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeJoin(Paint.Join.MITER);
		circlePaint.setStrokeWidth((int) context.getResources().getDimension(R.dimen.s_size_1));
		DisplayMetrics displayMetrics = new DisplayMetrics();
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		strokeEraserPaint = new Paint();
		strokeEraserPaint.setColor(Color.TRANSPARENT);
		strokeEraserPaint.setStyle(Paint.Style.STROKE);
		strokeEraserPaint.setStrokeJoin(Paint.Join.ROUND);
		strokeEraserPaint.setStrokeCap(Paint.Cap.ROUND);
		strokeEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		strokeEraserPaint.setAntiAlias(true);
    }

    /**
     * Moves only meshPoints; callers shift tempMeshArray themselves when needed.
     */
    public void translateMesh(float dx, float dy) {
		for (int i = 0; i < meshPoints.length;i += 2) {
			meshPoints[i] += dx;
			meshPoints[i + 1] += dy;
		}
    }

    /**
     * Flattens the applied strokes into maskBitmap and clears the history, so committed strokes
     * can no longer be undone. With drawIfEmpty false and an existing mask, the mask is
     * re-rendered even with no strokes, which also resizes it to the current view. Clearing
     * maskCrop makes onDraw crop the new mask again.
     */
    public final void commitMask(boolean drawIfEmpty) {
		if (strokeIndex >= 0) {
			maskBitmap = renderStrokes(maskBitmap);
			maskCrop = null;
		} else if (!drawIfEmpty && maskBitmap != null) {
			maskBitmap = renderStrokes(maskBitmap);
			maskCrop = null;
		}
		strokeIndex = -1;
		strokePaths.clear();
		strokeWidths.clear();
    }

    /**
     * Returns a new view-sized bitmap holding baseMask at the origin plus strokes 0 through
     * strokeIndex in opaque black, each at its own recorded width; baseMask itself is not drawn
     * into.
     */
    public Bitmap renderStrokes(Bitmap baseMask) {
		Bitmap strokeBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas strokeCanvas = new Canvas(strokeBitmap);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeJoin(Paint.Join.ROUND);
		p.setStrokeCap(Paint.Cap.ROUND);
		if (baseMask != null) {
			strokeCanvas.drawBitmap(baseMask, 0, 0, p);
		}
		for (int i = 0; i <= strokeIndex; i++) {
			Path path = new Path(strokePaths.get(i));
			p.setStrokeWidth(DisplayUtils.dpToPx(getContext(), strokeWidths.get(i)));
			strokeCanvas.drawPath(path, p);
		}
		return strokeBitmap;
    }

    /**
     * Draws either the live path at the current brush size or every applied stroke into an
     * offscreen bitmap, then subtracts it from canvas with DST_OUT, so image pixels under the
     * strokes disappear.
     */
    public final void drawStrokes(Canvas canvas, Path currentPath) {
		Bitmap strokeBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas strokeCanvas = new Canvas(strokeBitmap);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeJoin(Paint.Join.ROUND);
		p.setStrokeCap(Paint.Cap.ROUND);
		if (currentPath != null) {
			p.setStrokeWidth(DisplayUtils.dpToPx(getContext(), brushSize));
			strokeCanvas.drawPath(currentPath, p);
		} else {
			for (int i = 0; i <= strokeIndex; i++) {
				Path path = new Path(strokePaths.get(i));
				p.setStrokeWidth(DisplayUtils.dpToPx(getContext(), strokeWidths.get(i)));
				strokeCanvas.drawPath(path, p);
			}
		}
		Paint xferPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		xferPaint.setAntiAlias(true);
		xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		canvas.drawBitmap(strokeBitmap, 0, 0, xferPaint);
    }

    /**
     * Builds a flat grid of (divW+1)*(divH+1) points spaced w/divW and h/divH apart and offset by
     * the start point. For divW=divH=2, w=100, h=50 and start 10,10, the rows hold x 10, 60, 110
     * at y 10, 35 and 60. Non-positive division counts give null.
     */
    public final float[] buildMesh(int divW, int divH, int w, int h, float startX, float startY) {
		if (divH <= 0 || divW <= 0) {
			return null;
		}
		final int dimensions = 2;
		float[] meshArray = new float[(((divH + 1) * dimensions) * (divW + 1))];
		float yIndex = 0;
		float xIndex = 0;
		for (int i = 0; i < meshArray.length; i++) {
			// A new row starts every (divW+1)*2 entries, where the row number is taken and the
			// column count restarts.
			if (i % ((divW + 1) * dimensions) == 0) {
				yIndex = i / ((divW + 1) * dimensions);
				xIndex = 0;
			}
			if ((i % 2) == 0) {
				meshArray[i] = ((w * xIndex) / divW) + startX;
				xIndex++;
			} else {
				meshArray[i] = ((h * yIndex) / divH) + startY;
			}
		}
		return meshArray;
    }

    /**
     * Shows the brush outline at x,y. With anim set, the radius shrinks from brushRadius to 0 over
     * one second and the outline is then hidden. A new call stops a shrink that is still running.
     */
    public void showBrushCursor(float x, float y, boolean anim) {
		// Cancelling first matters: a cancelled ValueAnimator also fires onAnimationEnd, which
		// clears showBrushPreview, so the flag has to be set again afterwards.
		if (brushAnimator != null) {
			brushAnimator.cancel();
		}
		brushRadius = DisplayUtils.dpToPx(getContext(), brushSize) / 2;
		circleX = x;
		circleY = y;
		animateRadius = anim;
		showBrushPreview = true;
		if (animateRadius) {
			ValueAnimator animator = ValueAnimator.ofInt(brushRadius, 0);
			brushAnimator = animator;
			animator.setDuration(1000);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
					public void onAnimationUpdate(ValueAnimator animation) {
						animRadius = (Integer) animation.getAnimatedValue();
						EraseMeshView.this.invalidate();
					}
			});
			animator.start();
			// The end listener is added after start(), and the one-second run still reaches it; it
			// hides the outline once the radius reaches 0.
			animator.addListener(new Animator.AnimatorListener(){
					public void onAnimationStart(Animator animation) {
						
					}
					public void onAnimationEnd(Animator animation) {
						showBrushPreview = false;
						EraseMeshView.this.invalidate();
					}
					public void onAnimationCancel(Animator animation) {}
					public void onAnimationRepeat(Animator animation) {}
			});
		}
		invalidate();
    }

    /**
     * Composes userImage, turned back by the parent's rotation around the view center, with
     * overlayBitmap on top, then hands ShaderView a shader of that bitmap. The parent must be a
     * RelativeLayout.
     */
    public final void updateMagnifier(float x, float y, float rawX, float rawY, boolean draw) {
		Paint magnifierPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		magnifierPaint.setAntiAlias(true);
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		RelativeLayout parent = (RelativeLayout) getParent();
		Matrix m = new Matrix();
		m.setRotate(-parent.getRotation(), getWidth() / 2, getHeight() / 2);
		c.drawBitmap(userImage, m, magnifierPaint);
		c.drawBitmap(overlayBitmap, 0, 0, magnifierPaint);
		if (shaderView != null) {
			Paint paint = new Paint();
			BitmapShader shader = null;
			// The side switches only near the top of the screen, so the magnifier moves away from
			// the finger; elsewhere the previous side is kept.
			if (rawY < DisplayUtils.dpToPx(context, 300)) {
				if (rawX < DisplayUtils.dpToPx(context, 180)) leftSide = false;
				if (rawX > (screenWidth - DisplayUtils.dpToPx(context, 180))) leftSide = true;
			}
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint.setShader(shader);
			Matrix shaderMatrix = new Matrix();
			// Scaling about the touch point keeps that point fixed, and the translation then moves
			// it to 75 dp from the chosen edge and from the top; with magnifierScale 1 the zoom is
			// 2.5x.
			float scale = magnifierScale * 2.5F;
			shaderMatrix.postScale(scale, scale, x, y);
			if (leftSide) {
				shaderMatrix.postTranslate(-(x - DisplayUtils.dpToPx(context, 75)), -(y - DisplayUtils.dpToPx(context, 75)));
			} else {
				shaderMatrix.postTranslate(-(x - (screenWidth - DisplayUtils.dpToPx(context, 75))), -(y - DisplayUtils.dpToPx(context, 75)));
			}
			shader.setLocalMatrix(shaderMatrix);
			// The ring grows by the same 2.5 factor so it matches the zoomed brush; a 15 px brush
			// radius gives 37 after truncation.
			int ringRadius = (int) (brushRadius * 2.5);
			shaderView.touchActive = draw;
			shaderView.leftSide = leftSide;
			shaderView.cleared = false;
			shaderView.shaderPaint = paint;
			shaderView.radius = ringRadius;
			shaderView.rotation = parent.getRotation();
			shaderView.invalidate();
		}
    }

    @Override
    public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A pending tint replaces the per-vertex colors with an SRC_IN color filter using
		// imageColor.
		if (colorDirty && meshColors != null) {
			meshPaint.setColorFilter(new PorterDuffColorFilter(imageColor, PorterDuff.Mode.SRC_IN));
			meshColors = null;
		}
		canvas.drawBitmapMesh(sourceBitmap, meshWidth, meshHeight, meshPoints, 0, meshColors, 0, meshPaint);
		// During a drag, the margin-trimmed mask is bent through the mask mesh into a fresh
		// view-sized bitmap, so erased areas follow the warped image.
		if (hasStroke && maskBitmap != null) {
			Bitmap maskStrokesBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas maskStrokesCanvas = new Canvas(maskStrokesBitmap);
			Paint strokeMaskPaint = new Paint();
			strokeMaskPaint.setAntiAlias(true);
			strokeMaskPaint.setColor(Color.BLACK);
			strokeMaskPaint.setStyle(Paint.Style.STROKE);
			strokeMaskPaint.setStrokeJoin(Paint.Join.ROUND);
			strokeMaskPaint.setStrokeCap(Paint.Cap.ROUND);
			if (maskCrop == null) {
				// The crop starts at the margin and excludes it on both sides; a 500 px wide view
				// with a 40 px margin yields a 420 px wide crop starting at x 40.
				maskCrop = Bitmap.createBitmap(maskBitmap, (int) meshMargin, (int) meshMargin, (int) (getWidth() - (meshMargin * 2)), (int) (getHeight() - (meshMargin * 2)));
			}
			if (tempMeshArray != null) {
				maskStrokesCanvas.drawBitmapMesh(maskCrop, meshWidth, meshHeight, tempMeshArray, 0, meshColors, 0, strokeMaskPaint);
			} else {
				maskStrokesCanvas.drawBitmapMesh(maskCrop, meshWidth, meshHeight, meshPoints, 0, meshColors, 0, strokeMaskPaint);
			}
			maskBitmap = maskStrokesBitmap;
		}
		if (maskBitmap != null) {
			Paint maskPaintXfer = new Paint(Paint.ANTI_ALIAS_FLAG);
			maskPaintXfer.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			canvas.drawBitmap(maskBitmap, 0, 0, maskPaintXfer);
		}
		// Unless undo or redo is pending, overlayBitmap is rebuilt from scratch each frame so the
		// magnifier sees the same cut-outs as the screen.
		if (editMode == 2) {
			if (!undoRequested && !redoRequested) {
				overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
				Canvas overlayCanvas = new Canvas(overlayBitmap);
				overlayCanvas.drawBitmapMesh(sourceBitmap, meshWidth, meshHeight, meshPoints, 0, meshColors, 0, meshPaint);
				if (maskBitmap != null) {
					Paint xferPaintOverlay = new Paint(Paint.ANTI_ALIAS_FLAG);
					xferPaintOverlay.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
					overlayCanvas.drawBitmap(maskBitmap, 0, 0, xferPaintOverlay);
				}
				if (isDrawing) {
					// The live stroke is cut from the screen through drawStrokes and from the
					// overlay with the CLEAR paint.
					drawStrokes(canvas, currentPath);
					strokeEraserPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), brushSize));
					overlayCanvas.drawPath(currentPath, strokeEraserPaint);
				}
				if (strokeIndex >= 0) {
					drawStrokes(canvas, null);
					for (int i = 0; i <= strokeIndex; i++) {
						Path redoPath = new Path(strokePaths.get(i));
						strokeEraserPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), strokeWidths.get(i)));
						overlayCanvas.drawPath(redoPath, strokeEraserPaint);
					}
				}
				if (showBrushPreview) {
					if (animateRadius) {
						canvas.drawCircle(circleX, circleY, animRadius, circlePaint);
					} else {
						canvas.drawCircle(circleX, circleY, brushRadius, circlePaint);
					}
				}
			} else {
				// Undo steps the cursor back and redraws the remaining strokes; with nothing
				// applied it returns before drawing anything more.
				if (undoRequested) {
					undoRequested = false;
					if (strokeIndex < 0) return;
					strokeIndex--;
					drawStrokes(canvas, null);
				}
				// When nothing is left to redo, the decrement and later increment cancel out; with
				// 3 paths and strokeIndex 2 it goes to 1 and back to 2, and the current strokes
				// are redrawn.
				if (redoRequested) {
					redoRequested = false;
					if ((strokeIndex + 1) >= strokePaths.size()) {
						strokeIndex--;
					}
					if ((strokeIndex + 1) >= strokePaths.size()) {
						return;
					} else {
						strokeIndex++;
						drawStrokes(canvas, null);
					}
				}
			}
		}
		// Draws the 3x3 anchor frame: three horizontal runs, three vertical runs, then a circle at
		// each anchor.
		if (editMode == 1) {
			int[] ai = anchorIndices;
			canvas.drawLine(meshPoints[ai[0]], meshPoints[ai[0 + 1]], meshPoints[ai[2]], meshPoints[ai[2 + 1]], anchorPaint);
			canvas.drawLine(meshPoints[ai[2]], meshPoints[ai[2 + 1]], meshPoints[ai[4]], meshPoints[ai[4 + 1]], anchorPaint);
			canvas.drawLine(meshPoints[ai[6]], meshPoints[ai[6 + 1]], meshPoints[ai[8]], meshPoints[ai[8 + 1]], anchorPaint);
			canvas.drawLine(meshPoints[ai[8]], meshPoints[ai[8 + 1]], meshPoints[ai[10]], meshPoints[ai[10 + 1]], anchorPaint);
			canvas.drawLine(meshPoints[ai[12]], meshPoints[ai[12 + 1]], meshPoints[ai[14]], meshPoints[ai[14 + 1]], anchorPaint);
			canvas.drawLine(meshPoints[ai[14]], meshPoints[ai[14 + 1]], meshPoints[ai[16]], meshPoints[ai[16 + 1]], anchorPaint);
			canvas.drawLine(meshPoints[ai[0]], meshPoints[ai[0 + 1]], meshPoints[ai[6]], meshPoints[ai[6 + 1]], anchorPaint);
			canvas.drawLine(meshPoints[ai[6]], meshPoints[ai[6 + 1]], meshPoints[ai[12]], meshPoints[ai[12 + 1]], anchorPaint);
			canvas.drawLine(meshPoints[ai[2]], meshPoints[ai[2 + 1]], meshPoints[ai[8]], meshPoints[ai[8 + 1]], anchorPaint);
			canvas.drawLine(meshPoints[ai[8]], meshPoints[ai[8 + 1]], meshPoints[ai[14]], meshPoints[ai[14 + 1]], anchorPaint);
			canvas.drawLine(meshPoints[ai[4]], meshPoints[ai[4 + 1]], meshPoints[ai[10]], meshPoints[ai[10 + 1]], anchorPaint);
			canvas.drawLine(meshPoints[ai[10]], meshPoints[ai[10 + 1]], meshPoints[ai[16]], meshPoints[ai[16 + 1]], anchorPaint);
			for (int i = 0; i < anchorIndices.length - 1; i += 2) {
				canvas.drawCircle(meshPoints[anchorIndices[i]], meshPoints[anchorIndices[i + 1]], anchorRadius, anchorPaint);
			}
		}   
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		if (editMode == 1) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					RelativeLayout parentLayout = (RelativeLayout) getParent();
					float rawDx;
					float rawDy;
					float[] touchVec = new float[2];
					touchVec[0] = event.getX() - lastX;
					touchVec[1] = event.getY() - lastY;
					// The finger delta is mapped through this view's transform; mapVectors ignores
					// translation, so only scale and rotation apply.
					getMatrix().mapVectors(touchVec);
					rawDx = touchVec[0];
					rawDy = touchVec[1];
					dragDx = rawDx;
					dragDy = rawDy;
					// Without a grabbed anchor, a move changes nothing and still returns true.
					if (activeAnchor != -1) {
						anchorMoved = true;
						hasStroke = true;
						int col, row, rowsBelow, colsRight;
						float invColsLeft, invColsRight, invRowsAbove, invRowsBelow;
						float colWeight, rowWeight, intensity;
						int cols = meshWidth;
						int rows = meshHeight;
						int cols1 = cols + 1;
						int cols2 = cols1 * (2);
						int rows1 = rows + 1;
						int rows2 = rows1 * (2);
						// Warp the mask mesh around the dragged anchor with a sine falloff
						if (maskBitmap != null) {
							// Converts the anchor index to grid position; with the default 32x32
							// grid each row holds 66 values, so index 140 is row 2, column 4.
							row = activeAnchor / cols2;
							col = ((activeAnchor + 1) % rows2) / 2;
							rowsBelow = rows - row;
							colsRight = cols - col;
							// A zero distance to an edge leaves its inverse at 0, avoiding a
							// division by zero; that inverse is only read for points on that side,
							// which cannot exist.
							invColsLeft = col > 0 ?  1 / (float) col : 0;
							invColsRight = colsRight > 0 ? 1 / (float) colsRight : 0;
							invRowsAbove = row > 0 ? 1 / (float) row : 0;
							invRowsBelow = rowsBelow > 0 ? 1 / (float) rowsBelow : 0;

							for (int p = 0; p < tempMeshArray.length; p += 2) {
								int pointRow = (p / cols2);
								int pointCol = ((p + 1) % rows2) / 2;
								int rowDir = row - pointRow;
								int colDir = col - pointCol;
								colWeight = 1.0f;
								rowWeight = 1.0f;
								// Each weight is 1 on the anchor's row or column and falls
								// linearly to 0 at the grid edge on that side, so their product is
								// 1 at the anchor and 0 on the border.
								if (colDir > 0) colWeight = pointCol * invColsLeft;
								else if (colDir < 0) colWeight = (cols - pointCol) * invColsRight;
								if (rowDir > 0) rowWeight = pointRow * invRowsAbove;
								else if (rowDir < 0) rowWeight = (rows - pointRow) * invRowsBelow;
								intensity = rowWeight * colWeight;
								final double halfPi = Math.PI / 2;
								// The sine eases the falloff: intensity 1 moves a point the full
								// delta, 0.5 moves it about 0.707 of it, and 0 leaves it fixed.
								final float shiftX = (float) Math.sin(halfPi * intensity) * rawDx;
								final float shiftY = (float) Math.sin(halfPi * intensity) * rawDy;
								tempMeshArray[p] += shiftX;
								tempMeshArray[(p + 1)] += shiftY;
							}
						}
						row = activeAnchor;
						rawDx = dragDx;
						rawDy = dragDy;
						cols = meshWidth;
						rows = meshHeight;
						cols1 = cols + 1;
						cols2 = cols1 * 2;
						row = row / cols2;
						rows1 = rows + 1;
						rows2 = rows1 * (2);
						col = ((activeAnchor + 1) % rows2) / 2;
						rowsBelow = rows - row;
						colsRight = cols - col;
						
						invColsLeft = col > 0 ? 1 / (float) col : 0;
						invColsRight = colsRight > 0 ?  1 / (float) colsRight : 0;
						invRowsAbove = row > 0 ? 1 / (float)  row : 0;
						invRowsBelow = rowsBelow > 0 ? 1 / (float)  rowsBelow : 0;

						// Warp the image mesh the same way
						for (int p = 0; p < meshPoints.length; p += 2) {
							int pointRow = (p / cols2);
							int pointCol = ((p + 1) % rows2) / 2;
							int rowDir = row - pointRow;
							int colDir = col - pointCol;
							colWeight = 1.0f;
							rowWeight = 1.0f;
							
							
							if (colDir > 0) colWeight = pointCol * invColsLeft;
							else if (colDir < 0) colWeight = (cols - pointCol) * invColsRight;
							if (rowDir > 0) rowWeight = pointRow * invRowsAbove;
							else if (rowDir < 0) rowWeight = (rows - pointRow) * invRowsBelow;
							
							
							intensity = rowWeight * colWeight;
							
							
							final double halfPi = Math.PI / 2;
							
							
							final float shiftX = (float) Math.sin(halfPi * intensity) * rawDx;
							final float shiftY = (float) Math.sin(halfPi * intensity) * rawDy;
							meshPoints[p] += shiftX;
							meshPoints[(p + 1)] += shiftY;
							
							
						}

						// Takes the bounding box of the warped mesh, seeded with the first and
						// last vertices.
						float minX = meshPoints[0];
						float minY = meshPoints[1];
						float maxX = meshPoints[meshPoints.length - 2];
						float maxY = meshPoints[meshPoints.length - 1];
						for (int p = 0; p < meshPoints.length; p += 2) {
							if (meshPoints[p] < minX) minX = meshPoints[p];
							if (meshPoints[p] > maxX) maxX = meshPoints[p];
							if (meshPoints[(p + 1)] < minY) minY = meshPoints[(p + 1)];
							if (meshPoints[(p + 1)] > maxY) maxY = meshPoints[(p + 1)];
						}
						// Resize and move the parent so the warped mesh stays inside it with the margin
						RectF boundsDimens = new RectF(minX, minY, maxX, maxY);
						float newParentWidth = boundsDimens.width() + meshMargin * 2;
						float newParentHeight = boundsDimens.height() + meshMargin * 2;
						float newParentBoundsWidth = (int) newParentWidth;
						float newParentBoundsHeight = (int) newParentHeight;
						float shiftedX;
						float shiftedY;
						// The shift puts the box's top-left corner at the margin; a left edge at
						// 25 with a 40 px margin moves every point 15 px right.
						float shiftLeft = meshMargin - boundsDimens.left;
						float shiftTop = meshMargin - boundsDimens.top;
						translateMesh(shiftLeft, shiftTop);
						if (tempMeshArray != null && maskBitmap != null) {
							for (int p = 0; p < tempMeshArray.length; p += 2) {
								tempMeshArray[p] += shiftLeft;
								tempMeshArray[(p + 1)] += shiftTop;
							}
						}
						// Records whether the mesh had to be moved on each axis.
						shiftedX = shiftLeft == 0 ? 0 : 1;
						shiftedY = shiftTop == 0 ? 0 : 1;
						// The parent's layout params must be FrameLayout.LayoutParams; the new
						// size is the box plus the margin on each side, truncated.
						FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) parentLayout.getLayoutParams());
						layoutParams.width = (int) newParentBoundsWidth;
						layoutParams.height = (int) newParentBoundsHeight;
						parentLayout.setLayoutParams(layoutParams);
						// getWidth and getHeight still report the last layout pass, so these
						// deltas compare the requested size with the current one.
						final float deltaWidth = newParentBoundsWidth - parentLayout.getWidth();
						final float deltaHeight = newParentBoundsHeight - parentLayout.getHeight();
						// Half the size change, with its sign flipped on axes where the mesh was
						// moved; a 20 px growth gives 10, or -10 after a move.
						final float differenceX = (deltaWidth / 2) - (deltaWidth * shiftedX);
						final float differenceY = (deltaHeight / 2) - (deltaHeight * shiftedY);	
						final float translateX = (meshMargin - boundsDimens.left);
						final float translateY = (meshMargin - boundsDimens.top);
						// With no size change the parent moves against the mesh shift, so the
						// image stays in place on screen.
						if ((differenceX == 0 && differenceY == 0)) {
							parentLayout.setX(parentLayout.getX() - translateX);
							parentLayout.setY(parentLayout.getY() - translateY);
						} else {
							final float sx = parentLayout.getScaleX();
							final float sy = parentLayout.getScaleY();
							final float rot = parentLayout.getRotation();

							// The offset is turned by the parent's rotation and scaled by its
							// scale; fxc takes the sign of differenceX because atan only covers
							// -90 to 90 degrees. With rotation 0 and scale 1, xc and yc come out
							// 0.
							final float rxy = (float) Math.sqrt((differenceX) * differenceX + (differenceY) * differenceY);
							float fxc = differenceX < 0 ? rxy * -1 : rxy;
							final float rotationChange = (float) Math.toDegrees(Math.atan(differenceY / differenceX)) + rot;
							final double cos = Math.cos(Math.toRadians(rotationChange));
							final double sin = Math.sin(Math.toRadians(rotationChange));
							final float xc = (float) (cos * fxc) * sx - differenceX;
							final float yc = (float) (sin * fxc) * sy - differenceY;
							parentLayout.setX((xc + parentLayout.getX()) - translateX);
							parentLayout.setY((yc + parentLayout.getY()) - translateY);
						}
						parentLayout.invalidate();
						parentLayout.invalidate();
						invalidate();
						// The reference point advances only on axes where the mesh was not moved;
						// on a moved axis the next delta is still measured from the older point.
						if (shiftedX == 0) {
							lastX = event.getX();
						}
						if (shiftedY == 0) {
							lastY = event.getY();
						}
						return handled;
					}
					break;
				case MotionEvent.ACTION_UP:
					lastX = event.getX();
					lastY = event.getY();
					break;
				case MotionEvent.ACTION_DOWN:
					lastX = event.getX();
					lastY = event.getY();
					int nearestAnchorIndex = -1;
					int[] anchors = anchorIndices;
					float anchorBounds = anchorRadius;
					// Hit-tests a square of side twice anchorRadius around each anchor; the first
					// match in anchorIndices order wins, and its x index is stored.
					for (int i = 0; i < anchors.length; i += 2) {
						Region anchorRegion = new Region((int) (meshPoints[anchors[i]] - anchorBounds), (int) (meshPoints[anchors[i + 1]] - anchorBounds), (int) (meshPoints[anchors[i]] + anchorBounds), (int) (meshPoints[anchors[i + 1]] + anchorBounds));
						if (anchorRegion.contains((int) lastX, (int) lastY)) {
							nearestAnchorIndex = anchors[i];
							break;
						}
					}
					activeAnchor = nearestAnchorIndex;
					if (activeAnchor == -1) {
						hasStroke = false;   
						handled = false;
					}
					break;
			}
		} else if (editMode == 2) {
			float[] touchCoords = new float[2];
			touchCoords[0] = event.getX();
			touchCoords[1] = event.getY();
			int pointX = (int) touchCoords[0];
			int pointY = (int) touchCoords[1];
			switch (event.getAction()) {
				// Starts a fresh path at the touch point and shows a static brush outline and the
				// magnifier.
				case MotionEvent.ACTION_DOWN:
					isDrawing = true;
					strokePaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), brushSize));
					currentPath = new Path();
					currentPath.moveTo(pointX, pointY);
					showBrushCursor(pointX, pointY, false);
					invalidate();
					if (overlayBitmap != null) {
						updateMagnifier(pointX, pointY, event.getRawX(), event.getRawY(), true);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					currentPath.lineTo(pointX, pointY);
					showBrushCursor(pointX, pointY, false);
					invalidate();
					if (overlayBitmap != null) {
						updateMagnifier(pointX, pointY, event.getRawX(), event.getRawY(), true);
					}
					break;
				// The finished stroke is inserted after the cursor, and anything past it is
				// dropped. With 5 paths and strokeIndex 2 after two undos, the new path goes in at
				// 3, strokeIndex becomes 3, and the two old redo entries are removed, leaving 4
				// paths.
				case MotionEvent.ACTION_UP:
					currentPath.lineTo(pointX, pointY);
					showBrushCursor(pointX, pointY, true);
					invalidate();
					strokePaths.add(strokeIndex + 1, new Path(currentPath));
					strokeWidths.add(strokeIndex + 1, Integer.valueOf(brushSize));
					// A copy of the path is stored above, so resetting currentPath does not empty
					// the saved stroke.
					currentPath.reset();
					strokeIndex++;
					isDrawing = false;
					while (strokePaths.size() > (strokeIndex + 1)) {
						strokePaths.remove((strokeIndex + 1));
						strokeWidths.remove((strokeIndex + 1));
					}

					if (overlayBitmap != null) {
						updateMagnifier(pointX, pointY, event.getRawX(), event.getRawY(), false);
					}
					break;
				// Other actions, such as cancel, are reported as not handled.
				default:
					handled = false;
					break;
			}
		} else if (editMode == 4) {
			activeAnchor = -1;
			handled = false;
		}
		return handled;       
    }

    /**
     * Stores a copy; null keeps the previous anchors.
     */
    public void setAnchorIndexArray(int[] indices) {
		if (indices != null) {
			anchorIndices = Arrays.copyOf(indices, indices.length);
		}
    }

    public void setAnchorRadius(float radius) {
		anchorRadius = radius;
    }

    public void setBrushSize(int size) {
		brushSize = size;
		// Re-centers the brush outline in the view, without the shrink animation, so the new size
		// is visible.
		showBrushCursor(getWidth() / 2, getHeight() / 2, false);
    }

    public void setCropUserImageBitmap(Bitmap bitmap) {
		userImage = bitmap;
    }

    /**
     * Resets the mask mesh to a flat grid covering the margin-inset area, which is the area the
     * mask crop fills, so a later drag bends the mask from its unwarped state. Entering warp bakes
     * strokes only if some are applied; leaving it always commits the mask.
     */
    public void setEditMode(boolean warp) {
		hasStroke = false;
		tempMeshArray = buildMesh(meshWidth, meshHeight, (int) (getWidth() - meshMargin * 2), (int) (getHeight() - meshMargin * 2), meshMargin, meshMargin);
		if (warp) {
			commitMask(true);
			editMode = 1;
		} else {
			commitMask(false);
			editMode = 4;
		}
		invalidate();
    }

    /**
     * Fills every per-vertex color with the same value and removes any color filter;
     * drawBitmapMesh multiplies these colors with the bitmap's pixels.
     */
    public void setImageColor(int color) {
		imageColor = color;
		meshPaint.setColorFilter(null);
		int[] colors = new int[(((meshWidth + 1) * (meshHeight + 1)) * 2)];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = color;
		}
		meshColors = colors;
		invalidate();
    }

    /**
     * Clamps the hue to -360..360 degrees and converts it to radians, so 180 gives pi, cos -1 and
     * sin 0. At 0 the filter stays the identity matrix; per-vertex colors are dropped either way.
     */
    public void setImageHueColor(int hueValue) {
		meshColors = null;
		ColorMatrix colorMatrix = new ColorMatrix();
		float rotationDegrees = Math.min(360F, Math.max(-360F, hueValue));
		final float radians = rotationDegrees / 180 * (float) Math.PI;
		if (radians != 0) {
			float cosVal = (float) Math.cos(radians);
			float sinVal = (float) Math.sin(radians);
			float lumR = 0.213f;
			float lumG = 0.715f;
			float lumB = 0.072f;
			float[] mat = new float[]
			{
				lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
				lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
				lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
				0f, 0f, 0f, 1f, 0f,
				0f, 0f, 0f, 0f, 1f
			};
			ColorMatrix hueMatrix = new ColorMatrix(mat);
			colorMatrix.postConcat(hueMatrix);
		}
		meshPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		invalidate();
    }

    /**
     * Alpha from 0 to 255 applies to every mesh draw, on screen and in overlayBitmap.
     */
    public void setImageOpacity(int alpha) {
		meshPaint.setAlpha(alpha);
		invalidate();
    }

    /**
     * Keeps the given bitmap itself, not a copy.
     */
    public void setMaskBitmap(Bitmap mask) {
		maskBitmap = mask;
    }

    /**
     * Stores a copy; drawBitmapMesh needs at least (meshWidth+1)*(meshHeight+1)*2 values, and null
     * keeps the previous mesh.
     */
    public void setMeshArray(float[] points) {    
		if (points != null) {
			meshPoints = Arrays.copyOf(points, points.length);
		}
    }

    public void setMeshMargin(float margin) {
		meshMargin = margin;
    }

    public void setScaleFactor(float factor) {
		scaleFactor = factor;
    }

    public void setShaderView(ShaderView view) {
		shaderView = view;
    }

    /**
     * Unlike setMeshArray it keeps the caller's array, so drags change that array directly.
     */
    public void setTempMeshArray(float[] points) {
		tempMeshArray = points;
    }

}
