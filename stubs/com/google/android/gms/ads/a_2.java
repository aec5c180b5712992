// Stand-in for the ad SDK's ad error: a code, a message and a domain.
package com.google.android.gms.ads;

public final class a_2 {
    public final int a;
    public final String b;
    public final String c;

    public a_2(int code, String message, String domain) {
        this.a = code;
        this.b = message;
        this.c = domain;
    }

    public a_2 a() {
        return this;
    }
}
