// Stand-in for the ad SDK's ad listener j7_2: told when a load fails.
package com.google.android.gms.internal.ads;

public interface j7_2 {
    void onAdFailedToLoad(int errorCode);
}
