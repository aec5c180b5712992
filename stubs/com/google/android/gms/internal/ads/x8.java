// Stand-in for the ad SDK's type x8; only named as a type here.
package com.google.android.gms.internal.ads;

public interface x8 {
}
