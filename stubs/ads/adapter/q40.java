// Stand-in for the ad SDK's type q40; has nothing to give.
package ads.adapter;

public class q40 implements s10 {
    @Override
    public com.google.android.gms.internal.ads.ni zza_5() {
        return null;
    }
}
