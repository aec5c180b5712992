// Stand-in for the ad SDK's service registry n_2: holds the utilities.
package w3;

import com.google.android.gms.ads.internal.util.o_2;

public final class n_2 {
    public static final n_2 B = new n_2();
    public final o_2 c = new o_2();
}
