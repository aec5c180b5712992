// Stand-in for the ad SDK's interface lf0 (an event sent to a listener).
package ads.adapter;

public interface lf0 {
    void g(Object listener);
}
