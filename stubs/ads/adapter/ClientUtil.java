// Stand-in for the ad SDK's client utility: the device id, the ad class names and the main handler.
package ads.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public final class ClientUtil {
    public static final String AD_VIEW_CLASS = "ads.view.AdView";
    public static final String INTERSTITIAL_AD_CLASS = "interstitial.InterstitialAd";
    public static final String AD_MANAGER_AD_VIEW_CLASS = "com.google.android.gms.ads.admanager.AdManagerAdView";
    public static final String AD_MANAGER_INTERSTITIAL_AD_CLASS = "com.google.android.gms.ads.admanager.AdManagerInterstitialAd";
    public static final String SEARCH_AD_VIEW_CLASS = "com.google.android.gms.ads.search.SearchAdView";
    public static final String AD_LOADER_CLASS = "com.google.android.gms.ads.AdLoader";
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    // The device's ANDROID_ID, or "unknown" where it has none.
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "unknown";
    }
}
