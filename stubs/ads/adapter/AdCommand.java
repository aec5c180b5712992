// Stand-in for the ad SDK's parameter type AdCommand; only named as a type here.
package ads.adapter;

public interface AdCommand {
}
