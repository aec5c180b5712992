// Stand-in for the ad SDK's update lu: holds a value.
package ads.adapter;

public final class lu {
    public int a;
}
