/*
 * Draws a gauge as a 270° arc starting at 135°: a faint track, then back-to-back colored segments
 * for the good, medium and bad ranges of the metric's threshold, then a thick arc for the current
 * value. Each range's LevelState gives a pair of fractions of the full sweep, and the value arc is
 * scaled by where the value falls inside its range. setValue stores the value and looks up the
 * range holding it, telling the listener when the level changes. The metric type comes from an XML
 * attribute.
 */
package com.syrivia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.syrivia.R;

import app.sensor.BadLevel;
import app.sensor.GoodLevel;
import app.sensor.LevelState;
import app.sensor.MediumLevel;
import app.sensor.MetricRange;
import app.sensor.MetricThreshold;
import app.sensor.MetricType;

import app.util.AppUtilsKt;
import kotlin.collections.ArraysKt;

import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MetricProgressBar extends View {

  /**
   * Set in onSizeChanged and inset by half the widest stroke so no arc is clipped.
   */
  public final RectF arcBounds;
  /**
   * Never below the good range's lower bound (0 without a good range); the drawn value is also
   * capped at the highest range end.
   */
  public float currentValue;
  public final float strokeWidth;
  public final float arcStrokeWidth;
  public final float highlightStrokeWidth;
  public final int trackAlpha;
  public final Paint trackPaint;
  public final Paint goodPaint;
  public final Paint mediumPaint;
  public final Paint warningPaint;
  public final Paint valuePaint;
  public MetricType metricType;
  public ValueAnimator animator;
  public LevelState currentMetricState;
  public MetricStateListener listener;

  public MetricProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    this.arcBounds = new RectF();
    this.strokeWidth = AppUtilsKt.dpToPx(8);
    this.arcStrokeWidth = AppUtilsKt.dpToPx(2);
    this.highlightStrokeWidth = AppUtilsKt.dpToPx(16);
    this.trackAlpha = AppUtilsKt.toAlpha(0.2F);

    Paint trackPaint = new Paint();
    trackPaint.setColor(AppUtilsKt.getColorFromAttr(context, R.attr.colorSurface));
    trackPaint.setAlpha(this.trackAlpha);
    trackPaint.setStrokeWidth(this.strokeWidth);
    trackPaint.setStrokeCap(Paint.Cap.ROUND);
    trackPaint.setStyle(Paint.Style.STROKE);
    // 1 is Paint.ANTI_ALIAS_FLAG; setFlags replaces all flags, and the same applies to each paint
    // below.
    trackPaint.setFlags(1);
    this.trackPaint = trackPaint;

    Paint goodPaint = new Paint();
    goodPaint.setColor(AppUtilsKt.getColorFromAttr(context, R.attr.colorLevelGood));
    goodPaint.setStrokeWidth(this.arcStrokeWidth);
    goodPaint.setStrokeCap(Paint.Cap.ROUND);
    goodPaint.setStyle(Paint.Style.STROKE);
    goodPaint.setFlags(1);
    this.goodPaint = goodPaint;

    Paint mediumPaint = new Paint();
    mediumPaint.setColor(AppUtilsKt.getColorFromAttr(context, R.attr.colorLevelMediumLight));
    mediumPaint.setStrokeWidth(this.arcStrokeWidth);
    mediumPaint.setStrokeCap(Paint.Cap.ROUND);
    mediumPaint.setStyle(Paint.Style.STROKE);
    mediumPaint.setFlags(1);
    this.mediumPaint = mediumPaint;

    Paint warningPaint = new Paint();
    warningPaint.setColor(AppUtilsKt.getColorFromAttr(context, R.attr.colorWarning));
    warningPaint.setStrokeWidth(this.arcStrokeWidth);
    warningPaint.setStrokeCap(Paint.Cap.ROUND);
    warningPaint.setStyle(Paint.Style.STROKE);
    warningPaint.setFlags(1);
    this.warningPaint = warningPaint;

    Paint valuePaint = new Paint();
    valuePaint.setColor(AppUtilsKt.getColorFromAttr(context, R.attr.colorOnPrimary));
    valuePaint.setStrokeWidth(this.highlightStrokeWidth);
    valuePaint.setStrokeCap(Paint.Cap.ROUND);
    valuePaint.setStyle(Paint.Style.STROKE);
    valuePaint.setFlags(1);
    this.valuePaint = valuePaint;

    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MetricProgressBar);
    try {
      // The attribute indexes MetricType.values(); an index outside it falls back to PM25, while
      // an unset attribute reads 0 and picks the first type.
      int typeIndex = attributes.getInt(0, 0);
      MetricType[] types = MetricType.values();
      MetricType typeDef = null;
      if (typeIndex >= 0 && typeIndex <= ArraysKt.getLastIndex(types)) {
        typeDef = types[typeIndex];
      }
      if (typeDef == null) {
        typeDef = MetricType.PM25;
      }
      this.metricType = typeDef;
    } finally {
      attributes.recycle();
    }
  }

  /**
   * Example: with a good range starting at 5, a value of 3 is stored as 5. invalidate schedules a
   * redraw with the new value.
   */
  private final void setCurrentValue(float value) {
    MetricRange range = this.metricType.threshold.findGoodRange();
    this.currentValue = Math.max((range != null ? range.from : 0), value);
    invalidate();
  }

  /**
   * The sweep is the state's fraction span times 270, so (0.0, 0.4) gives 108°; only the span
   * counts, and the returned end angle is where the next segment starts.
   */
  public final float drawArcSegment(Canvas canvas, float startAngle, MetricRange range, Paint paint) {
    Pair p = range.state.getRange();
    float sweepAngle = (((Number) p.getSecond()).floatValue() - ((Number) p.getFirst()).floatValue()) * 270.0F;
    canvas.drawArc(this.arcBounds, startAngle, sweepAngle, false, paint);
    return startAngle + sweepAngle;
  }

  public final void updateMetricState(float value) {
    Iterator elements$iv;
    Object element$iv = null;
    boolean condition$iv;
    for (elements$iv = this.metricType.threshold.ranges.iterator(); elements$iv.hasNext(); ) {
      Object next = elements$iv.next();
      MetricRange it = (MetricRange) next;
      // The lower bound is exclusive: with ranges (0,12] and (12,35], a value of 12 lands in the
      // first, and 0 matches none, so the state becomes null.
      condition$iv = value > (float) it.from && value <= (float) it.to;
      if (condition$iv) {
        element$iv = next;
        break;
      }
    }

    MetricRange range = (MetricRange) element$iv;
    LevelState state = null;
    if (range != null) {
      state = range.state;
    }

    this.setCurrentMetricState(state);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The track is drawn in every case, so a layout preview or a disabled view shows only the
    // track.
    canvas.drawArc(this.arcBounds, 135.0F, 270.0F, false, this.trackPaint);
    if (this.isInEditMode()) {
      return;
    }
    if (this.isEnabled()) {
      MetricThreshold threshold = this.metricType.threshold;
      MetricRange goodRange = threshold.findGoodRange();
      MetricRange mediumRange = threshold.findMediumRange();
      Iterator elements$iv = threshold.ranges.iterator();

      Object element$iv;
      // Picks the first range whose state is BadLevel, or null.
      while (true) {
        if (!elements$iv.hasNext()) {
          element$iv = null;
          break;
        }
        element$iv = elements$iv.next();
        if (((MetricRange) element$iv).state instanceof BadLevel) {
          break;
        }
      }


      MetricRange badRange = (MetricRange) element$iv;
      // Segments chain from 135°; an absent range is skipped and the later ones move back to close
      // the gap.
      float currentAngle = 135.0F;
      if (goodRange != null)
        currentAngle = this.drawArcSegment(canvas, currentAngle, goodRange, this.goodPaint);
      if (mediumRange != null) {
        currentAngle = this.drawArcSegment(canvas, currentAngle, mediumRange, this.mediumPaint);
      }

      if (badRange != null)
        currentAngle = this.drawArcSegment(canvas, currentAngle, badRange, this.warningPaint);
      threshold = this.metricType.threshold;
      // Find the range with the highest upper bound
      Iterator rangeIterator = threshold.ranges.iterator();
      Object highestRange = null;
      if (rangeIterator.hasNext()) {
        highestRange = rangeIterator.next();
        if (rangeIterator.hasNext()) {
          int highestTo = ((MetricRange) highestRange).to;
          do {
            Object next = rangeIterator.next();
            int to = ((MetricRange) next).to;
            if (highestTo < to) {
              highestRange = next;
              highestTo = to;
            }
          } while (rangeIterator.hasNext());
        }
      }

      MetricRange lastRange = (MetricRange) highestRange;
      // The highest range end is the top of the scale, or 50 with no ranges; the value is clamped
      // to it so the value arc never passes the scale.
      float maxTo = lastRange != null ? lastRange.to : 50;
      float clampedCurrentValue = Math.min(this.currentValue, maxTo);

      MetricRange goodOffsetRange = threshold.findGoodRange();
      LevelState goodState;
      Pair goodBounds;
      Float goodEnd;
      float prevGoodViewOffset;
      if (goodOffsetRange != null && (goodState = goodOffsetRange.state) != null
          && (goodBounds = goodState.getRange()) != null && (goodEnd = (Float) goodBounds.getSecond()) != null) {
        // The good state's end fraction is where the medium part of the value arc begins.
        prevGoodViewOffset = goodEnd;
      } else {
        prevGoodViewOffset = 0.0F;
      }

      MetricRange mediumOffsetRange = threshold.findMediumRange();
      LevelState mediumState;
      Pair mediumBounds;
      Float mediumEnd;
      float prevMediumViewOffset;
      if (mediumOffsetRange != null && (mediumState = mediumOffsetRange.state) != null
          && (mediumBounds = mediumState.getRange()) != null && (mediumEnd = (Float) mediumBounds.getSecond()) != null) {
        // The medium state's end fraction is where the bad part of the value arc begins.
        prevMediumViewOffset = mediumEnd;
      } else {
        prevMediumViewOffset = 0.0F;
      }

      float viewSize = 0.0F;
      for (MetricRange range : threshold.ranges) {
        int from = range.from;
        // Only a range with from < value <= to sizes the arc; if none does, viewSize stays 0.
        if (clampedCurrentValue <= (float) from || clampedCurrentValue > (float) range.to) {
          continue;
        }

        // The value's position in the range scales the state's span (the *100 and /100 cancel); a
        // medium range 12..35 with span (0.4, 0.7) and value 23.5 gives 0.5 × 0.3 = 0.15, plus the
        // 0.4 good offset is 0.55, or 148.5°.
        viewSize = (((Number) range.state.getRange().getSecond()).floatValue() - ((Number) range.state.getRange().getFirst()).floatValue())
            * (((float) clampedCurrentValue - from) * 100.0F / (float) (range.to - from) / 100.0F);
        LevelState state = range.state;
        if (state instanceof GoodLevel) {
          continue;
        }

        if (state instanceof MediumLevel) {
          viewSize += prevGoodViewOffset;
          continue;
        }
        if (state instanceof BadLevel) {
          viewSize += prevMediumViewOffset;
          continue;
        }

        // Reached only by a LevelState other than the three levels.
        throw new NoWhenBranchMatchedException();
      }

      canvas.drawArc(this.arcBounds, 135.0F, viewSize * (float) 270, false, this.valuePaint);
      return;
    }
  }

  // Accessor for the private value setter
  public static final void access$setCurrentValue(MetricProgressBar bar, float value) {
    // Lets code outside this class reach the private setter.
    bar.setCurrentValue(value);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Half the value stroke is 8dp, so each arc edge sits 8dp inside the view.
    float offset = this.highlightStrokeWidth / 2;
    float start = 0.0F + offset;
    this.arcBounds.set(start, start, (float) w - offset, (float) h - offset);
  }

  private final void setCurrentMetricState(LevelState state) {
    // The listener hears only a move to a different non-null state; a null state is still stored,
    // so the next non-null state counts as a change.
    if (!(state == null) && !Intrinsics.areEqual(this.currentMetricState, state)) {
      MetricStateListener stateListener = this.listener;
      if (stateListener != null) {
        stateListener.onMetricStateChanged(this.currentMetricState, state);
      }
    }
    this.currentMetricState = state;
  }

  public final LevelState getCurrentMetricState() {
    return this.currentMetricState;
  }

  public final MetricStateListener getListener() {
    return this.listener;
  }

  public final void setListener(MetricStateListener listener) {
    this.listener = listener;
  }

  public final void setValue(int value) {
    if (this.animator != null)
      this.animator.cancel();
    this.setCurrentValue((float) value);
    this.updateMetricState((float) value);
  }

  static {
    LinearInterpolator linearInterpolator = new LinearInterpolator();
    interpolator = linearInterpolator;
  }

  public interface MetricStateListener {

    /**
     * oldState may be null, as on the first value; newState never is.
     */
    void onMetricStateChanged(LevelState oldState, LevelState newState);
  }

  /** A screen that follows the gauge's level: the same as MetricStateListener. */
  public interface Listener extends MetricStateListener {
  }

  public static final LinearInterpolator interpolator;

}
