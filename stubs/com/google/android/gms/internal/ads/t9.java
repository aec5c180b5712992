// Stand-in for the ad SDK's type t9; only named as a type here.
package com.google.android.gms.internal.ads;

public interface t9 {
}
