// Stand-in for the ad SDK's wrapped object; only named as a type here.
package ads.wrapper;

public interface WrappedObject {
}
