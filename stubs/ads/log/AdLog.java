// Stand-in for the ad SDK's logger: writes to android.util.Log under the tag "Ads".
package ads.log;

import android.util.Log;

public final class AdLog {
    private static final String TAG = "Ads";

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void log(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void h(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void j(String message) {
        Log.d(TAG, message);
    }
}
