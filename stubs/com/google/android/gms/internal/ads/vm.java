// Stand-in for the ad SDK's mediated ad vm: holds what its show calls are given.
package com.google.android.gms.internal.ads;

import s4.a_2;

public class vm {
    public final vm a = this;
    public boolean immersive;
    public a_2 shownWith;
    public boolean shown;

    public void b(boolean immersive) {
        this.immersive = immersive;
    }

    public void o3(a_2 context) {
        this.shownWith = context;
    }

    public void M() {
        this.shown = true;
    }
}
