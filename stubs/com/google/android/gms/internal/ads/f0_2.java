// Stand-in for the ad SDK's transport stream reader f0_2: its readers by PID and a count.
package com.google.android.gms.internal.ads;

import android.util.SparseArray;

public final class f0_2 {
    public final SparseArray<Object> e = new SparseArray<>();
    public int k;
}
