// Stand-in for the ad SDK's flag table bg: each flag holds its value.
package ads.adapter;

import com.google.android.gms.internal.ads.d0_2;

public final class bg {
    public static final d0_2<Integer> r0 = new d0_2<>("r0", 0);
    public static final d0_2<Boolean> i3 = new d0_2<>("i3", true);
    public static final d0_2<Boolean> t0 = new d0_2<>("t0", true);
}
