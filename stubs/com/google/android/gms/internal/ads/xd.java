// Stand-in for the ad SDK's interface xd (told of a load error).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.a_2;

public interface xd {
    void r(a_2 error) throws RemoteException;
}
