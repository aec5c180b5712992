// Stand-in for the ad SDK's request holder base: holds what it is given.
package ads.adapter;

public class RequestHolderBase {
    public final int flags;
    public final Object info;

    public RequestHolderBase(int flags, Object info) {
        this.flags = flags;
        this.info = info;
    }
}
