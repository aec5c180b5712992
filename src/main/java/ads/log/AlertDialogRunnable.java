/*
 * Builds and shows an alert dialog when run, titled Error or Info by isError. With neutralOnly it
 * has a single Dismiss button. Otherwise it shows Learn More, handled by a LearnMoreClickListener
 * that gets this runnable for its context, plus Dismiss. Run it where dialogs may be shown, with a
 * context that can host a window.
 */
package ads.log;

import android.app.AlertDialog;
import android.content.Context;

final public class AlertDialogRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final boolean isError;
    public final boolean neutralOnly;

    public AlertDialogRunnable(Context context, String message, boolean isError, boolean neutralOnly) {
        this.context = context;
        this.message = message;
        this.isError = isError;
        this.neutralOnly = neutralOnly;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(this.message);
        if (this.isError) {
            builder.setTitle("Error");
        } else {
            builder.setTitle("Info");
        }
        if (this.neutralOnly) {
            builder.setNeutralButton("Dismiss", null);
        } else {
            builder.setPositiveButton("Learn More", new LearnMoreClickListener(this));
            builder.setNegativeButton("Dismiss", null);
        }
        builder.create().show();
    }
}
