// Stand-in for the ad SDK's type vf; only named as a type here.
package ads.adapter;

public interface vf {
}
