// Stand-in for the ad SDK's initialisation status; carries nothing.
package initialization;

public final class AdEvent {
}
