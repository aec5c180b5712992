// Stand-in for the ad SDK's type b8; only named as a type here.
package com.google.android.gms.internal.ads;

public interface b8 {
}
