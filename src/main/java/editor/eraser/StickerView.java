/*
 * Displays one editable sticker: a RelativeLayout that stacks a border, an EraseMeshView that
 * draws and warps the image, and copy, rotate, delete and zoom handles in its corners. The rotate
 * handle turns the whole sticker around its on-screen center and snaps near 0, 90 and 180 degrees.
 * The zoom handle multiplies scaleFactor, applies it with setScaleX and setScaleY, and
 * counter-scales the handles, anchor radius and mesh margin so they keep their on-screen size. An
 * image arrives either as an asset name through setBgDrawable or as a bitmap, and loadBitmapMesh
 * builds the warp grid when none exists yet. getStickerInfo and restoreFromInfo carry the state
 * through StickerInfo.
 */
package editor.eraser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velronex.main.ActFight;

import fight.battle.editor.injury.effects.R;

import util.AssetLoader;

import sticker.ShaderView;
import sticker.StickerTouchHandler;

/**
 * The constructor fixes the child order: the border at index 0 and the mesh at index 1, then the
 * copy, rotate, delete and zoom handles. applyIconScale relies on that order by resizing only the
 * children past index 1.
 */
public class StickerView extends RelativeLayout implements StickerTouchHandler.Callback {
    public Bitmap mainImageBitmap = null;
    /**
     * colorType, colorFilter, pivot and remark are only stored here and copied to or from
     * StickerInfo; hueProg also reaches the mesh view through setHueProg.
     */
    public String colorType = "colored";
    public float mainHeight = 0.0f;
    public int hueProg = 1;
    /**
     * alphaProg goes straight to the mesh view's setImageOpacity; getStickerInfo reports 255 until
     * setAlphaProg or restoreFromInfo changes it.
     */
    public int alphaProg = 255;
    public int color = 0;
    public Uri mainImageUri = null;
    public float mainWidth = 0.0f;
    public String colorFilter = "";
    public String pivot = "0,0";
    /**
     * lockStatus holds "UNLOCKED" or "LOCKED"; setUnlocked writes it, and restoreFromInfo compares
     * it only against "LOCKED", so any other text restores as unlocked.
     */
    public String lockStatus = "UNLOCKED";
    public String remark = "";
    public boolean borderVisible = false;
    /**
     * Every change to scaleFactor multiplies it by a ratio and clamps it to 0..maxScale, and the
     * same value is pushed to the mesh view.
     */
    public float scaleFactor = 1.0f;
    public float maxScale = 100.0f;
    public boolean touchEnabled = true;
    /**
     * borderMargin and borderWidth start at 2 and 3, but the constructor replaces both with
     * dimension resources before they are used.
     */
    public int borderMargin = 2;
    public int borderWidth = 3;
    public boolean editStickerMode = false;
    /**
     * listener stays null until set from outside; every callback site checks it, and setBgDrawable
     * skips decoding while it is null.
     */
    public StickerListener listener = null;
    public int brushSize = 10;
    public float parentScale = 1.0f;
    /**
     * parentStartRotation, startAngle, angleOffset, centerX and centerY are captured on the rotate
     * handle's ACTION_DOWN and read on each ACTION_MOVE, so a move without a preceding down works
     * from stale or zero values.
     */
    public double parentStartRotation = 0.0d;
    public double startAngle = 0.0d;
    public double angleOffset = 0.0d;
    public float centerX = 0.0f;
    public float centerY = 0.0f;
    public Context context;
    public double currentAngle = 0.0d;
    public EraseMeshView meshView;
    public ImageView zoomIcon;
    public ImageView borderView;
    public ImageView copyIcon;
    public ImageView rotateIcon;
    public ImageView deleteIcon;
    public Animation showBorderAnimation;
    public Animation bitmapAnimation;
    public Animation flipAnimation;
    /**
     * One rotate listener and one scale listener are created per sticker and attached to the
     * rotate and zoom handles in the constructor.
     */
    public View.OnTouchListener rotateTouchListener = new RotateTouchListener();
    public View.OnTouchListener scaleTouchListener = new ScaleTouchListener();
    public int iconSize;
    public int defaultWidth;
    public int defaultHeight;
    public float rotation;
    public String resId;
    public float rotationY;
    /**
     * deltaX, deltaY, startTouchX/Y, startWidth and startHeight belong to the zoom-handle gesture;
     * startWidth and startHeight are divisors, so ACTION_DOWN must set them before any move.
     */
    public float deltaX;
    public float deltaY;
    public float startHeight;
    public float startWidth;
    public float startTouchY;
    public float startTouchX;

