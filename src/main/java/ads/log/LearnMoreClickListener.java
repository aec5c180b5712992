/*
 * Handles the dialog's Learn More button by opening a fixed help page through o_2.u with the
 * dialog's context; the dialog and the pressed button index are ignored.
 */
package ads.log;

import android.content.DialogInterface;
import android.net.Uri;

final public class LearnMoreClickListener implements DialogInterface.OnClickListener {
    public final AlertDialogRunnable parent;

    public LearnMoreClickListener(AlertDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        com.google.android.gms.ads.internal.util.o_2.u(this.parent.context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
    }
}
