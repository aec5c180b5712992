package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resource lookup that works on every API level.
 */
public class ColorCompat {

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
