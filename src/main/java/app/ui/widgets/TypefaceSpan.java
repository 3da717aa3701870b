/*
 * A character span that applies one typeface when text is both drawn and measured. Both paths go
 * through applyStyle, so measured widths match the rendered text. Bold or italic that the paint
 * already asked for, but that the new typeface lacks, is emulated.
 */
package app.ui.widgets;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import kotlin.jvm.internal.Intrinsics;

public final class TypefaceSpan extends MetricAffectingSpan {
    public final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        Intrinsics.checkNotNullParameter(typeface, "typeface");
        this.typeface = typeface;
    }

    // Fakes bold/italic for styles the paint's current typeface has but the new one lacks.
    public final void applyStyle(Paint paint) {
        int i;
        Typeface typeface = paint.getTypeface();
        // A paint with no typeface counts as style 0, so nothing is faked.
        if (typeface != null) {
            i = typeface.getStyle();
        } else {
            i = 0;
        }
        Typeface typeface2 = this.typeface;
        // These are the bits set in the current style but missing from the new one. For example,
        // current BOLD_ITALIC (3) with a new BOLD (1) leaves 2, so only italic is faked by
        // skewing.
        int i2 = i & (~typeface2.getStyle());
        if ((i2 & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((i2 & 2) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface2);
    }

    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint drawState) {
        Intrinsics.checkNotNullParameter(drawState, "drawState");
        applyStyle(drawState);
    }

    @Override // android.text.style.MetricAffectingSpan
    public void updateMeasureState(TextPaint paint) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        applyStyle(paint);
    }
}
