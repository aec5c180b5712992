/*
 * Declares a PointF subclass that adds no fields or behavior.
 */
package sticker;

import android.graphics.PointF;

public class AnchorPoint extends PointF {
}
