/*
 * Shrinks and fades ViewPager2 pages as they move off center. Pages within one position of center
 * scale to between 85% and 100%, and their alpha rises with the scale from 10% toward 100%. Pages
 * further away become fully transparent.
 */
package app.ui.widgets;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public final class ScalePageTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_ALPHA = 0.1f;
    private static final float MIN_SCALE = 0.85f;

    @Override // androidx.viewpager2.widget.ViewPager2.PageTransformer
    public void transformPage(View view, float f) {
        Intrinsics.checkNotNullParameter(view, "view");
        int width = view.getWidth();
        int height = view.getHeight();
        float f2 = 0.0f;
        // At position 0.1, abs is 0.9, so the scale is 0.9 and alpha is (0.05 / 0.15) * 0.9 + 0.1
        // = 0.4. At position 0.5, the floor of 0.85 applies and alpha is 0.1.
        if (!(f < -1) && f <= 1) {
            float abs = 1 - Math.abs(f);
            float f3 = MIN_SCALE;
            if (abs >= MIN_SCALE) {
                f3 = abs;
            }
            float f4 = 2;
            float f5 = (1 - f3) * width;
            float f6 = f5 / f4;
            float f7 = ((1 - f3) * height) / f4;
            float f8 = f7 / f4;
            // The shift depends on the page's side: left pages (f < 0) move by half the lost width
            // minus a quarter of the lost height, and right pages by the sum of the two.
            view.setTranslationX(f < 0 ? f6 - f8 : f6 + f8);
            view.setScaleX(f3);
            view.setScaleY(f3);
            f2 = (((f3 - MIN_SCALE) / (1.0f - MIN_SCALE)) * (1.0f - MIN_ALPHA)) + MIN_ALPHA;
        }
        view.setAlpha(f2);
    }
}
