// Stand-in for the ad SDK's program table reader e0_2: holds what it is given.
package com.google.android.gms.internal.ads;

public final class e0_2 {
    public final f0_2 owner;
    public final int pid;

    public e0_2(f0_2 owner, int pid) {
        this.owner = owner;
        this.pid = pid;
    }
}
