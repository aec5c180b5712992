/*
 * Holds the "gads:safe_browsing:debug" flag, which defaults to false.
 */
package ads.adapter;

public final class SafeBrowsingFlags {
    public static final com.google.android.gms.internal.ads.d0_2<Boolean> SAFE_BROWSING_DEBUG = com.google.android.gms.internal.ads.d0_2.j("gads:safe_browsing:debug", false);
}
