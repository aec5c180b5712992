/*
 * Ad service that fails every load request passed to G0: it logs that Google Play services is
 * missing or out of date, posts a LoadFailureNotifier built from this service to the main handler,
 * and returns false. W1 stores the listener. The other setters do nothing, and the getters return
 * null, false or an empty Bundle.
 */
package ads.adapter;

import android.os.Bundle;

import ads.core.LoadFailureNotifier;
import ads.log.AdLog;
import ads.wrapper.WrappedObject;

public final class StubAdService extends com.google.android.gms.internal.ads.v7 {
    /**
     * Set only by W1; g returns null rather than this value.
     */
    public com.google.android.gms.internal.ads.j7_2 listener;

    /**
     * The request is never inspected, so every call logs and reports failure the same way.
     */
    @Override
    public final boolean G0(AdRequestInfo request) {
        AdLog.log("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // The failure callback is posted to the main handler rather than run inline inside G0.
        ClientUtil.MAIN_HANDLER.post(new LoadFailureNotifier(this));
        return false;
    }

    @Override
    public final Bundle h() {
        // A fresh empty Bundle on each call, never null.
        return new Bundle();
    }

    @Override
    public final void A0(AdSizeInfo adSize) {

    }

    @Override
    public final void A1(com.google.android.gms.internal.ads.lf rewardListener) {

    }

    @Override
    public final void B() {

    }

    @Override
    public final void C0(com.google.android.gms.internal.ads.g7_2 listener) {

    }

    @Override
    public final void E3(com.google.android.gms.internal.ads.z7 listener) {

    }

    @Override
    public final void F0(AdMetadataListener listener) {

    }

    @Override
    public final void G() {

    }

    @Override
    public final void G2(String value) {

    }

    @Override
    public final void H() {

    }

    @Override
    public final void J() {

    }

    @Override
    public final void J2(AdCommand command, String path) {

    }

    @Override
    public final void K0(String value) {

    }

    @Override
    public final void K2(DebugListener listener) {

    }

    @Override
    public final void M2(com.google.android.gms.internal.ads.w9 listener) {

    }

    @Override
    public final void N3(boolean enabled) {

    }

    @Override
    public final boolean R2() {
        return false;
    }

    @Override
    public final void V0(PlacementListener placementListener) {

    }

    @Override
    public final void W1(com.google.android.gms.internal.ads.j7_2 listener) {
        // The only setter that keeps its argument, replacing any listener stored earlier.
        this.listener = listener;
    }

    @Override
    public final void Z0(AdClickListener listener) {

    }

    @Override
    public final void d0() {

    }

    @Override
    public final AdSizeInfo f() {
        return null;
    }

    @Override
    public final com.google.android.gms.internal.ads.j7_2 g() {
        return null;
    }

    @Override
    public final void g1(SecurityHandler securityHandler) {

    }

    @Override
    public final com.google.android.gms.internal.ads.b8 i() {
        return null;
    }

    @Override
    public final WrappedObject j() {
        return null;
    }

    @Override
    public final boolean j0() {
        return false;
    }

    @Override
    public final com.google.android.gms.internal.ads.c9 m() {
        return null;
    }

    @Override
    public final com.google.android.gms.internal.ads.z8 o() {
        return null;
    }

    @Override
    public final String p() {
        return null;
    }

    @Override
    public final void p1(WrappedObject context) {

    }

    @Override
    public final void p2(boolean enabled) {

    }

    @Override
    public final void r1(com.google.android.gms.internal.ads.h8 instreamListener) {

    }

    @Override
    public final void r2(com.google.android.gms.internal.ads.b8 renderer) {

    }

    @Override
    public final String s() {
        return null;
    }

    /**
     * Unlike G0, this load entry point neither logs nor posts a failure.
     */
    @Override
    public final void v2(AdRequestInfo request, com.google.android.gms.internal.ads.m7 listener) {

    }

    @Override
    public final String x() {
        return null;
    }

    @Override
    public final void x3(com.google.android.gms.internal.ads.z4_2 listener) {

    }

    @Override
    public final void y3(com.google.android.gms.internal.ads.x8 callback) {

    }
}
