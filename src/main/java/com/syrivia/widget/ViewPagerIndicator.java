/*
 * Shows one dot per page of a ViewPager2 in a centered horizontal row, marking the current page's
 * dot as selected. setupWithViewPager rebuilds the dots from the pager's adapter count and
 * registers pageChangeCallback with the pager. Dot size and spacing are computed lazily on first
 * use.
 */
package com.syrivia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syrivia.R;


import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.IndicatorSizeProvider;

public final class ViewPagerIndicator extends LinearLayout {
  public final Lazy indicatorHeight$delegate;
  public final Lazy indicatorSpace$delegate;
  /**
   * Holds the dots in page order; it is rebuilt along with the child views.
   */
  public final List<ImageView> indicatorViews;
  public final IndicatorPageCallback pageChangeCallback;

  public final void setupWithViewPager(ViewPager2 viewPager) {
    RecyclerView.Adapter adapter = viewPager.getAdapter();
    // Without an adapter the existing dots stay, though the callback is still registered.
    if (adapter != null) {
      int count = adapter.getItemCount();
      int currentItem = viewPager.getCurrentItem();
      // Clearing first means a repeat call for another pager does not pile up dots.
      this.removeAllViews();
      this.indicatorViews.clear();

      for (int index = 0; index < count; ++index) {
        boolean isSelected = index == currentItem;
        ImageView imageView = new ImageView(this.getContext());
        // The height is used for both sides, so each dot is square.
        LayoutParams params = new LayoutParams(this.getIndicatorHeight(), this.getIndicatorHeight());
        // The space goes on both sides, so two neighbouring dots are twice the space apart; a 4px
        // space leaves 8px between them.
        params.setMargins(this.getIndicatorSpace(), params.topMargin, this.getIndicatorSpace(), params.bottomMargin);
        imageView.setSelected(isSelected);
        imageView.setImageResource(R.drawable.view_pager_indicator_res);
        imageView.setLayoutParams(params);
        this.indicatorViews.add(imageView);
        this.addView(imageView);
      }
    }

    viewPager.registerOnPageChangeCallback(this.pageChangeCallback);
  }

  private final int getIndicatorHeight() {
    // Forces the lazy value on first call, so sizes are read only when dots are first built.
    return ((Number) this.indicatorHeight$delegate.getValue()).intValue();
  }

  private final int getIndicatorSpace() {
    return ((Number) this.indicatorSpace$delegate.getValue()).intValue();
  }

  public ViewPagerIndicator(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    this.indicatorHeight$delegate = LazyKt.lazy(new IndicatorSizeProvider(0, this));
    this.indicatorSpace$delegate = LazyKt.lazy(new IndicatorSizeProvider(1, this));

    this.indicatorViews = new ArrayList<>();
    this.pageChangeCallback = new IndicatorPageCallback(this);
    this.setOrientation(HORIZONTAL);
    // -1 is MATCH_PARENT for both sides; a parent that adds this view with its own layout params
    // replaces these.
    LayoutParams params = new LayoutParams(-1, -1);
    params.gravity = Gravity.CENTER;
    this.setLayoutParams(params);
    this.setGravity(Gravity.CENTER);
  }
}
