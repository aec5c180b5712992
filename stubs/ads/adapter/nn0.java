// Stand-in for the ad SDK's exception nn0: carries a cause.
package ads.adapter;

public final class nn0 extends Exception {
    public nn0(Throwable cause) {
        super(cause);
    }
}
