package editor.eraser;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger twist detector. It hands its listener the absolute rotation: the view's rotation when
 * the second finger came down plus the angle the two fingers have turned since, in degrees.
 */
public class RotationDetector {

    public interface RotationListener {
        void onRotation(View v, float angle);
    }

    public final RotationListener listener;
    public boolean active = false;
    public float startRotation;
    public float startAngle;

    public RotationDetector(RotationListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a twist; a third does not reset the base.
                if (event.getPointerCount() == 2) {
                    active = true;
                    startRotation = v.getRotation();
                    startAngle = angle(v, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (active && event.getPointerCount() >= 2) {
                    // The turn is added to the view's start rotation, so it does not jump: view at
                    // 30, fingers from 10 to 25 give 45.
                    listener.onRotation(v, startRotation + angle(v, event) - startAngle);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Any finger lifting ends the twist; only a fresh second finger starts another.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                break;
        }
        return true;
    }

    /**
     * Angle of the line from the first to the second finger in the parent's axes. The event holds
     * view coordinates, which turn with the view, so the vector is mapped through its matrix.
     */
    private static float angle(View v, MotionEvent event) {
        float[] vec = {event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)};
        v.getMatrix().mapVectors(vec);
        // atan2 gives -180..180, so crossing that line the result jumps by 360, the same
        // orientation.
        return (float) Math.toDegrees(Math.atan2(vec[1], vec[0]));
    }
}
