// Stand-in for the ad SDK's report owner ai: holds the parts of the last report it is given.
package com.google.android.gms.internal.ads;

public class ai {
    public Object m;
    public ai n;
    public ai o;
    public ai p;
    public Object d;
    public String key;
    public String value;
    public Object report;

    public Object b(Object m, ai n, boolean flag, String key, String value, Object d) {
        this.key = key;
        this.value = value;
        return this;
    }

    public void a(Object report) {
        this.report = report;
    }
}
