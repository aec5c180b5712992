// Stand-in for the ad SDK's type tm; only named as a type here.
package com.google.android.gms.internal.ads;

public interface tm {
}
