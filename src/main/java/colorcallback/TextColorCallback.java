package colorcallback;

import com.velronex.main.ActText;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Colour dialog listener of ActText's colour icon: OK sets the text colour of the preview.
 */
public class TextColorCallback implements AmbilWarnaDialog.OnAmbilWarnaListener
{
    public final ActText activity;

    public TextColorCallback(ActText activity)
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
        activity.textColor = color;
        // pickedColor holds the last colour chosen in either dialog, text or shadow.
        activity.pickedColor = color;
        activity.previewText.setTextColor(color);
    }
}
