// Stand-in for the ad SDK's object wrapper b_2: holds the object it wraps.
package s4;

public final class b_2<T> implements a_2 {
    public final T value;

    public b_2(T value) {
        this.value = value;
    }
}
