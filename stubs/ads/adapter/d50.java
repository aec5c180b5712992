// Stand-in for the ad SDK's exception d50: carries a cause.
package ads.adapter;

public final class d50 extends Exception {
    public d50(Throwable cause) {
        super(cause);
    }
}
