package unnamed

import android.view.View
import android.view.WindowInsets
import app.view.InitialSpacings

/**
 * Window-inset handlers of the edit-sensor screen: the toolbar keeps clear of the status bar, the
 * settings container (the list) of the navigation bar. Both add the inset to the view's initial
 * padding, so repeated dispatches don't stack.
 */
object EditSensorInsets {
    @JvmField
    val TOOLBAR: (View, WindowInsets, InitialSpacings) -> Unit = { view, insets, initial ->
        view.setPadding(view.paddingLeft, initial.padding.top + insets.systemWindowInsetTop,
            view.paddingRight, view.paddingBottom)
    }

    @JvmField
    val SETTINGS_CONTAINER: (View, WindowInsets, InitialSpacings) -> Unit = { view, insets, initial ->
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight,
            initial.padding.bottom + insets.systemWindowInsetBottom)
    }
}
