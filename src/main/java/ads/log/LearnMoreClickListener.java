package ads.log;

import android.content.DialogInterface;
import android.net.Uri;

import w3.n_2;

/**
 * Opens a fixed help page with the parent dialog's context when the positive button is pressed.
 */
final public class LearnMoreClickListener implements DialogInterface.OnClickListener {
    public final AlertDialogRunnable parent;

    public LearnMoreClickListener(AlertDialogRunnable alertDialogRunnable) {
        this.parent = alertDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        com.google.android.gms.ads.internal.util.o_2 utils = n_2.B.c;
        com.google.android.gms.ads.internal.util.o_2.u(this.parent.context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
    }
}
