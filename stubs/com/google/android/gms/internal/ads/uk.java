// Stand-in for the ad SDK's ad config uk: holds a version number.
package com.google.android.gms.internal.ads;

public final class uk {
    public final uk c = this;
    public int k;
}
