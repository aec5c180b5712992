// Stand-in for the ad SDK's type p41; only named as a type here.
package ads.adapter;

public interface p41 {
}
