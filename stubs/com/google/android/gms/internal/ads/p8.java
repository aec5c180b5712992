// Stand-in for the ad SDK's interface p8 (gives a string).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface p8 {
    String a() throws RemoteException;
}
