// Stand-in for the ad SDK's interstitial load callback.
package interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
