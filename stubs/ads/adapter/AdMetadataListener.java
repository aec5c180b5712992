// Stand-in for the ad SDK's parameter type AdMetadataListener; only named as a type here.
package ads.adapter;

public interface AdMetadataListener {
}
