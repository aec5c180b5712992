// Stand-in for the ad SDK's helper b_2: holds the last message it is given.
package com.google.android.gms.ads.internal.util;

import android.content.Context;

public class b_2 {
    public String message;

    public void e(Context context, String message, boolean isError, boolean neutralOnly) {
        this.message = message;
    }
}
