// Stand-in for the ad SDK's interface mv0 (a success/failure callback).
package ads.adapter;

public interface mv0 {
    void m(Object result);

    void v(Throwable throwable);
}
