// Stand-in for the ad SDK's parameter type AdClickListener; only named as a type here.
package ads.adapter;

public interface AdClickListener {
}
