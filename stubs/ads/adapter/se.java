// Stand-in for the ad SDK's flag store se: a flag's value is the value it holds.
package ads.adapter;

import com.google.android.gms.internal.ads.d0_2;

public final class se {
    public static final se d = new se();
    public final se c = this;

    public <T> T a(d0_2<T> flag) {
        return flag.k();
    }
}
