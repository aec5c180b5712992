// Stand-in for the ad SDK's type xz: holds what it is given.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class xz implements ni {
    public final Context context;
    public final ni inner;

    public xz(Context context, ni inner) {
        this.context = context;
        this.inner = inner;
    }
}
