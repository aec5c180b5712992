// Stand-in for the ad SDK's type j2_2; only named as a type here.
package ads.adapter;

public interface j2_2 {
}
