// Stand-in for the ad SDK's type vp: an empty static slot.
package com.google.android.gms.internal.ads;

public final class vp {
    public static Object o;
}
