// Stand-in for the ad SDK's JS bridge ej: holds the last message it is sent.
package com.google.android.gms.internal.ads;

import java.util.Map;

public class ej {
    public final ej b = this;
    public String type;
    public Map message;

    public void b(String type, Map message) {
        this.type = type;
        this.message = message;
    }
}
