package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

/**
 * State shared between the editor screens: ActText leaves the rendered text here for ActFight.
 */
public class AppUtils
{
    /**
     * Static, so it lasts until replaced or the process ends.
     */
    public static Bitmap textBitmap;

    /**
     * Ads are shown unless the default preference "isAdsDisabled" is set.
     */
    public static boolean canShowAds(Context context)
    {
        // A missing key counts as false, so ads show.
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isAdsDisabled", false);
    }
}
