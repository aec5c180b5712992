// Stand-in for the ad SDK's ad event listener; only named as a type here.
package ads.adapter;

public interface AdEventListener {
}
