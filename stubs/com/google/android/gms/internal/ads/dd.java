// Stand-in for the ad SDK's mediation listener dd: holds the error values it is given.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.a_2;

public class dd {
    public a_2 error;
    public int code;
    public String message;

    public void x0(a_2 error) throws RemoteException {
        this.error = error;
    }

    public void b1(int code, String message) {
        this.message = message;
    }

    public void z(int code) {
        this.code = code;
    }
}
