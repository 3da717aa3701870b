package unnamed

import android.view.View
import android.view.WindowInsets
import app.view.InitialSpacings

/**
 * Window-inset handlers of the settings and legend screens: the toolbar keeps clear of the status
 * bar, the container (with a button at its bottom) of the navigation bar.
 */
object InsetsPadding {
    /**
     * Shared with the add-sensor and edit-sensor handlers. CONTAINER keeps the view's current
     * left, top and right padding and sets only the bottom.
     */
    @JvmField
    val TOOLBAR: (View, WindowInsets, InitialSpacings) -> Unit = WindowInsetsApplier.paddingApplier

    /** Adds the bottom inset to the initial bottom padding, so repeated dispatches don't stack. */
    @JvmField
    val CONTAINER: (View, WindowInsets, InitialSpacings) -> Unit = { view, insets, initial ->
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight,
            initial.padding.bottom + insets.systemWindowInsetBottom)
    }
}
