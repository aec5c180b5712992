// Stand-in for the ad SDK's type g7_2; only named as a type here.
package com.google.android.gms.internal.ads;

public interface g7_2 {
}
