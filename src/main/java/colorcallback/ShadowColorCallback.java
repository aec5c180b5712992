package colorcallback;

import com.velronex.main.ActText;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Colour dialog listener of ActText's shadow icon: OK sets the shadow colour of the preview.
 */
public class ShadowColorCallback implements AmbilWarnaDialog.OnAmbilWarnaListener
{
    public final ActText activity;

    public ShadowColorCallback(ActText activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog)
    {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color)
    {
        activity.shadowColor = color;
        activity.pickedColor = color;
        // setShadowLayer replaces radius, offsets and colour together, so the current radius and
        // offsets are passed again.
        activity.previewText.setShadowLayer(activity.shadowRadius, activity.shadowDx,
                activity.shadowDy, activity.shadowColor);
    }
}
