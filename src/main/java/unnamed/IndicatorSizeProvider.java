package unnamed;

import com.syrivia.R;
import com.syrivia.widget.ViewPagerIndicator;

import kotlin.jvm.functions.Function0;

/**
 * Sizes of the page indicator's dots, read lazily from the dimension resources: kind 0 is the dot
 * size (width and height), kind 1 the space on each side of a dot.
 */
public final class IndicatorSizeProvider implements Function0<Integer> {
    public final int kind;
    public final ViewPagerIndicator indicator;

    public IndicatorSizeProvider(int kind, ViewPagerIndicator indicator) {
        this.kind = kind;
        this.indicator = indicator;
    }

    @Override
    public Integer invoke() {
        // Any kind other than 0 gives the spacing.
        int dimen = this.kind == 0 ? R.dimen.view_pager_indicator_size : R.dimen.view_pager_indicator_space;
        // Read on every call. The value is rounded to whole pixels, and a non-zero size gives at
        // least 1 px.
        return this.indicator.getResources().getDimensionPixelSize(dimen);
    }
}
