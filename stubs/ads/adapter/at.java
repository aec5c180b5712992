// Stand-in for the ad SDK's interface at (a loaded-flag callback).
package ads.adapter;

public interface at {
    void e(boolean loaded);
}
