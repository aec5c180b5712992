// Stand-in for the ad SDK's type z4_2; only named as a type here.
package com.google.android.gms.internal.ads;

public interface z4_2 {
}
