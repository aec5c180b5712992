// Stand-in for the ad SDK's debug logging refresher: holds the context of the last refresh.
package d;

import android.content.Context;

public final class d_2 {
    public static Context context;

    public static void g(Context context) {
        d_2.context = context;
    }
}
