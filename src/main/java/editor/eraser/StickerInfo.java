/*
 * A plain holder with public fields and no logic, so any value a restore needs must be set
 * explicitly.
 */
package editor.eraser;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One sticker's state, as StickerView.getStickerInfo returns it and restoreFromInfo applies it.
 */
public class StickerInfo {
    public float posX;
    public float posY;
    public int width;
    public int height;
    public String resId;
    /**
     * A main image can be held as a bitmap, a Uri or both; this class does not link the two.
     */
    public Bitmap mainImageBitmap;
    public int color;
    public Uri mainImageUri;
    public int alphaProg;
    public String colorType;
    public float rotation;
    public float rotationY;
    public int layerOrder;
    public int flipped;
    public int blendMode;
    public String colorFilter;
    public int hueProg;
    public float[] meshArray;
    public int[] anchorIndexArray;
    public float scaleFactor;
    public float meshMargin;
    public int type;
    public String pivot;
    public String lockStatus;
    public String remark;
}
