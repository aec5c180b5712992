/*
 * Checks the two dialogs AlertDialogRunnable shows: an error dialog with a neutral Dismiss button
 * and a hidden positive button, and an info dialog with Dismiss and a Learn More button. Clicking
 * Learn More starts an ACTION_VIEW intent for a help page.
 */
package ads.log;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogRunnableTest {
    @Test
    public void showsInfoOrErrorWithItsButtonsAndLearnMoreOpensTheHelpPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flags true, true give the Error title; the flags false, false below give Info.
        new AlertDialogRunnable(activity, "broken", true, true).run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        assertEquals("broken", shadowOf(dialog).getMessage().toString());
        assertEquals("Dismiss", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        new AlertDialogRunnable(activity, "note", false, false).run();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(dialog).getTitle().toString());
        assertEquals("Dismiss", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Learn More", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is drained so that any work posted by the click runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://support.google.com/dfp_premium/answer/7160685#push", intent.getDataString());
    }
}
