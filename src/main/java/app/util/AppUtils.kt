package app.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.view.AttachStateListener
import app.view.InitialSpacings
import app.view.InsetsListener
import app.view.Spacing
import timber.log.Timber
import kotlin.math.roundToInt

// Small view, theme and navigation helpers shared by the screens. Java callers reach them as
// static methods of app.util.AppUtilsKt (an extension's receiver is the first parameter).

/**
 * Calls [block] with the view, the window insets and the view's padding and margins as they were
 * when this was called, each time insets are dispatched to the view. Starting from those initial
 * spacings keeps repeated dispatches from adding the insets up. Insets are requested at once when
 * the view is attached, otherwise as soon as it is.
 */
fun View.doOnApplyWindowInsets(block: (View, WindowInsets, InitialSpacings) -> Unit) {
    // When the layout params are missing or are not margin params, the margins count as all zero.
    val initialSpacings = InitialSpacings(
        Spacing(paddingLeft, paddingTop, paddingRight, paddingBottom),
        (layoutParams as? ViewGroup.MarginLayoutParams)
            ?.let { Spacing(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin) }
            ?: Spacing(0, 0, 0, 0)
    )
    // This replaces any insets listener already set on the view, because a view holds only one.
    setOnApplyWindowInsetsListener(InsetsListener(block, initialSpacings))
    // A listener set after the first dispatch would otherwise wait for the next one.
    requestApplyInsetsWhenAttached()
}

/** The same for a [block] that does not need the initial spacings. */
fun View.doOnApplyWindowInsets(block: (View, WindowInsets) -> Unit) {
    doOnApplyWindowInsets { view: View, insets: WindowInsets, _: InitialSpacings -> block(view, insets) }
}

/** Requests insets now if the view is attached, otherwise once it is attached. */
fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        // Each call made while detached adds another attach listener.
        addOnAttachStateChangeListener(AttachStateListener())
    }
}

/** The colour the theme gives the attribute [attrColor] (for example R.attr.colorPrimary). */
@JvmOverloads
@ColorInt
fun Context.getColorFromAttr(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
): Int {
    // The boolean result is ignored. If the theme lacks the attribute, nothing reports it, and
    // data then holds whatever the passed TypedValue had.
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}

/** The colour of the theme attribute [attr]; the same as [getColorFromAttr]. */
@ColorInt
fun Context.getThemedColor(@AttrRes attr: Int): Int = getColorFromAttr(attr)

/** The dimension resource [id] in whole pixels. */
fun Context.getDimension(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/** [dp] density-independent pixels in whole pixels of this device's screen. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/** An alpha fraction (0 to 1) as a colour alpha component (0 to 255). */
fun Float.toAlpha(): Int = (coerceIn(0f, 1f) * 255).roundToInt()

/**
 * Navigates with [directions] only when the current destination has that action. A second tap, or
 * a navigation that arrives after the screen was left, is then ignored instead of throwing.
 */
fun NavController.navigateSafely(directions: NavDirections) {
    // currentDestination is null before a graph is set, so that case is logged and ignored too.
    val action = currentDestination?.getAction(directions.actionId)
    if (action == null) {
        Timber.w("navigateSafely: no action ${directions.actionId} from $currentDestination")
        return
    }
    navigate(directions)
}

/** Builds an alert dialog with [builder] (title, message, buttons) and shows it. */
fun Context.showDialog(builder: (AlertDialog.Builder) -> Unit): AlertDialog =
    AlertDialog.Builder(this).also(builder).show()
