// Stand-in for the ad SDK's entry point: initialising reports back at once.
package ads;

import android.content.Context;

import initialization.AdCallback;
import initialization.AdEvent;

public final class AdHelper {
    public static void initialize(Context context, AdCallback callback) {
        callback.onInitialized(new AdEvent());
    }
}
