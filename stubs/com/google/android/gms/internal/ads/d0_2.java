// Stand-in for the ad SDK's flag d0_2: holds its key and value.
package com.google.android.gms.internal.ads;

public final class d0_2<T> {
    public final String key;
    public T value;

    public d0_2(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public static d0_2<Boolean> j(String key, boolean value) {
        return new d0_2<>(key, value);
    }

    public T k() {
        return value;
    }
}
