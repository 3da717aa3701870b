/*
 * Keeps a ViewPagerIndicator's views in step with a ViewPager2: on each page selection it walks
 * the indicator's image views in order and marks as selected only the one whose index equals the
 * new page.
 */
package app.ui.indicator;

import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.syrivia.widget.ViewPagerIndicator;

import kotlin.collections.CollectionsKt;

public final class IndicatorPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ViewPagerIndicator indicator;

    public IndicatorPageChangeListener(ViewPagerIndicator viewPagerIndicator) {
        this.indicator = viewPagerIndicator;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageSelected(int i) {
        int i2 = 0;
        for (ImageView it : this.indicator.indicatorViews) {
            int i3 = i2 + 1;
            // The index counter can only go negative by wrapping past Integer.MAX_VALUE, and
            // throwIndexOverflow then throws.
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // A page index outside the list's range leaves every view unselected.
            it.setSelected(i2 == i);
            i2 = i3;
        }
    }
}
