// Stand-in for the ad SDK's video controller mh: holds the auto-play value it is given.
package com.google.android.gms.internal.ads;

public class mh {
    public boolean autoPlay;

    public void L0(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void J(rm target, tm config) {
    }
}
