// Stand-in for the ad SDK's interface s10.
package ads.adapter;

public interface s10 {
    com.google.android.gms.internal.ads.ni zza_5();
}
