// Stand-in for the ad SDK's signal writer interface.
package ads.adapter;

public interface SignalWriter {
    void write(Object target);
}
