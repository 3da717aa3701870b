/*
 * Drives a MetricProgressBar from a float animator: on each frame the animated value becomes the
 * bar's current value, so the gauge moves with the animation. One listener serves one bar.
 */
package app.core.widget;

import android.animation.ValueAnimator;

import com.syrivia.widget.MetricProgressBar;

/**
 * Moves the gauge's value along with a float animator (ValueAnimator.ofFloat), frame by frame.
 */
public final class MetricProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MetricProgressBar progressBar;

    public MetricProgressUpdateListener(MetricProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Object value = animator.getAnimatedValue();
        // Only Float values reach the bar; any other animated value leaves the gauge where it is.
        if (value instanceof Float) {
            MetricProgressBar.access$setCurrentValue(this.progressBar, (Float) value);
        }
    }
}
