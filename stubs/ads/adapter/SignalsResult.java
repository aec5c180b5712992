// Stand-in for the ad SDK's signals result: holds the provider it came from.
package ads.adapter;

public final class SignalsResult {
    public final SignalsFutureProvider source;

    public SignalsResult(SignalsFutureProvider source) {
        this.source = source;
    }
}
