// Stand-in for the ad SDK's listener entry; only named as a type here.
package ads.adapter;

public final class ListenerEntry<T> {
}
