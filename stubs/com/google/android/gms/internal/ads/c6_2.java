// Stand-in for the ad SDK's message c6_2.
package com.google.android.gms.internal.ads;

public final class c6_2 {
    public static c6_2 w() {
        return new c6_2();
    }
}
