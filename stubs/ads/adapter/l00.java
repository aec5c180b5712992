// Stand-in for the ad SDK's type l00; only named as a type here.
package ads.adapter;

public interface l00 {
}
