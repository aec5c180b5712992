// Stand-in for the ad SDK's response callback base r8.
package com.google.android.gms.internal.ads;

import ads.adapter.wd;

public abstract class r8 {
    public abstract void m3(wd response);
}
