// Stand-in for the ad SDK's interstitial ad: loads through the missing-service path, so it never fills.
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.adapter.AdRequestBuilder;
import ads.adapter.AdRequestInfo;
import ads.adapter.StubAdService;
import ads.log.AdLog;

public class InterstitialAd {
    public final String unitId;
    public AdRequestInfo request;
    public Activity shownIn;

    public InterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new InterstitialAd(unitId).loadAd(context, request, callback);
    }

    // Builds the request and hands it to the stand-in service, which reports a failed load.
    public void loadAd(Context context, AdRequest request, InterstitialAdLoadCallback callback) {
        this.request = AdRequestBuilder.INSTANCE.buildAdRequest(context, request.data);
        StubAdService service = new StubAdService();
        service.W1(callback::onAdFailedToLoad);
        service.G0(this.request);
    }

    /**
     * Only records the activity and logs; unlike the ad SDK, no ad is displayed.
     */
    public void show(Activity activity) {
        this.shownIn = activity;
        AdLog.log("Showing interstitial " + unitId);
    }
}
