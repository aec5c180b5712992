package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import fight.battle.editor.injury.effects.R;
import util.DisplayUtils;

/**
 * The erase magnifier, laid over the screen. EraseMeshView.updateMagnifier fills its fields: while
 * a finger erases it shows shaderPaint, the magnified area under the finger, in a circle 75 dp from
 * the top and from the left or right edge, with the brush outline in the middle.
 */
public class ShaderView extends View {
    public boolean touchActive = false;
    public boolean leftSide = true;
    public boolean cleared = false;
    public Paint shaderPaint;
    public int radius;
    /**
     * The sticker's rotation; the magnified content is in its unrotated frame.
     */
    public float rotation;
    public Paint ringPaint;

    public ShaderView(Context context) {
        super(context);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.erase_round_color));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.s_size_1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // cleared hides the magnifier even while a finger is down.
        if (touchActive && !cleared && shaderPaint != null) {
            float r = DisplayUtils.dpToPx(getContext(), 75);
            // Circle centre 75 dp in from the chosen side and the top, e.g. a 225 px radius at
            // density 3.
            float cx = leftSide ? r : getWidth() - r;
            canvas.save();
            // Turning about the centre lines the unrotated content up with the stage; the circles
            // themselves do not change.
            canvas.rotate(rotation, cx, r);
            canvas.drawCircle(cx, r, r, shaderPaint);
            canvas.drawCircle(cx, r, radius, ringPaint);
            // Restores the canvas so later drawing is not rotated.
            canvas.restore();
        }
    }
}
