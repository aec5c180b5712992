package sticker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pinch detector for one view. On every two-finger move it calls its listener, whose
 * getScaleFactor is the finger span of this event over the span of the last one.
 */
public class MultiTouchScaler {

    public abstract static class ScaleListener {
        public abstract boolean onScale(View view, MultiTouchScaler detector);
    }

    public final ScaleListener listener;
    public boolean active = false;
    public float prevSpan;
    public float currSpan;

    public MultiTouchScaler(ScaleListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    active = true;
                    // The second finger sets the span the first move is compared with.
                    prevSpan = span(v, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (active && event.getPointerCount() >= 2) {
                    currSpan = span(v, event);
                    // A zero span, both fingers at one point, would divide by zero, so that move
                    // is skipped.
                    if (prevSpan > 0) {
                        listener.onScale(v, this);
                    }
                    // Ratios are per move, so they multiply: spans 100, 110, 121 give 1.1 twice.
                    prevSpan = currSpan;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                break;
        }
        return true;
    }

    public float getScaleFactor() {
        // Only meaningful inside onScale, before prevSpan moves on.
        return currSpan / prevSpan;
    }

    /**
     * Distance between the first two fingers in the parent's pixels. The event holds view
     * coordinates, which shrink as the view grows, so the vector is mapped through its matrix.
     */
    private static float span(View v, MotionEvent event) {
        float[] vec = {event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)};
        // mapVectors applies scale and rotation but not translation, which a difference does not
        // need.
        v.getMatrix().mapVectors(vec);
        return (float) Math.hypot(vec[0], vec[1]);
    }
}
