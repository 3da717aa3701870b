/*
 * Applies system window insets to a view as a callback; the two shared instances either offset the
 * top padding or set the bottom margin.
 */
package unnamed

import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import app.view.InitialSpacings

// kind 0 adds the top system inset to the initial top padding, kind 1 sets the bottom margin to the bottom system inset
class WindowInsetsApplier(private val kind: Int) : Function3<View, WindowInsets, InitialSpacings, Unit> {

    override fun invoke(view: View, windowInsets: WindowInsets, initialSpacings: InitialSpacings) {
        when (kind) {
            0 -> {
                val initialPadding = initialSpacings.padding
                // Adds the inset to the recorded initial top, not the current padding, so repeated
                // dispatches don't stack: initial 8 plus inset 24 stays 32.
                view.setPadding(
                    view.paddingLeft,
                    windowInsets.systemWindowInsetTop + initialPadding.top,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
            1 -> {
                // The view's params must be FrameLayout.LayoutParams, else the cast throws.
                val lp  = view.layoutParams as FrameLayout.LayoutParams

                lp.setMargins(
                    lp.leftMargin,
                    lp.topMargin,
                    lp.rightMargin,
                    windowInsets.systemWindowInsetBottom
                )

                // Reassigning the params makes the view lay out again with the new margin.
                view.layoutParams = lp
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        val paddingApplier = WindowInsetsApplier(0)
        val marginApplier = WindowInsetsApplier(1)
    }
}
