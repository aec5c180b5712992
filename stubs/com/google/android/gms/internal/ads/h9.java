// Stand-in for the ad SDK's client singleton h9: holds the global request config.
package com.google.android.gms.internal.ads;

import ads.config.RequestConfig;

public final class h9 {
    private static final h9 INSTANCE = new h9();
    public final RequestConfig f = new RequestConfig();

    public static h9 b() {
        return INSTANCE;
    }
}
