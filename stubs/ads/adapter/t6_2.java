// Stand-in for the ad SDK's type t6_2; only named as a type here.
package ads.adapter;

public interface t6_2 {
}
