// Stand-in for the ad SDK's initialisation callback.
package initialization;

public interface AdCallback {
    void onInitialized(AdEvent event);
}
