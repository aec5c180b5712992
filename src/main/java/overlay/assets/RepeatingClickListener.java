package overlay.assets;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * A class, that can be used as a TouchListener on any view (e.g. a Button).
 * It cyclically runs a clickListener, emulating keyboard-like behaviour. First
 * click is fired immediately, next one after the initialInterval, and subsequent
 * ones after the normalInterval.
 */
@SuppressLint("ClickableViewAccessibility")
public class RepeatingClickListener implements View.OnTouchListener {

    /**
     * Created without a Looper, so it binds to the constructing thread's looper. Construct this on
     * a thread that has one, such as the UI thread.
     */
    public Handler handler = new Handler();
    public View pressedView;
    public int initialDelay;
    public final int repeatInterval;
    public final View.OnClickListener clickListener;

    public Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // The next tick is queued before onClick runs, so the cadence does not drift by the
            // time the listener takes.
            handler.postDelayed(this, repeatInterval);
            clickListener.onClick(pressedView);
        }
    };

    /**
     * @param initialInterval The interval after first click event
     * @param normalInterval The interval after second and subsequent click
     * events
     * @param clickListener The OnClickListener, that will be called
     * periodically
     */
    public RepeatingClickListener(int initialInterval, int normalInterval,
                                  View.OnClickListener clickListener) {
        // Zero is accepted and schedules the next repeat as soon as the queue is free.
        if (initialInterval < 0 || normalInterval < 0) {
            throw new IllegalArgumentException ("negative interval");
        }

        this.initialDelay = initialInterval;
        this.repeatInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any pending repeat first, so a second ACTION_DOWN cannot run two repeat
                // chains at once.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, initialDelay);
                pressedView = view;
                view.setPressed(true);
                // The first click fires synchronously on press, and repeats start after
                // initialDelay.
                clickListener.onClick(view);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeatRunnable);
                pressedView.setPressed(false);
                pressedView = null;
                return true;
        }

        // Any other action, including masked pointer actions, is left unconsumed.
        return false;
    }
}
