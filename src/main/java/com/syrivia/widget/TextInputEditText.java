/*
 * An edit text using the theme's editTextStyle whose left and right padding are replaced by the
 * text_input_horizontal_padding dimension, set after super so it overrides the style, while top
 * and bottom padding stay as styled.
 */
package com.syrivia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syrivia.R;

import app.util.AppUtilsKt;

public final class TextInputEditText extends com.google.android.material.textfield.TextInputEditText {
  public TextInputEditText(Context context, AttributeSet attrs) {
    super(context, attrs, R.attr.editTextStyle);
    int padding = AppUtilsKt.getDimension(context, R.dimen.text_input_horizontal_padding);
    this.setPadding(padding, this.getPaddingTop(), padding, this.getPaddingBottom());
  }
}
