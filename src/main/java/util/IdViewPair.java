package util;

import android.view.View;

/**
 * One row of the layer list: a stable id and the sticker view it stands for.
 */
public class IdViewPair {

    /**
     * Both fields are final, so a pair never changes after construction.
     */
    public final long id;
    public final View view;

    public IdViewPair(long id, View view) {
        this.id = id;
        this.view = view;
    }

}
