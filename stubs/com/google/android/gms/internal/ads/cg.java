// Stand-in for the ad SDK's interface cg.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface cg {
    void u(th target) throws RemoteException;
}
