/*
 * On each animation frame, redraws the details screen's background gradient from the current
 * values of the fragment's two color animators.
 */
package app.sensor.details;

import android.animation.ValueAnimator;

import com.syrivia.ui.sensor.details.SensorDetailsFragment;

public final class SensorDetailsAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SensorDetailsFragment fragment;

    public SensorDetailsAnimatorListener(SensorDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Number endColor;
        Integer animatedEndColor = null;
        ValueAnimator colorAnimator = this.fragment.colorAnimator;
        Object animatedValue = colorAnimator != null ? colorAnimator.getAnimatedValue() : null;
        // A missing animator or a non-Integer animated value falls back to the primary color, so
        // the gradient can be drawn before the animator exists.
        if (!(animatedValue instanceof Integer)) {
            animatedValue = null;
        }
        Integer animatedStartColor = (Integer) animatedValue;
        int startColor = animatedStartColor != null ? animatedStartColor.intValue() : ((Number) this.fragment.primaryColorLazy.getValue()).intValue();
        ValueAnimator navBarColorAnimator = this.fragment.navBarColorAnimator;
        Object animatedValue2 = navBarColorAnimator != null ? navBarColorAnimator.getAnimatedValue() : null;
        if (animatedValue2 instanceof Integer) {
            animatedEndColor = (Integer) animatedValue2;
        }
        // The end color likewise falls back to the primary variant color when the nav bar animator
        // is absent or has no Integer value.
        if (animatedEndColor != null) {
            endColor = animatedEndColor;
        } else {
            endColor = (Number) this.fragment.primaryVariantColorLazy.getValue();
        }
        // Both animators are read on every update, so the gradient always pairs their latest
        // values.
        this.fragment.applyBackgroundGradient(startColor, endColor.intValue());
    }
}
