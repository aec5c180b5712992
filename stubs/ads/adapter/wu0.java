// Stand-in for the ad SDK's list wu0: an empty list.
package ads.adapter;

import com.google.android.gms.internal.ads.jp;

public final class wu0<E> extends jp<E> {
    public static Object m;
    public int l;

    public Object get(int index) {
        throw new IndexOutOfBoundsException();
    }
}
