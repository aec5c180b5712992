package stickers;

import com.velronex.main.ActFight;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

/**
 * Keeps a loaded interstitial in the editor's interstitialAd, which shows it after the next save.
 */
public class AdLoadListener extends InterstitialAdLoadCallback {
	private final ActFight activity;

	public AdLoadListener(ActFight activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(InterstitialAd ad) {
		// Replaces any ad loaded earlier.
		activity.interstitialAd = ad;
	}

	// Without an ad nothing is shown after a save.
	@Override
	public void onAdFailedToLoad(int errorCode) {
		// The error code is ignored; any failure clears the ad.
		activity.interstitialAd = null;
	}
}
