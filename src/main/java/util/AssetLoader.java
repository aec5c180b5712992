package util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the art of an overlay item from the app's assets.
 */
public class AssetLoader {

    /**
     * Returns the bytes of the asset overlay/NAME.png, e.g. "blood1" or "all96".
     */
    public static byte[] readAsset(Context context, String name) {
        // The name has no extension; ".png" is added.
        try (InputStream in = context.getAssets().open("overlay/" + name + ".png")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // A read may return fewer than 8192 bytes, so only n are written; -1 ends the stream.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A missing asset surfaces unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

}
