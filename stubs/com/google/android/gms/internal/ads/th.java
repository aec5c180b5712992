// Stand-in for the ad SDK's interface th (takes a named event).
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.RemoteException;

public interface th {
    void w1(String origin, String value, Bundle params) throws RemoteException;
}
