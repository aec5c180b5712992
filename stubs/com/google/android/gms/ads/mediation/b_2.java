// Stand-in for the ad SDK's mediation load callback.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.a_2;

public interface b_2 {
    void h(a_2 error);
}
