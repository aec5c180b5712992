// Stand-in for the ad SDK's type iq0; only named as a type here.
package ads.adapter;

public interface iq0 {
}
