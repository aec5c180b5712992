// Stand-in for the ad SDK's type ky; only named as a type here.
package ads.adapter;

public interface ky {
}
