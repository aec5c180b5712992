// Stand-in for the ad SDK's type ig0: holds its delegate.
package ads.adapter;

import com.google.android.gms.internal.ads.t9;

public class ig0 {
    public ig0 a;

    public void W2(t9 payload) {
    }
}
