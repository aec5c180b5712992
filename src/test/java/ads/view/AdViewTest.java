/*
 * Checks how AdView measures and lays out. With no child, it takes its AdSize in dp converted to
 * pixels; with a child, it places that child in the middle of its bounds.
 */
package ads.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdSize;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    @Test
    public void measuresToItsAdSizeWithoutAChildAndCentresItsChild() {
        Context context = RuntimeEnvironment.getApplication();
        float density = context.getResources().getDisplayMetrics().density;
        AdView view = new AdView(context);
        view.setAdSize(new AdSize(320, 50));
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Unspecified specs leave the size wholly to the ad size: 320 by 50 dp times the screen
        // density.
        view.measure(unspecified, unspecified);
        assertEquals(Math.round(320 * density), view.getMeasuredWidth());
        assertEquals(Math.round(50 * density), view.getMeasuredHeight());

        View child = new View(context);
        view.addView(child, new ViewGroup.LayoutParams(100, 20));
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 60);
        // A 100 by 20 child in 400 by 60: left is (400-100)/2 = 150 and top is (60-20)/2 = 20.
        assertEquals(150, child.getLeft());
        assertEquals(20, child.getTop());
        assertEquals(100, child.getWidth());
    }
}
