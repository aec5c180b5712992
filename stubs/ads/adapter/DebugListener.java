// Stand-in for the ad SDK's parameter type DebugListener; only named as a type here.
package ads.adapter;

public interface DebugListener {
}
