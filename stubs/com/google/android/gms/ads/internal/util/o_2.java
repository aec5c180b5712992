// Stand-in for the ad SDK's utilities o_2: opens a URI, keeps the network flag.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class o_2 {
    public static boolean j;

    public static void m(Context context, String userAgent, String url) {
    }

    public static void u(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
