// Stand-in for the ad SDK's type m7; only named as a type here.
package com.google.android.gms.internal.ads;

public interface m7 {
}
