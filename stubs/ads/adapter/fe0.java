// Stand-in for the ad SDK's type fe0: holds the ad it is given.
package ads.adapter;

public final class fe0 {
    public Object b;
}
