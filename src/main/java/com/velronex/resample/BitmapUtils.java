package com.velronex.resample;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Loads the photo to edit and fits it to the stage.
 */
public class BitmapUtils
{
    /**
     * Decodes the file, halved while both sides stay at least the screen's longer side, and
     * turned upright as its EXIF orientation says.
     */
    public static Bitmap loadBitmap(String path, Context context) throws IOException
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read and no bitmap is returned.
        decode(path, options);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int target = Math.max(metrics.widthPixels, metrics.heightPixels);
        options.inSampleSize = 1;
        // Halves while both sides stay at the target, e.g. 8000x6000 with target 1920 gives 2,
        // since a fourth, 2000x1500, is too short.
        while (options.outWidth / (options.inSampleSize * 2) >= target
                && options.outHeight / (options.inSampleSize * 2) >= target)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(path, options);
        // A failed decode skips the EXIF read and returns null.
        int degrees = bitmap == null ? 0 : new ExifInterface(path).getRotationDegrees();
        if (degrees == 0)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90 or 270 degree turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException
    {
        try (FileInputStream stream = new FileInputStream(path))
        {
            return BitmapFactory.decodeStream(stream, null, options);
        }
    }

    /**
     * Scales the bitmap, aspect kept, to the largest size that fits within maxW x maxH.
     */
    public static Bitmap scaleToFit(Bitmap src, int maxW, int maxH)
    {
        // The smaller ratio lets both sides fit, e.g. 1000x500 into 400x400 scales by 0.4 to
        // 400x200.
        float scale = Math.min(maxW / (float) src.getWidth(), maxH / (float) src.getHeight());
        // At least 1 pixel, since createScaledBitmap rejects a zero size.
        int width = Math.max(1, Math.round(src.getWidth() * scale));
        int height = Math.max(1, Math.round(src.getHeight() * scale));
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}
