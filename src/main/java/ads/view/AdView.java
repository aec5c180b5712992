/*
 * Acts as a banner container that sizes and centers one child view, the one at index 0, and stores
 * an ad listener, ad size and ad unit ID through plain setters and getters. During measurement a
 * present, visible child decides the size. With no child, or a GONE one, the stored ad size
 * converted to pixels is used, or 0×0 if no size is set. Layout then centers that same child
 * inside the bounds it is given. Any further children are never measured or placed here.
 */
package ads.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import ads.AdListener;

import ads.AdSize;

import ads.log.AdLog;

/**
 * A view that shows a banner ad.
 */
public final class AdView extends ViewGroup {
    private AdListener adListener;
    /**
     * Stays null until setAdSize is called; onMeasure reads it only when there is no visible
     * child.
     */
    private AdSize adSize;
    private String adUnitId;

    protected AdView() {
        super(null);
    }

    public AdView(Context context) {
        super(context);
    }

    /**
     * Gets the ad listener for the banner ad.
     */
    @RecentlyNonNull
    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Gets the ad size for the banner ad.
     */
    @RecentlyNullable
    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Gets the ad unit ID for the banner ad.
     */
    @RecentlyNonNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Only index 0 is placed, so any later children keep whatever bounds they had.
        View child = this.getChildAt(0);

        if (child == null || child.getVisibility() == GONE) {
            return;
        }

        final int width = child.getMeasuredWidth();
        final int height = child.getMeasuredHeight();
        // The bounds arrive in parent coordinates, but the child is placed relative to this view,
        // so only the width difference is halved: a 320 px wide view holding a 300 px child gives
        // (320 - 300) / 2 = 10, and an odd gap of 21 also gives 10 because integer division
        // truncates.
        final int childLeft = (right - left - width) / 2;
        final int childTop = (bottom - top - height) / 2;
        child.layout(childLeft, childTop, childLeft + width, childTop + height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        View child = this.getChildAt(0);

        if (child == null || child.getVisibility() == GONE) {
            AdSize size = null;
            // If reading the size fails, the error is logged and handled like an unset size, so
            // measurement falls through to 0×0 rather than throwing.
            try {
                size = this.getAdSize();
            } catch (NullPointerException e) {
                AdLog.log("Unable to retrieve ad size.", e);
            }
            if (size != null) {
                Context context = this.getContext();
                // The pixel values come from the ad size together with this view's context, which
                // lets an empty slot reserve the banner's space before any child is added.
                width = size.getWidthInPixels(context);
                height = size.getHeightInPixels(context);
            } else {
                height = 0;
                width = 0;
            }
        } else {
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        }
        // The minimum width and height, which come from the view's minimum attributes or its
        // background, override a smaller ad or child size such as 0.
        width = Math.max(width, this.getSuggestedMinimumWidth());
        height = Math.max(height, this.getSuggestedMinimumHeight());
        // resolveSize lets the parent's constraint win: under an EXACTLY spec the size given by
        // the spec is used, under AT_MOST 300 a wanted 320 becomes 300, and under UNSPECIFIED the
        // wanted size is kept.
        this.setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View
                .resolveSize(height, heightMeasureSpec));
    }

    /**
     * Sets the ad listener for the banner ad.
     */
    public void setAdListener(@RecentlyNonNull AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Sets the ad size for the banner ad.
     */
    public void setAdSize(@RecentlyNonNull AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Sets the ad unit ID for the banner ad.
     */
    public void setAdUnitId(@RecentlyNonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
