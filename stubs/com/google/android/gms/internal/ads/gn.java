// Stand-in for the ad SDK's interface gn.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface gn {
    void zza_3() throws RemoteException;
}
