/*
 * Writes the battery level and charging state into a "battery" bundle nested under "device" in the
 * target Bundle. It reuses either level if it already exists.
 */
package ads.adapter;

import android.os.Bundle;

public final class BatterySignalWriter implements SignalWriter {
    public final double batteryLevel;
    public final boolean charging;

    public BatterySignalWriter(double batteryLevel, boolean charging) {
        this.batteryLevel = batteryLevel;
        this.charging = charging;
    }

    @Override
    public final void write(Object target) {
        Bundle bundle = (Bundle) target;
        Bundle deviceBundle = BundleUtil.getChild(bundle, "device");
        // Whatever getChild returns is put back under "device", so a newly made child is attached
        // to the target.
        bundle.putBundle("device", deviceBundle);
        Bundle batteryBundle = deviceBundle.getBundle("battery");
        // An existing battery bundle is kept, along with its other keys; only the two values below
        // are overwritten.
        if (batteryBundle == null) {
            batteryBundle = new Bundle();
        }
        deviceBundle.putBundle("battery", batteryBundle);
        batteryBundle.putBoolean("is_charging", this.charging);
        batteryBundle.putDouble("battery_level", this.batteryLevel);
    }
}
