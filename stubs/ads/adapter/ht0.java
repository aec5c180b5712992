// Stand-in for the ad SDK's type ht0; only named as a type here.
package ads.adapter;

public interface ht0 {
}
