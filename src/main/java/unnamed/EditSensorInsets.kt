package unnamed

import android.view.View
import android.view.WindowInsets
import app.view.InitialSpacings

/**
 * Window-inset handlers of the edit-sensor screen: the toolbar keeps clear of the status bar, the
 * settings container (the list) of the navigation bar.
 */
object EditSensorInsets {
    /**
     * These are the same handler objects as InsetsPadding's, so any change there applies here too.
     */
    @JvmField
    val TOOLBAR: (View, WindowInsets, InitialSpacings) -> Unit = InsetsPadding.TOOLBAR

    @JvmField
    val SETTINGS_CONTAINER: (View, WindowInsets, InitialSpacings) -> Unit = InsetsPadding.CONTAINER
}
