// Stand-in for the ad SDK's bundle helper: gives the child bundle under a key, made if missing.
package ads.adapter;

import android.os.Bundle;

public final class BundleUtil {
    public static Bundle getChild(Bundle parent, String key) {
        Bundle child = parent.getBundle(key);
        return child != null ? child : new Bundle();
    }
}
