// Stand-in for the ad SDK's mediation holder md: holds its adapter.
package com.google.android.gms.internal.ads;

public final class md {
    public Object i;
}
