/*
 * A Material text-input layout using the theme's textInputStyle that gives typed access to its
 * child as this package's TextInputEditText and tints its end icon by error state. getInputText
 * allows a missing or other child, while getRequireInputText demands one.
 */
package com.syrivia.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.EditText;

import com.syrivia.R;

import app.util.AppUtilsKt;

public final class TextInputLayout extends com.google.android.material.textfield.TextInputLayout {
  public final TextInputEditText getInputText() {
    EditText editText = this.getEditText();
    // Null when there is no child edit text or it is of another class.
    return (TextInputEditText) (editText instanceof TextInputEditText ? editText : null);
  }

  public final TextInputEditText getRequireInputText() {
    EditText editText = this.getEditText();
    TextInputEditText inputText = (TextInputEditText) (editText instanceof TextInputEditText ? editText : null);
    if (inputText != null) {
      return inputText;
    } else {
      // Thrown when the child is absent or not this package's TextInputEditText.
      throw new IllegalStateException(this + " need TextInputEditText as child edit text");
    }
  }

  @Override
  public void setError(CharSequence errorText) {
    Context context;
    ColorStateList tint;
    super.setError(errorText);

    // Only null counts as cleared: the icon goes back to colorPrimary, while any non-null text,
    // even empty, tints it colorError.
    if (errorText == null) {
      context = this.getContext();
      tint = ColorStateList.valueOf(AppUtilsKt.getColorFromAttr(context, R.attr.colorPrimary));
    } else {
      context = this.getContext();
      tint = ColorStateList.valueOf(AppUtilsKt.getColorFromAttr(context, R.attr.colorError));
    }

    this.setEndIconTintList(tint);
  }

  public TextInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs, R.attr.textInputStyle);
  }
}
