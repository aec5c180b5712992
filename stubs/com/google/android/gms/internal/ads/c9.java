// Stand-in for the ad SDK's type c9; only named as a type here.
package com.google.android.gms.internal.ads;

public interface c9 {
}
