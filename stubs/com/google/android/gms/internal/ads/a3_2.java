// Stand-in for the ad SDK's base class a3_2: holds the value it is given.
package com.google.android.gms.internal.ads;

public class a3_2 {
    public final Object value;

    public a3_2(Object value) {
        this.value = value;
    }
}
