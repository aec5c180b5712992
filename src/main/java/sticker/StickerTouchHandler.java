/*
 * Drags, scales and rotates sticker views by touch, and lets touches on transparent pixels fall
 * through. onTouch first feeds the scale and rotation detectors, then runs a hit test once per
 * gesture. For that test it renders the view into the snapshot bitmap and rejects the gesture
 * (returns false) when the pixel under the finger is transparent. Accepted events go to a switch
 * that moves the view by single-finger deltas. The fields checkTransparency, transparentTouch,
 * snapshot and lastTouchX/Y carry state from ACTION_DOWN through later events to ACTION_UP or
 * ACTION_CANCEL. The callback must be a StickerView, because each use casts it.
 */
package sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import fight.battle.editor.injury.effects.R;

import editor.eraser.RotationDetector;
import editor.eraser.StickerView;

@SuppressLint("ClickableViewAccessibility")
public class StickerTouchHandler implements View.OnTouchListener {

    /**
     * RotateAdapter rotates this layout, not the touched view.
     */
    public RelativeLayout container;

    public float lastTouchX;
    public float lastTouchY;
    /**
     * Vertical move of the last drag step, in parent coordinates.
     */
    public float moveDeltaY;
    public Callback callback = null;
    /**
     * Rendering of the touched view taken on ACTION_DOWN, used for the pixel hit test.
     */
    public Bitmap snapshot = null;
    /**
     * True when the current gesture began on a transparent pixel, so its later MOVE and UP events
     * are rejected too.
     */
    public boolean transparentTouch = false;
    public boolean checkTransparency = true;

    public MultiTouchScaler scaleDetector;
    public RotationDetector rotateDetector;

    public StickerTouchHandler(Context context, RelativeLayout container) {
        lastTouchX = 0f;
        lastTouchY = 0f;
        moveDeltaY = 0f;
        this.container = container;

        scaleDetector = new MultiTouchScaler(new ScaleAdapter());
        rotateDetector = new RotationDetector(new RotateAdapter());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        // These are the only touchable view.
        if (v instanceof StickerView) {
            StickerView sv = (StickerView) v;

            // Scale and rotation gestures are detected only when the parent scale is exactly 1.
            if (sv.getParentScale() == 1.0f) { // Handle sticker view.
                scaleDetector.onTouchEvent(v, event);
                rotateDetector.onTouchEvent(v, event);
            }
        }

        // The view's parent must be a FrameLayout, or this cast throws.
        FrameLayout parent = (FrameLayout) v.getParent();

        // The transparency hit test runs once per gesture; it is cleared after the first accepted
        // event and set again on ACTION_UP or ACTION_CANCEL.
        if (checkTransparency) {
            boolean cancelTouch = false;
            try {
                // A view smaller than its main size in both dimensions, with its border shown,
                // always accepts the touch.
                boolean isTextBg = (v.getWidth() < ((StickerView) v).getMainWidth() && v.getHeight() < ((StickerView) v).getMainHeight());
                if (isTextBg && ((StickerView) v).getBorderVisibility()) {
                    cancelTouch = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && transparentTouch) {
                    cancelTouch = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP && transparentTouch) {
                    transparentTouch = false;
                    if (snapshot != null) {
                        snapshot.recycle();
                    }
                    cancelTouch = true;
                } else {
                    // The raw screen point is made relative to the view's corner, then turned by
                    // minus the view rotation. For example, at 90 degrees the local point (0, 10)
                    // maps to (10, 0).
                    float x, y;
                    {
                        int[] locationOnScreen = new int[2];
                        v.getLocationOnScreen(locationOnScreen);
                        x = (int) (event.getRawX() - locationOnScreen[0]);
                        y = (int) (event.getRawY() - locationOnScreen[1]);
                        float angle = v.getRotation();
                        Matrix rotateMat = new Matrix();
                        rotateMat.postRotate(-angle);
                        float[] outVector = new float[]{x, y};
                        rotateMat.mapPoints(outVector);
                        x = (int) outVector[0];
                        y = (int) outVector[1];
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        transparentTouch = false;
                        boolean borderWasVisible = ((StickerView) v).getBorderVisibility();
                        if (borderWasVisible) {
                            ((StickerView) v).setBorderVisibility(false);
                        }
                        // The border is hidden while drawing so that border pixels don't count as
                        // opaque.
                        snapshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                        v.draw(new Canvas(snapshot));
                        if (borderWasVisible) {
                            ((StickerView) v).setBorderVisibility(true);
                        }
                        // This reduces to dividing by the view scale: x = 100 at scaleX 2 gives
                        // pixel 50.
                        x = (int) (x * (snapshot.getWidth() / (snapshot.getWidth() * v.getScaleX())));
                        y = (int) (y * (snapshot.getHeight() / (snapshot.getHeight() * v.getScaleX())));
                    }
                    // Before any ACTION_DOWN the snapshot is null, so the exception that follows
                    // is caught and the touch is accepted. Points outside the bitmap are also
                    // accepted.
                    if (x >= 0 && y >= 0 && x < snapshot.getWidth() && y < snapshot.getHeight()) {
                        cancelTouch = (snapshot.getPixel((int) x, (int) y) == Color.TRANSPARENT);
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Remembered so that the MOVE and UP events of this gesture are
                            // rejected without a new test.
                            transparentTouch = cancelTouch;
                            if (transparentTouch) {
                                if (!isTextBg) {
                                    ((StickerView) v).setBorderVisibility(false);
                                }
                            }
                        }
                    } else {
                        cancelTouch = false;
                    }
                }
            } catch (Exception | OutOfMemoryError e) {
                // Failures, including running out of memory for the bitmap, accept the touch
                // rather than block it.
                e.printStackTrace();
                cancelTouch = false;
            }

            if (cancelTouch) {
                return false;
            }
            // Once an event is accepted, the rest of the gesture skips the hit test.
            checkTransparency = false;
        }

