// Stand-in for the ad SDK's pending request: holds its info.
package ads.adapter;

public final class PendingRequest {
    public Object info;
}
