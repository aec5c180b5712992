// Stand-in for the ad SDK's type z7; only named as a type here.
package com.google.android.gms.internal.ads;

public interface z7 {
}
