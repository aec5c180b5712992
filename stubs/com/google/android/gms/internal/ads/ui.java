// Stand-in for the ad SDK's interface ui (shows an ad).
package com.google.android.gms.internal.ads;

import android.content.Context;

import ads.adapter.d50;
import ads.adapter.l00;

public interface ui {
    void D(boolean immersive, Context context, l00 callback) throws d50;
}
