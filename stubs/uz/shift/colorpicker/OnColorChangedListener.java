// A stand-in for the colour line picker library's listener (uz.shift.colorpicker), which is not
// served: only what ActFight calls.
package uz.shift.colorpicker;

public interface OnColorChangedListener
{
    void onColorChanged(int color);
}
