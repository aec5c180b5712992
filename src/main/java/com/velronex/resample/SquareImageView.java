package com.velronex.resample;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that is as tall as it is wide, for the cells of the item grids.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec serves as the height spec, so an exact width gives a square cell.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
