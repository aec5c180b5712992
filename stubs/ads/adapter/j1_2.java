// Stand-in for the ad SDK's section reader j1_2: holds the payload reader it is given.
package ads.adapter;

import com.google.android.gms.internal.ads.e0_2;

public final class j1_2 {
    public final e0_2 reader;

    public j1_2(e0_2 reader) {
        this.reader = reader;
    }
}
