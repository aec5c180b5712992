// Stand-in for the ad SDK's type zv0; only named as a type here.
package ads.adapter;

public interface zv0 {
}
