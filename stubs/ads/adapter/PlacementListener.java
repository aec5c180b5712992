// Stand-in for the ad SDK's parameter type PlacementListener; only named as a type here.
package ads.adapter;

public interface PlacementListener {
}
