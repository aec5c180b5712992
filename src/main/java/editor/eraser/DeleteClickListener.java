package editor.eraser;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Removes the sticker from the stage on a tap of the delete icon.
 */
public class DeleteClickListener implements View.OnClickListener
{
    public final StickerView sticker;

    public DeleteClickListener(StickerView sticker) {
        this.sticker = sticker;
    }

    /**
     * Needs the sticker in a FrameLayout; once removed, its parent is null.
     */
    @Override
    public void onClick(View v)
    {
        ((FrameLayout) sticker.getParent()).removeView(sticker);
    }
}
