/*
 * Builder over c6_2, seeded on construction with the value from c6_2.w().
 */
package ads.adapter;

public final class RequestConfigBuilder extends com.google.android.gms.internal.ads.zw<com.google.android.gms.internal.ads.c6_2, RequestConfigBuilder> {
    public RequestConfigBuilder() {
        super(com.google.android.gms.internal.ads.c6_2.w());
    }
}
