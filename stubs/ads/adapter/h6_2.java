// Stand-in for the ad SDK's type h6_2; only named as a type here.
package ads.adapter;

public interface h6_2 {
}
