// Stand-in for the ad SDK's service holder.
package ads.services;

public final class AdServices {
    public static final AdServices INSTANCE = new AdServices();
    public com.google.android.gms.ads.internal.util.o_2 util;
}
