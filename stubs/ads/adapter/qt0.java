// Stand-in for the ad SDK's list type qt0; only named as a type here.
package ads.adapter;

public interface qt0<E> {
}
