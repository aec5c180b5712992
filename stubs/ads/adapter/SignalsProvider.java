// Stand-in for the ad SDK's signals provider interface.
package ads.adapter;

public interface SignalsProvider<T> {
    FutureResult<T> getSignalsFuture();
}
