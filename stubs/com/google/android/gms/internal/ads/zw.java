// Stand-in for the ad SDK's message builder base zw: holds the message it starts from.
package com.google.android.gms.internal.ads;

public class zw<M, B> {
    public final M message;

    public zw(M message) {
        this.message = message;
    }
}
