// Stand-in for the ad SDK's banner ad listener; only named as a type here.
package ads;

public interface AdListener {
}
