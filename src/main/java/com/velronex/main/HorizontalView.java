/*
 * Rows are built from the adapter only during measuring, and only while the view has no children;
 * setAdapter clears them so the next measure builds the new rows. Layout places the rows left to
 * right and stores their total width in contentWidth, which sets how far a drag can scroll. Every
 * touch is taken by this view: a move past the touch slop turns the gesture into a drag, and only
 * a release that never became a drag is treated as a tap.
 */
package com.velronex.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A horizontal list: the adapter's rows stand side by side, a drag scrolls them, and a tap on a
 * row is reported through the OnItemClickListener.
 */
public class HorizontalView extends AdapterView<ListAdapter>
{
    public ListAdapter adapter;
    public int contentWidth;
    public float downX, lastX;
    public boolean dragging;
    public final int touchSlop;

    public HorizontalView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        this.adapter = adapter;
        removeAllViewsInLayout();
        // Returns to the start, because the old offset could lie beyond the new rows' width.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView()
    {
        return null;
    }

    @Override
    public void setSelection(int position)
    {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (adapter != null && getChildCount() == 0)
            for (int i = 0; i < adapter.getCount(); i++)
                addViewInLayout(adapter.getView(i, null, this), -1, generateDefaultLayoutParams(), true);
        int height = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            // Width is measured unspecified so each row takes its natural width and the rows
            // together can run past the view and scroll; height follows the parent's spec.
            child.measure(getChildMeasureSpec(unspecified, 0, child.getLayoutParams().width),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The view keeps the width measured by super; its height is the tallest row, limited by
        // the spec.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            // Each row fills the full height; for example, widths 100 and 80 give lefts 0 and 100
            // and a contentWidth of 180.
            child.layout(contentWidth, 0, contentWidth + child.getMeasuredWidth(), bottom - top);
            contentWidth += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Because every event is intercepted, the rows never receive touches; they only see taps
        // through performItemClick below.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop)
                    dragging = true;
                if (dragging)
                {
                    int max = Math.max(0, contentWidth - getWidth());
                    // The scroll is clamped to 0..max; for example, 500 px of content in a 300 px
                    // view allows 0..200, and a finger moving 30 px left adds 30.
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - event.getX()))), 0);
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Converts the touch to content coordinates, because the row bounds set in
                // onLayout ignore the scroll.
                int x = (int) event.getX() + getScrollX();
                // The !dragging test in the loop condition skips all hit testing once the gesture
                // has become a drag.
                for (int i = 0; !dragging && i < getChildCount(); i++)
                {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight())
                        performItemClick(child, i, adapter.getItemId(i));
                }
                break;
        }
        return true;
    }
}
