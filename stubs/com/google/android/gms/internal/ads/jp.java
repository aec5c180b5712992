// Stand-in for the ad SDK's list base jp.
package com.google.android.gms.internal.ads;

import ads.adapter.qt0;

public class jp<E> {
    public static qt0<Object> j;
}
