// Stand-in for the ad SDK's ad request: holds the request data its builder gathered.
package interstitial;

import ads.adapter.AdRequestData;

public final class AdRequest {
    public final AdRequestData data;

    public AdRequest(AdRequestBuilder builder) {
        this.data = builder.data;
    }

    public static class AdRequestBuilder {
        public final AdRequestData data = new AdRequestData();
    }
}
