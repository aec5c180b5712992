/*
 * setViewPager needs a pager that already has its adapter: it reads the page titles once, builds
 * one TextView tab per page inside the inner LinearLayout, and makes each tab select its page. It
 * also adds a page-change listener to the pager that calls markTab on every selection, so the
 * strip follows swipes as well as taps. markTab also runs once for the pager's current page, so a
 * tab is marked before any change happens.
 */
package com.velronex.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrollable row of tabs, one per page title of a ViewPager. Tapping a tab shows its page, and
 * the tab of the current page is marked.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public LinearLayout tabsContainer;
    public ViewPager pager;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp of side padding converted to pixels; for example, 24 px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // Removing the old tabs first lets a repeated call rebuild the strip from the adapter's
        // current titles.
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the index, so each click listener keeps its own tab's position.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        markTab(pager.getCurrentItem());
    }

    /**
     * Shows the current tab in black on a darker ground, the others in grey, and scrolls the
     * current one into view.
     */
    public void markTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? Color.BLACK : Color.GRAY);
            tab.setBackgroundColor(i == position ? 0x33000000 : Color.TRANSPARENT);
        }
        // getChildAt returns null for a position that has no tab, in which case the scroll is
        // skipped.
        View current = tabsContainer.getChildAt(position);
        if (current != null) {
            // Brings the current tab's left edge to the strip's left edge; the scroll view limits
            // this to its scroll range.
            smoothScrollTo(current.getLeft(), 0);
        }
    }

}
