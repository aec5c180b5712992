// Stand-in for the ad SDK's asset name list cj: empty.
package com.google.android.gms.internal.ads;

import ads.adapter.wu0;

public final class cj {
    public static jp<String> v = new wu0<>();
}
