/*
 * Forwards a tap on the copy handle to the sticker's listener as onDuplicate, and does nothing
 * when no listener is set.
 */
package editor.eraser;

import android.view.View;

public class DuplicateClickListener implements View.OnClickListener
{
    public final StickerView sticker;

    public DuplicateClickListener(StickerView sticker) {
        this.sticker = sticker;
    }

    @Override
    public void onClick(View v)
    {
        if(sticker.listener != null)
            sticker.listener.onDuplicate(sticker);
    }
}
