// Stand-in for the ad SDK's debug logging state ug: a lock and two flags.
package com.google.android.gms.internal.ads;

public final class ug {
    public static final Object b = new Object();
    public static boolean c;
    public static boolean d;
}
