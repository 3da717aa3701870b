package com.syrivia.widget;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.indicator.IndicatorPageChangeListener;

/**
 * The page callback ViewPagerIndicator registers on its pager: selects the dot of the page shown
 * (IndicatorPageChangeListener does the work).
 */
public final class IndicatorPageCallback extends ViewPager2.OnPageChangeCallback {
    private final IndicatorPageChangeListener listener;

    public IndicatorPageCallback(ViewPagerIndicator indicator) {
        this.listener = new IndicatorPageChangeListener(indicator);
    }

    /**
     * Only page selection is handled. The dots change once a page is selected, not while it is
     * being dragged.
     */
    @Override
    public void onPageSelected(int position) {
        this.listener.onPageSelected(position);
    }
}