    /**
     * Each callback receives this StickerView. Within this class, only onDuplicate and the three
     * onRotate methods are invoked.
     */
    public interface StickerListener {
        void onDuplicate(View view);

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);
    }

    /**
     * Rotates the handle's parent, which is the whole sticker, so that it follows the finger
     * around the sticker's on-screen center.
     */
    class RotateTouchListener implements View.OnTouchListener {
        RotateTouchListener() {
        }

        /**
         * Always returns true, which consumes the event so the handle keeps receiving the rest of
         * the gesture.
         */
        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View v, MotionEvent event) {
            RelativeLayout parent = (StickerView) v.getParent();
            switch (event.getAction()) {
                // Stops ancestor views from intercepting the drag while the handle is held;
                // ACTION_MOVE repeats the request.
                case MotionEvent.ACTION_DOWN:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    if (StickerView.this.listener != null) {
                        StickerView.this.listener.onRotateDown(StickerView.this);
                    }
                    // The center comes from the sticker's global visible rectangle, which is in
                    // the same screen space as the getRawX and getRawY finger coordinates.
                    Rect outRect = new Rect();
                    ((View) v.getParent()).getGlobalVisibleRect(outRect);
                    StickerView.this.centerX = outRect.exactCenterX();
                    StickerView.this.centerY = outRect.exactCenterY();
                    StickerView.this.parentStartRotation = ((View) v.getParent()).getRotation();
                    // atan2 of the vector from the finger to the center, multiplied by 180 here
                    // and divided by PI on the next line, gives an angle in degrees within
                    // -180..180.
                    StickerView.this.startAngle = Math.atan2(StickerView.this.centerY - event.getRawY(), StickerView.this.centerX - event.getRawX()) * 180.0d;
                    StickerView.this.startAngle /= Math.PI;
                    // angleOffset makes the first move continue from the current rotation instead
                    // of jumping. With the sticker at 30 degrees and the finger at 45, the offset
                    // is -15, so moving the finger to 60 gives 45.
                    StickerView.this.angleOffset = StickerView.this.parentStartRotation - StickerView.this.startAngle;
                    break;
                // Only ACTION_UP is reported; ACTION_CANCEL matches no case and changes nothing.
                case MotionEvent.ACTION_UP:
                    if (StickerView.this.listener != null) {
                        StickerView.this.listener.onRotateUp(StickerView.this);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    if (StickerView.this.listener != null) {
                        StickerView.this.listener.onRotateMove(StickerView.this);
                    }
                    // Uses the same degree conversion as ACTION_DOWN, measured against the center
                    // captured there.
                    StickerView.this.currentAngle = Math.atan2(StickerView.this.centerY - event.getRawY(), StickerView.this.centerX - event.getRawX()) * 180.0d;
                    StickerView.this.currentAngle /= Math.PI;
                    // The raw angle is applied first, then snapped and applied again. The checks
                    // run in the order 90, 0, 180, so 87 becomes 90 and -177 becomes -180, while
                    // 100 stays 100.
                    float newRotation = (float) (StickerView.this.currentAngle + StickerView.this.angleOffset);
                    ((View) v.getParent()).setRotation(newRotation);
                    ((View) v.getParent()).invalidate();
                    ((View) v.getParent()).requestLayout();
                    // Snap to 90, 0 and 180 degrees when within 5 degrees
                    if (Math.abs(90.0f - Math.abs(newRotation)) <= 5.0f) {
                        if (newRotation <= 0.0f) {
                            newRotation = -90.0f;
                        } else {
                            newRotation = 90.0f;
                        }
                    }
                    if (Math.abs(0.0f - Math.abs(newRotation)) <= 5.0f) {
                        if (newRotation <= 0.0f) {
                            newRotation = -0.0f;
                        } else {
                            newRotation = 0.0f;
                        }
                    }
                    if (Math.abs(180.0f - Math.abs(newRotation)) <= 5.0f) {
                        if (newRotation <= 0.0f) {
                            newRotation = -180.0f;
                        } else {
                            newRotation = 180.0f;
                        }
                    }
                    ((View) v.getParent()).setRotation(newRotation);
                    break;
            }
            return true;
        }
    }

    /**
     * Resizes the sticker from a drag on the zoom handle: the drag's displacement from the
     * touch-down point becomes a ratio that multiplies scaleFactor.
     */
    class ScaleTouchListener implements View.OnTouchListener {
        ScaleTouchListener() {
        }

        @SuppressLint({"ClickableViewAccessibility"})
        public boolean onTouch(View v, MotionEvent event) {
            event.getPointerId(event.getActionIndex());
            // The listener is attached to the zoom handle, whose parent is this StickerView, so
            // parentLyt and StickerView.this are the same view.
            RelativeLayout parentLyt = (RelativeLayout) v.getParent();
            switch (event.getAction()) {
                // Records the touch point in the handle's coordinates and the sticker's unscaled
                // layout size; later moves divide by that size.
                case MotionEvent.ACTION_DOWN:
                    StickerView.this.startTouchX = event.getX();
                    StickerView.this.startTouchY = event.getY();
                    StickerView.this.startWidth = parentLyt.getWidth();
                    StickerView.this.startHeight = parentLyt.getHeight();
                    break;
                // Re-bases the reference point and size on release, so the next gesture starts
                // from the current values.
                case MotionEvent.ACTION_UP:
                    StickerView.this.startTouchX = event.getX();
                    StickerView.this.startTouchY = event.getY();
                    StickerView.this.startWidth = StickerView.this.getWidth();
                    StickerView.this.startHeight = StickerView.this.getHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only single-finger moves scale the sticker; with two or more pointers down,
                    // the move is ignored.
                    if (event.getPointerCount() <= 1) {
                        // The displacement is measured from the ACTION_DOWN point, not from the
                        // previous move, and is mapped through the handle's own matrix.
                        float[] dist = new float[]{event.getX() - StickerView.this.startTouchX, event.getY() - StickerView.this.startTouchY};
                        v.getMatrix().mapVectors(dist);
                        StickerView.this.deltaX = dist[0];
                        StickerView.this.deltaY = dist[1];
                        // The ratio is width growth times height growth. For a 200 by 200 sticker
                        // dragged 20 right and 0 down, it is 220/200 × 200/200 = 1.1.
                        float multiplierRatio = (parentLyt.getWidth() + StickerView.this.deltaX) / StickerView.this.startWidth;
                        multiplierRatio *= (parentLyt.getHeight() + StickerView.this.deltaY) / StickerView.this.startHeight;
                        // The padding is twice the mesh-margin dimension scaled by the same ratio,
                        // matching the margin that scaleMesh keeps on each side.
                        float newPadding = (StickerView.this.context.getResources().getDimension(R.dimen.s_size_40_3) * 2.0f) * multiplierRatio;
                        float newWidth = (parentLyt.getWidth() * StickerView.this.scaleFactor) * multiplierRatio;
                        float newHeight = (parentLyt.getHeight() * StickerView.this.scaleFactor) * multiplierRatio;
                        // Rejects the step when the scaled size minus that padding would fall to
                        // s_size_20 or below in either direction.
                        if (newWidth - newPadding > StickerView.this.context.getResources().getDimension(R.dimen.s_size_20) && newHeight - newPadding > StickerView.this.context.getResources().getDimension(R.dimen.s_size_20)) {
                            StickerView.this.scaleFactor = StickerView.this.scaleFactor * multiplierRatio;
                            // Clamps to 0..maxScale, so repeated growth stops at 100.
                            StickerView.this.scaleFactor = Math.max(0.0f, Math.min(StickerView.this.scaleFactor, StickerView.this.maxScale));
                            StickerView.this.setScaleX(StickerView.this.scaleFactor);
                            StickerView.this.setScaleY(StickerView.this.scaleFactor);
                            StickerView.this.invalidate();
                            // The mesh view gets the new scale and an anchor radius divided by it,
                            // so anchors keep their on-screen size as the sticker grows.
                            StickerView.this.meshView.setScaleFactor(StickerView.this.scaleFactor);
                            StickerView.this.meshView.setAnchorRadius(StickerView.this.context.getResources().getDimension(R.dimen.s_size_10_4) / StickerView.this.scaleFactor);
                            StickerView.this.scaleMesh(StickerView.this.meshView, multiplierRatio, StickerView.this.scaleFactor, StickerView.this.context);
                            // Counter-scales the handles so they stay the same size on screen.
                            StickerView.this.applyIconScale(StickerView.this.scaleFactor);
                            return true;
                        }
                    }
                    break;
                // When a finger lifts while two or more are down, the reference point is re-based
                // on pointer index 1.
                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerCount() >= 2) {
                        StickerView.this.startTouchX = event.getX(1);
                        StickerView.this.startTouchY = event.getY(1);
                        break;
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Builds the children, sizes them from dimension resources and wires the handle listeners; the
     * sticker starts unlocked, with StickerTouchHandler as its touch listener.
     */
    public StickerView(Context context) {
        super(context);
        this.context = context;
        this.meshView = new EraseMeshView(this.context);
        this.zoomIcon = new ImageView(this.context);
        this.borderView = new ImageView(this.context);
        this.copyIcon = new ImageView(this.context);
        this.rotateIcon = new ImageView(this.context);
        this.deleteIcon = new ImageView(this.context);
        // These dimension resources override the field defaults, so sizes follow screen density.
        this.borderMargin = (int) context.getResources().getDimension(R.dimen.s_size_2p5);
        this.borderWidth = (int) context.getResources().getDimension(R.dimen.s_size_1_2);
        this.iconSize = (int) context.getResources().getDimension(R.dimen.s_size_30_3);
        this.defaultWidth = (int) context.getResources().getDimension(R.dimen.s_size_200);
        this.defaultHeight = (int) context.getResources().getDimension(R.dimen.s_size_200_2);
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setColor(Color.TRANSPARENT);
        border.setStroke(this.borderWidth, Color.WHITE);
        this.zoomIcon.setImageResource(R.drawable.pic_zoom);
        this.borderView.setBackground(border);
        this.copyIcon.setImageResource(R.drawable.pic_copy);
        this.rotateIcon.setImageResource(R.drawable.pic_roate);
        this.deleteIcon.setImageResource(R.drawable.pic_del);
        // The sticker starts at the default dimension size; restoreFromInfo later overwrites width
        // and height on these same params.
        LayoutParams stickerParams = new LayoutParams(this.defaultWidth, this.defaultHeight);
        LayoutParams meshParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // addRule without an anchor id gives END_OF no view to follow.
        meshParams.addRule(RelativeLayout.END_OF);
        // Each handle is iconSize square and pinned to a corner with borderMargin on every side:
        // zoom bottom-right, copy top-right, rotate bottom-left and delete top-left.
        RelativeLayout.LayoutParams zoomParams = new LayoutParams(this.iconSize, this.iconSize);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zoomParams.setMargins(this.borderMargin, this.borderMargin, this.borderMargin, this.borderMargin);
        RelativeLayout.LayoutParams copyParams = new LayoutParams(this.iconSize, this.iconSize);
        copyParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        copyParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        copyParams.setMargins(this.borderMargin, this.borderMargin, this.borderMargin, this.borderMargin);
        RelativeLayout.LayoutParams rotateParams = new LayoutParams(this.iconSize, this.iconSize);
        rotateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rotateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rotateParams.setMargins(this.borderMargin, this.borderMargin, this.borderMargin, this.borderMargin);
        RelativeLayout.LayoutParams deleteParams = new LayoutParams(this.iconSize, this.iconSize);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        deleteParams.setMargins(this.borderMargin, this.borderMargin, this.borderMargin, this.borderMargin);
        RelativeLayout.LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(stickerParams);
        setBackgroundResource(R.drawable.gradiant_9);
        // The add order fixes child indices 0 to 5 as border, mesh, copy, rotate, delete and zoom.
        // Because applyIconScale skips indices 0 and 1, inserting or reordering children here
        // changes which views it resizes.
        addView(this.borderView);
        this.borderView.setLayoutParams(borderParams);
        this.borderView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.borderView.setTag("border_iv");
        addView(this.meshView);
        this.meshView.setLayoutParams(meshParams);
        addView(this.copyIcon);
        this.copyIcon.setLayoutParams(copyParams);
        this.copyIcon.setOnClickListener(new DuplicateClickListener(this));
        addView(this.rotateIcon);
        this.rotateIcon.setLayoutParams(rotateParams);
        this.rotateIcon.setOnTouchListener(this.rotateTouchListener);
        addView(this.deleteIcon);
        this.deleteIcon.setLayoutParams(deleteParams);
        this.deleteIcon.setOnClickListener(new DeleteClickListener(this));
        addView(this.zoomIcon);
        this.zoomIcon.setLayoutParams(zoomParams);
        this.zoomIcon.setOnTouchListener(this.scaleTouchListener);
        this.zoomIcon.setTag("scale_iv");
        // Snapshots the current view rotation; getStickerInfo reads getRotation() directly instead
        // of this field.
        this.rotation = getRotation();
        this.showBorderAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation1);
        this.bitmapAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation3);
        this.flipAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation2);
        // setUnlocked(true) installs the touch handler and returns true, so touchEnabled mirrors
        // the lock state.
        this.touchEnabled = setUnlocked(true);
    }

    /**
     * Rescales the mesh point coordinates after a scale change so the mesh keeps a fixed on-screen
     * margin. It runs only when scaleFactor is strictly between 0 and maxScale, so a value clamped
     * to 0 or 100 leaves the mesh untouched.
     */
    public void scaleMesh(EraseMeshView mesh, float multiplierRatio, float scaleFactor, Context context) {
        if (scaleFactor > 0.0f && scaleFactor < this.maxScale) {
            float newMargin = context.getResources().getDimension(R.dimen.s_size_40_3);
            // translateMesh receives the current margin negated before setMeshMargin below
            // replaces it.
            mesh.translateMesh(-mesh.getMeshMargin(), -mesh.getMeshMargin());
            mesh.setAnchorRadius(context.getResources().getDimension(R.dimen.s_size_10_4) / scaleFactor);
            mesh.setMeshMargin(newMargin / scaleFactor);
            // getWidth and getHeight are the unscaled layout size, so multiplying by scaleFactor
            // gives the on-screen size.
            float scaledWidth = getWidth() * scaleFactor;
            float scaledHeight = getHeight() * scaleFactor;
            float padding = newMargin * 2.0f;
            float scaledPadding = multiplierRatio * padding;
            // Worked case, taking the margin dimension as 10 px: width 200, scaleFactor 1.1 and
            // ratio 1.1 give scaledWidth 220, padding 20 and scaledPadding 22, so widthFactor is
            // 200/198, about 1.0101.
            float widthFactor = (scaledWidth - padding) / (scaledWidth - scaledPadding);
            float heightFactor = (scaledHeight - padding) / (scaledHeight - scaledPadding);
            // Both offsets equal the margin just stored, which is the margin dimension divided by
            // scaleFactor.
            float offX = mesh.getMeshMargin();
            float offY = mesh.getMeshMargin();
            // meshPoints is edited in place as interleaved x,y pairs, so the loop steps by two.
            float[] points = mesh.meshPoints;
            for (int i = 0; i < points.length; i += 2) {
                points[i] = points[i] * widthFactor + offX;
                points[i + 1] = points[i + 1] * heightFactor + offY;
            }
            mesh.invalidate();
        }
    }

    /**
     * Hands a bitmap to the mesh view and, only while the mesh view has no points, builds the warp
     * grid and its anchor index list; an existing mesh is kept as it is.
     */
    public final void loadBitmapMesh(Bitmap bitmap) {
        // Reads every pixel into one array, so memory use grows with width times height.
        int[] pixels = new int[(bitmap.getWidth() * bitmap.getHeight())];
        boolean checkBitmap = true;
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int i = 0;
        // Walks the pixels from the start and ends the scan at the first pixel with red, green or
        // blue above 128; a bitmap with no such pixel is scanned to the end.
        while (checkBitmap && i < pixels.length) {
            int pixel = pixels[i];
            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            Color.alpha(pixel);
            if (red <= 128 && green <= 128 && blue <= 128) {
                i++;
                continue;
            }
            checkBitmap = false;
        }
        // color is set to white for every bitmap loaded here.
        this.color = Color.WHITE;
        EraseMeshView mesh = this.meshView;
        int width = this.defaultWidth;
        int height = this.defaultHeight;
        // maskCrop is cleared and sourceBitmap replaced before the null check, so a reload swaps
        // the image but keeps any existing mesh.
        mesh.maskCrop = null;
        mesh.sourceBitmap = bitmap;
        // The margin is truncated to an int, so a fractional margin left by scaleMesh rounds down
        // here.
        int margin = (int) mesh.meshMargin;
        if (mesh.meshPoints == null) {
            int doubleMargin = margin * 2;
            float offset = margin;
            // The grid covers the default size minus the margin on both sides and is offset by the
            // margin. For 200 by 200 with a margin of 10, the points span 180 by 180, starting at
            // 10,10.
            int innerWidth = width - doubleMargin;
            int innerHeight = height - doubleMargin;
            float[] points = mesh.buildMesh(mesh.meshWidth, mesh.meshHeight, innerWidth, innerHeight, offset, offset);
            mesh.meshPoints = points;
            // A second grid, built from the anchor division counts over the same area, gives the
            // anchor positions.
            float[] anchors = mesh.buildMesh(mesh.anchorDivisionsX, mesh.anchorDivisionsY, innerWidth, innerHeight, offset, offset);
            // Collect the indices of mesh points that coincide with anchor points
            int[] anchorIndices = new int[anchors.length];
            // count advances by two for each matched point, storing its x and y indices side by
            // side.
            int count = 0;
            // For each mesh point, the first anchor with identical x and y records it and ends the
            // inner loop, so each point is listed at most once.
            for (int p = 0; p < points.length; p += 2) {
                for (int a = 0; a < anchors.length; a += 2) {
                    // Exact float equality works because both grids come from the same buildMesh
                    // call with the same size and offset.
                    if (points[p] == anchors[a]) {
                        int next = p + 1;
                        if (points[next] == anchors[a + 1]) {
                            anchorIndices[count] = p;
                            anchorIndices[count + 1] = next;
                            count += 2;
                            break;
                        }
                    }
                }
            }
            // The array keeps the full anchors length; slots at and past count stay 0.
            mesh.anchorIndices = anchorIndices;
        }
        this.meshView.invalidate();
        // bitmapAnimation runs on the mesh view each time a bitmap loads.
        this.meshView.startAnimation(this.bitmapAnimation);
    }

    /**
     * Counter-scales the handles by dividing their size and margins by the sticker scale. At scale
     * 2 with iconSize 60 and margin 5, each handle becomes 30 px with 2 px margins after int
     * truncation.
     */
    public void applyIconScale(float scale) {
        for (int i = 0; i < getChildCount(); i++) {
            // Indices 0 and 1 are the border and the mesh, which fill the sticker and scale with
            // it.
            if (i > 1) {
                View v = getChildAt(i);
                LayoutParams param = (LayoutParams) v.getLayoutParams();
                param.width = (int) (this.iconSize / scale);
                param.height = param.width;
                param.setMargins((int) (this.borderMargin / scale), (int) (this.borderMargin / scale), (int) (this.borderMargin / scale), (int) (this.borderMargin / scale));
                v.setLayoutParams(param);
                v.invalidate();
            }
        }
    }

    /**
     * Rebuilds a sticker from a saved StickerInfo. With duplicate true, the saved scale is
     * skipped, so the view keeps its current scaleFactor and mesh margin.
     */
    public void restoreFromInfo(StickerInfo info, boolean duplicate) {
        this.defaultWidth = info.width;
        this.defaultHeight = info.height;
        this.resId = info.resId;
        this.mainImageUri = info.mainImageUri;
        this.rotation = info.rotation;
        this.color = info.color;
        this.rotationY = info.rotationY;
        this.alphaProg = info.alphaProg;
        this.colorFilter = info.colorFilter;
        this.colorType = info.colorType;
        this.hueProg = info.hueProg;
        this.pivot = info.pivot;
        this.lockStatus = info.lockStatus;
        this.mainImageBitmap = info.mainImageBitmap;
        // getLayoutParams must already exist; the constructor ensures this by calling
        // setLayoutParams.
        getLayoutParams().width = this.defaultWidth;
        getLayoutParams().height = this.defaultHeight;
        setX(info.posX);
        setY(info.posY);
        // The mesh and anchor arrays are handed to the mesh view before the image loads;
        // loadBitmapMesh builds a fresh grid only while meshPoints is null.
        this.meshView.setMeshArray(info.meshArray);
        this.meshView.setAnchorIndexArray(info.anchorIndexArray);
        // An empty resId selects the saved bitmap; any other value is loaded as an asset name
        // through setBgDrawable, and a null resId throws NullPointerException here.
        if (this.resId.equals("")) {
            loadBitmapMesh(this.mainImageBitmap);
        } else {
            setBgDrawable(this.resId);
        }
        setRotation(this.rotation);
        try {
            setAlphaProg(this.alphaProg);
        } catch (Exception e) {
        }
        // Any lockStatus other than "LOCKED" restores as unlocked and installs a new touch
        // handler.
        if ("LOCKED".equals(this.lockStatus)) {
            this.touchEnabled = setUnlocked(false);
        } else {
            this.touchEnabled = setUnlocked(true);
        }
        this.meshView.setRotationY(this.rotationY);
        // A saved scale of exactly 1 is skipped, leaving the view at its current scale.
        if (info.scaleFactor != 1.0f && !duplicate) {
            this.scaleFactor = info.scaleFactor;
            setScaleX(this.scaleFactor);
            setScaleY(this.scaleFactor);
            invalidate();
            this.meshView.setScaleFactor(this.scaleFactor);
            this.meshView.setAnchorRadius(this.context.getResources().getDimension(R.dimen.s_size_10_4) / this.scaleFactor);
            // The saved mesh margin is restored as stored, and scaleMesh is not called, so the
            // mesh points keep their saved coordinates.
            this.meshView.setMeshMargin(info.meshMargin);
            applyIconScale(this.scaleFactor);
            this.meshView.invalidate();
        }
    }

    /**
     * Returns the new touch-enabled state for callers to assign to touchEnabled; each unlock
     * creates a fresh StickerTouchHandler.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean setUnlocked(boolean unlock) {
        if (unlock) {
            this.lockStatus = "UNLOCKED";
            StickerTouchHandler touchEventHandler = new StickerTouchHandler(this.context, this);
            touchEventHandler.callback = this;
            setOnTouchListener(touchEventHandler);
            return true;
        }
        this.lockStatus = "LOCKED";
        // Without a touch listener, the locked sticker ignores drags on its body; the handles keep
        // their own listeners.
        setOnTouchListener(null);
        return false;
    }

    /**
     * Scales by a ratio without the zoom handle. Unlike that path, it never calls setScaleX or
     * setScaleY, so only scaleFactor, the mesh view and the handles change.
     */
    public void scaleBy(float multiplierRatio, boolean scaleMesh) {
        float newPadding = (this.context.getResources().getDimension(R.dimen.s_size_40_3) * 2.0f) * multiplierRatio;
        float newWidth = (getWidth() * this.scaleFactor) * multiplierRatio;
        float newHeight = (getHeight() * this.scaleFactor) * multiplierRatio;
        // The minimum here scales too. With scaleFactor 1 and ratio 0.5 on a 200 px sticker, 100
        // minus one margin dimension must exceed half of s_size_20.
        if (newWidth - newPadding > (this.scaleFactor * this.context.getResources().getDimension(R.dimen.s_size_20)) * multiplierRatio && newHeight - newPadding > (this.scaleFactor * this.context.getResources().getDimension(R.dimen.s_size_20)) * multiplierRatio) {
            this.scaleFactor = this.scaleFactor * multiplierRatio;
            this.scaleFactor = Math.max(0.0f, Math.min(this.scaleFactor, this.maxScale));
            this.meshView.setScaleFactor(this.scaleFactor);
            this.meshView.setAnchorRadius(this.context.getResources().getDimension(R.dimen.s_size_10_4) / this.scaleFactor);
            // With scaleMesh false, the mesh points and margin keep their current values.
            if (scaleMesh) {
                scaleMesh(this.meshView, multiplierRatio, this.scaleFactor, this.context);
            }
            applyIconScale(this.scaleFactor);
            this.meshView.invalidate();
        }
    }

    public int getAlphaProg() {
        return this.alphaProg;
    }

    public boolean getBorderVisibility() {
        return this.borderVisible;
    }

    public int getBrushSize() {
        return this.brushSize;
    }

    /**
     * Warp mode means the mesh view's editMode equals 1.
     */
    public boolean isWarpMode() {
        return this.meshView.editMode == 1;
    }

    public int getColor() {
        return this.color;
    }

    public boolean isColorBlack() {
        return false;
    }

    public String getColorType() {
        return this.colorType;
    }

    /**
     * Builds the snapshot that restoreFromInfo consumes. Width and height are the unscaled layout
     * size, and scaleFactor and meshMargin are read from the mesh view rather than from this
     * view's fields.
     */
    public StickerInfo getStickerInfo() {
        StickerInfo info = new StickerInfo();
        info.posX = getX();
        info.posY = getY();
        info.width = getWidth();
        info.height = getHeight();
        info.resId = this.resId;
        info.mainImageBitmap = this.mainImageBitmap;
        info.color = this.color;
        info.mainImageUri = this.mainImageUri;
        info.alphaProg = this.alphaProg;
        info.colorType = this.colorType;
        info.rotation = getRotation();
        info.rotationY = this.meshView.getRotationY();
        // layerOrder, flipped, blendMode and type are always written as 0.
        info.layerOrder = 0;
        info.flipped = 0;
        info.blendMode = 0;
        info.colorFilter = this.colorFilter;
        info.hueProg = this.hueProg;
        info.meshArray = this.meshView.getMeshArray();
        info.anchorIndexArray = this.meshView.getAnchorIndexArray();
        info.scaleFactor = this.meshView.getScaleFactor();
        info.meshMargin = this.meshView.getMeshMargin();
        info.type = 0;
        info.pivot = this.pivot;
        info.lockStatus = this.lockStatus;
        info.remark = this.remark;
        return info;
    }

    public boolean getEditStickerMode() {
        return this.editStickerMode;
    }

    public int getHueProg() {
        return this.hueProg;
    }

    public String getLockUnlockStatus() {
        return this.lockStatus;
    }

    public float getMainHeight() {
        return this.mainHeight;
    }

    public Bitmap getMainImageBitmap() {
        return this.mainImageBitmap;
    }

    public Uri getMainImageUri() {
        return this.mainImageUri;
    }

    public float getMainWidth() {
        return this.mainWidth;
    }

    public float getParentScale() {
        return this.parentScale;
    }

    public String getResId() {
        return this.resId;
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    /**
     * Exceptions from the mesh view are swallowed after alphaProg has already been updated.
     */
    public void setAlphaProg(int alphaProgress) {
        try {
            this.alphaProg = alphaProgress;
            this.meshView.setImageOpacity(alphaProgress);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the named asset, decodes it as a mutable bitmap and feeds it to loadBitmapMesh, but
     * only while a listener is attached. The listener is cast to ActFight, and a
     * ClassCastException from that cast is not among the caught errors.
     */
    public void setBgDrawable(String resourceId) {
        try {
            if (this.listener != null) {
                ActFight activity = (ActFight) this.listener;
                byte[] data = AssetLoader.readAsset(this.context, resourceId);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                loadBitmapMesh(bitmap);
            }
            // resId is stored even when there is no listener, so getStickerInfo still saves the
            // name. If one of the caught errors is thrown first, resId keeps its previous value.
            this.resId = resourceId;
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        } catch (OutOfMemoryError oe) {
            oe.printStackTrace();
        }
    }

    /**
     * Records the request. In edit mode, every handle is hidden even when visible is true. Showing
     * acts only while the border is hidden, so repeated calls do not restart showBorderAnimation.
     */
    public void setBorderVisibility(boolean visible) {
        this.borderVisible = visible;
        if (!visible) {
            this.borderView.setVisibility(View.GONE);
            this.zoomIcon.setVisibility(View.GONE);
            this.rotateIcon.setVisibility(View.GONE);
            this.copyIcon.setVisibility(View.GONE);
            this.deleteIcon.setVisibility(View.GONE);
            setBackgroundResource(0);
        } else if (this.editStickerMode) {
            this.borderView.setVisibility(View.GONE);
            this.zoomIcon.setVisibility(View.GONE);
            this.rotateIcon.setVisibility(View.GONE);
            this.deleteIcon.setVisibility(View.GONE);
            this.copyIcon.setVisibility(View.GONE);
            setBackgroundResource(0);
        } else if (this.borderView.getVisibility() != View.VISIBLE) {
            this.borderView.setVisibility(View.VISIBLE);
            this.zoomIcon.setVisibility(View.VISIBLE);
            this.rotateIcon.setVisibility(View.VISIBLE);
            this.deleteIcon.setVisibility(View.VISIBLE);
            this.copyIcon.setVisibility(View.VISIBLE);
            setBackgroundResource(R.drawable.gradiant_9);
            this.meshView.startAnimation(this.showBorderAnimation);
        }
    }

    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
        this.meshView.setBrushSize(brushSize);
    }

    public void setColor(int color) {
        try {
            this.color = color;
            this.meshView.setImageColor(color);
        } catch (Exception e) {
        }
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public void setCropUserImageBitmap(Bitmap croppedBitmap) {
        this.meshView.setCropUserImageBitmap(croppedBitmap);
    }

    public void setEditStickerMode(boolean editMode) {
        this.editStickerMode = editMode;
    }

    /**
     * Sets edit mode and toggles the handles directly, without the borderVisible check or the
     * animation used by setBorderVisibility.
     */
    public void setEnableButtons(boolean editing) {
        this.editStickerMode = editing;
        if (editing) {
            this.borderView.setVisibility(View.GONE);
            this.zoomIcon.setVisibility(View.GONE);
            this.rotateIcon.setVisibility(View.GONE);
            this.copyIcon.setVisibility(View.GONE);
            this.deleteIcon.setVisibility(View.GONE);
            setBackgroundResource(0);
            return;
        }
        this.borderView.setVisibility(View.VISIBLE);
        this.zoomIcon.setVisibility(View.VISIBLE);
        this.rotateIcon.setVisibility(View.VISIBLE);
        this.deleteIcon.setVisibility(View.VISIBLE);
        this.copyIcon.setVisibility(View.VISIBLE);
        setBackgroundResource(R.drawable.gradiant_9);
    }

    public void setHueProg(int hueProg) {
        this.hueProg = hueProg;
        this.meshView.setImageHueColor(hueProg);
    }

    /**
     * Passes the bitmap to the mesh view only; the mainImageBitmap field that getStickerInfo saves
     * is not changed here.
     */
    public void setMainImageBitmap(Bitmap mainImage) {
        this.meshView.setImageBitmap(mainImage);
    }

    public void setMainImageUri(Uri mainImageUri) {
        this.mainImageUri = mainImageUri;
        this.meshView.setImageURI(mainImageUri);
    }

    public void setMode(boolean warp) {
        this.meshView.setEditMode(warp);
    }

    public void setParentScale(float parentScale) {
        this.parentScale = parentScale;
    }

    public void setShaderView(ShaderView shaderView) {
        this.meshView.setShaderView(shaderView);
    }
}
