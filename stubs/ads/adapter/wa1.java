// Stand-in for the ad SDK's type wa1; only named as a type here.
package ads.adapter;

public interface wa1 {
}
