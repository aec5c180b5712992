// Stand-in for the ad SDK's type gt0: an empty static slot.
package ads.adapter;

public final class gt0 {
    public static Object a;
}
