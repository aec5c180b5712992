// Stand-in for the ad SDK's tracker sy.
package ads.adapter;

public final class sy {
    public static sy a(sy tracker) {
        return tracker;
    }
}
