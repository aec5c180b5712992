// Stand-in for the ad SDK's ad size parcel: holds a width and a height.
package ads.adapter;

public final class AdSizeInfo {
    public int width;
    public int height;
}
