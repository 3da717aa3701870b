package unnamed

import android.view.View
import android.view.WindowInsets
import app.view.InitialSpacings

/**
 * Window-inset handlers of the settings screen: the toolbar keeps clear of the status bar, the
 * container (with the add-device button at its bottom) of the navigation bar. Both add the inset to
 * the view's initial padding, so repeated dispatches don't stack.
 */
object InsetsPadding {
    @JvmField
    val TOOLBAR: (View, WindowInsets, InitialSpacings) -> Unit = { view, insets, initial ->
        view.setPadding(view.paddingLeft, initial.padding.top + insets.systemWindowInsetTop,
            view.paddingRight, view.paddingBottom)
    }

    @JvmField
    val CONTAINER: (View, WindowInsets, InitialSpacings) -> Unit = { view, insets, initial ->
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight,
            initial.padding.bottom + insets.systemWindowInsetBottom)
    }
}
