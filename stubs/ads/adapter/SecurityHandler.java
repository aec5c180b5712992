// Stand-in for the ad SDK's parameter type SecurityHandler; only named as a type here.
package ads.adapter;

public interface SecurityHandler {
}
