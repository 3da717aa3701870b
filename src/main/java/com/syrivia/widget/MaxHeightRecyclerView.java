/*
 * A RecyclerView whose measured height is capped at a maximum read from XML; a maximum of zero or
 * none leaves measuring unchanged.
 */
package com.syrivia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrivia.R;

public final class MaxHeightRecyclerView extends RecyclerView {
  public final int maxHeight;

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int limit = this.maxHeight;
    if (limit > 0) {
      // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the list may be shorter than the limit but
      // never taller, whatever height the parent offered.
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(limit, Integer.MIN_VALUE);
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
    try {
      // Index 0 of the styleable, converted to pixels and truncated; it defaults to 0, which means
      // no cap.
      this.maxHeight = (int) array.getDimension(0, (float) 0);
    } finally {
      array.recycle();
    }
  }
}
