/*
 * Adds the bottom system window inset to a view's initial bottom margin, keeping the other
 * margins; the view must sit in a ConstraintLayout, or the cast fails.
 */
package app.sensor.add.intro

import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.InitialSpacings

internal object BottomInsetsMarginApplier :
  (View, WindowInsets, InitialSpacings) -> Unit {

  override fun invoke(
    view: View,
    windowInsets: WindowInsets,
    initialSpacings: InitialSpacings
  ) {
    val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
    // Starting from the initial margin keeps repeated inset dispatches from piling up: 16 + 48
    // gives 64 each time.
    val bottom = initialSpacings.margin.bottom + windowInsets.systemWindowInsetBottom
    layoutParams.setMargins(
      layoutParams.leftMargin,
      layoutParams.topMargin,
      layoutParams.rightMargin,
      bottom
    )
    view.layoutParams = layoutParams
  }
}
