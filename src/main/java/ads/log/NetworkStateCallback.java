/*
 * Mirrors network availability into the static o_2.j: true on onAvailable, false on onLost. Each
 * write holds the o_2 class lock, so code that synchronizes on that class sees a consistent value.
 */
package ads.log;

import android.net.ConnectivityManager;
import android.net.Network;

final public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public final void onAvailable(Network network) {
        synchronized (com.google.android.gms.ads.internal.util.o_2.class) {
            com.google.android.gms.ads.internal.util.o_2.j = true;
        }
    }

    @Override
    public final void onLost(Network network) {
        synchronized (com.google.android.gms.ads.internal.util.o_2.class) {
            com.google.android.gms.ads.internal.util.o_2.j = false;
        }
    }
}
