/*
 * On any broadcast, clears both ug flags while holding ug.b, logs that the setting is out of date,
 * and then calls d_2.g with the context outside that lock.
 */
package ads.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.ug;

import d.d_2;

final public class DebugLoggingReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        synchronized (ug.b) {
            ug.c = false;
            ug.d = false;
            AdLog.j("Ad debug logging enablement is out of date.");
        }
        d_2.g(context);
    }
}
