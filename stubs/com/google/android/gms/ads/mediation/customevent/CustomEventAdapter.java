// Stand-in for the ad SDK's custom event adapter; only named as a type here.
package com.google.android.gms.ads.mediation.customevent;

public class CustomEventAdapter {
}
