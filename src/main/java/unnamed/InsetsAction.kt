package unnamed

import android.view.View
import android.view.WindowInsets
import app.view.InitialSpacings

/**
 * Window-inset handlers of the add-sensor screen: the toolbar keeps clear of the status bar, the
 * content (with the next button at its bottom) of the navigation bar.
 */
object InsetsAction {
    /**
     * These are the same handler objects as InsetsPadding's, so any change there applies here too.
     */
    @JvmField
    val toolbarInsets: (View, WindowInsets, InitialSpacings) -> Unit = InsetsPadding.TOOLBAR

    @JvmField
    val contentInsets: (View, WindowInsets, InitialSpacings) -> Unit = InsetsPadding.CONTAINER
}
