package util;

import android.content.Context;

/**
 * Unit conversions for the current display.
 */
public class DisplayUtils {

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5, so 5 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
