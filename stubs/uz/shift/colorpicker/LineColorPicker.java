// A stand-in for the colour line picker library's view (uz.shift.colorpicker), which is not
// served: a row of colour cells where a tap selects a cell and tells the listener. Only what
// ActFight calls.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View
{
    public int[] colors = new int[0];
    public int selected;
    public OnColorChangedListener listener;
    public final Paint paint = new Paint();

    public LineColorPicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setColors(int[] colors)
    {
        this.colors = colors;
        selected = 0;
        invalidate();
    }

    /** Selects the cell of that colour; a colour not in the row leaves the selection. */
    public void setSelectedColor(int color)
    {
        for (int i = 0; i < colors.length; i++)
            if (colors[i] == color)
                setSelectedColorPosition(i);
    }

    public void setSelectedColorPosition(int position)
    {
        selected = position;
        invalidate();
    }

    public int getColor()
    {
        return colors[selected];
    }

    public void setOnColorChangedListener(OnColorChangedListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float cell = getWidth() / (float) Math.max(1, colors.length);
        for (int i = 0; i < colors.length; i++)
        {
            // The selected cell is drawn full height, the others inset by a quarter.
            float inset = i == selected ? 0 : getHeight() / 4f;
            paint.setColor(colors[i]);
            canvas.drawRect(i * cell, inset, (i + 1) * cell, getHeight() - inset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && colors.length > 0 && getWidth() > 0)
        {
            int position = (int) (event.getX() * colors.length / getWidth());
            setSelectedColorPosition(Math.max(0, Math.min(colors.length - 1, position)));
            if (listener != null)
                listener.onColorChanged(getColor());
        }
        return true;
    }
}
