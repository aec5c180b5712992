/*
 * Abstract base joining a3_2 and jb, constructing a3_2 with a null argument.
 */
package ads.adapter;

public abstract class AbstractAdSignalBase extends com.google.android.gms.internal.ads.a3_2
        implements com.google.android.gms.internal.ads.jb {
    public static final int DEFAULT_FLAGS = 0;

    protected AbstractAdSignalBase() {
        super(null);
    }
}