        // Handles each touch event type.
        switch (event.getAction() & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                if (parent != null) {
                    // Keeps the parent from taking over the gesture, for example to scroll.
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                if (callback != null && ((StickerView) callback).listener != null) {
                    ((StickerView) callback).listener.onTouchDown(v);
                }

                v.bringToFront();
                if (v instanceof StickerView) {
                    ((StickerView) v).setBorderVisibility(true);
                }
                // These are view-local coordinates, used as the anchor for drag deltas.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // Arms the hit test for the next gesture.
                checkTransparency = true;
                if (callback != null && ((StickerView) callback).listener != null) {
                    ((StickerView) callback).listener.onTouchUp(v);
                }

                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                if (callback != null && ((StickerView) callback).listener != null) {
                    ((StickerView) callback).listener.onTouchMove(v);
                }

                // Multi-finger moves are left to the scale and rotation detectors.
                if (event.getPointerCount() > 1) {
                    break;
                }

                // Scroll transformation
                float touchEventX, touchEventY;

                touchEventX = event.getX();
                touchEventY = event.getY();

                // The last touch point is not updated after a move. The view moves with the
                // finger, so the finger's local position returns to the anchor.
                float dx = touchEventX - lastTouchX;
                float dy = touchEventY - lastTouchY;

                // View local to global
                float[] dxy = new float[]{dx, dy};
                // mapVectors applies the view's scale and rotation without translation. A local dx
                // of 5 at scale 2 moves the view 10 in the parent.
                v.getMatrix().mapVectors(dxy);

                float moveDeltaX = dxy[0];
                moveDeltaY = dxy[1];
                v.setX(v.getX() + moveDeltaX);
                v.setY(v.getY() + moveDeltaY);
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture gets no ACTION_UP, so the hit test is armed here instead.
                checkTransparency = true;
                break;

            case MotionEvent.ACTION_POINTER_UP:

                // The lifted pointer's index comes from the high bits of the action.
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                // The anchor moves to the other of the first two pointers, so the drag continues
                // with the remaining finger.
                if (pointerIndex == 0) {
                    lastTouchX = event.getX(1);
                    lastTouchY = event.getY(1);
                } else {
                    lastTouchX = event.getX(0);
                    lastTouchY = event.getY(0);
                }
                break;

        }

        return true;
    }

    /**
     * Has no methods; callers cast the instance to StickerView.
     */
    public interface Callback {
    }

    public class ScaleAdapter extends MultiTouchScaler.ScaleListener {

        public ScaleAdapter() {
        }

        @Override
        public boolean onScale(View view, MultiTouchScaler detector) {
            float ratio = detector.getScaleFactor();
            if (callback != null) {
                StickerView sticker = (StickerView) callback;
                // The padding grows with the pending ratio, just as the scaled size does.
                float padding = sticker.context.getResources().getDimension(R.dimen.s_size_40_3) * 2.0f * ratio;
                float newHeight = sticker.getHeight() * sticker.scaleFactor * ratio - padding;
                // Only scale while the sticker stays larger than the minimum size.
                if (sticker.getWidth() * sticker.scaleFactor * ratio - padding
                        > sticker.context.getResources().getDimension(R.dimen.s_size_20) * sticker.scaleFactor * ratio) {
                    float minSize = sticker.context.getResources().getDimension(R.dimen.s_size_20);
                    float scale = sticker.scaleFactor;
                    if (newHeight > minSize * scale * ratio) {
                        sticker.scaleFactor = scale * ratio;
                        // The scale is clamped to the range 0 to maxScale. The view scale is
                        // relative to parentScale.
                        sticker.scaleFactor = Math.max(0.0f, Math.min(sticker.scaleFactor, sticker.maxScale));
                        // The view scale is relative to the parent's scale.
                        sticker.setScaleX(sticker.scaleFactor / sticker.parentScale);
                        sticker.setScaleY(sticker.scaleFactor / sticker.parentScale);
                        sticker.invalidate();
                        sticker.meshView.setScaleFactor(sticker.scaleFactor);
                        // The anchor radius shrinks as the scale grows: at scale 2 it is half the
                        // base dimension.
                        sticker.meshView.setAnchorRadius(sticker.context.getResources().getDimension(R.dimen.s_size_10_4) / sticker.scaleFactor);
                        sticker.scaleMesh(sticker.meshView, ratio, sticker.scaleFactor, sticker.context);
                        sticker.applyIconScale(sticker.scaleFactor);
                    }
                }
            }
            return false;
        }
    }

    public class RotateAdapter implements RotationDetector.RotationListener {

        public RotateAdapter() {
        }

        @Override
        public void onRotation(View v, float angle) {
            // The angle is applied as an absolute rotation of the whole container.
            container.setRotation(angle);
            container.invalidate();
        }
    }
}
