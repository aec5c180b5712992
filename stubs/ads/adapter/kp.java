// Stand-in for the ad SDK's interface kp (a string callback).
package ads.adapter;

public interface kp {
    void a(String value);
}
