// Stand-in for the ad SDK's interface q41 (a listener of p41 events).
package ads.adapter;

public interface q41<T> {
    void o(p41 sender, vf event);

    void s(p41 sender, lu update);
}
