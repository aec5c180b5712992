// Stand-in for the ad SDK's ad manager service interface, as an abstract class.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import ads.adapter.AdClickListener;
import ads.adapter.AdCommand;
import ads.adapter.AdMetadataListener;
import ads.adapter.AdRequestInfo;
import ads.adapter.AdSizeInfo;
import ads.adapter.DebugListener;
import ads.adapter.PlacementListener;
import ads.adapter.SecurityHandler;
import ads.wrapper.WrappedObject;

public abstract class v7 {
    public abstract boolean G0(AdRequestInfo request);
    public abstract Bundle h();
    public abstract void A0(AdSizeInfo adSize);
    public abstract void A1(lf listener);
    public abstract void B();
    public abstract void C0(g7_2 listener);
    public abstract void E3(z7 listener);
    public abstract void F0(AdMetadataListener listener);
    public abstract void G();
    public abstract void G2(String value);
    public abstract void H();
    public abstract void J();
    public abstract void J2(AdCommand command, String path);
    public abstract void K0(String value);
    public abstract void K2(DebugListener listener);
    public abstract void M2(w9 listener);
    public abstract void N3(boolean enabled);
    public abstract boolean R2();
    public abstract void V0(PlacementListener listener);
    public abstract void W1(j7_2 listener);
    public abstract void Z0(AdClickListener listener);
    public abstract void d0();
    public abstract AdSizeInfo f();
    public abstract j7_2 g();
    public abstract void g1(SecurityHandler handler);
    public abstract b8 i();
    public abstract WrappedObject j();
    public abstract boolean j0();
    public abstract c9 m();
    public abstract z8 o();
    public abstract String p();
    public abstract void p1(WrappedObject context);
    public abstract void p2(boolean enabled);
    public abstract void r1(h8 listener);
    public abstract void r2(b8 renderer);
    public abstract String s();
    public abstract void v2(AdRequestInfo request, m7 listener);
    public abstract String x();
    public abstract void x3(z4_2 listener);
    public abstract void y3(x8 callback);
}
