/*
 * Forwards each window-insets dispatch on a view to a three-argument callback. It passes the view,
 * the insets and the InitialSpacings captured at construction, so the callback can add the insets
 * to the view's original spacing.
 */
package app.view;

import android.view.View;
import android.view.WindowInsets;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {

    public final Function3 callback;
    public final InitialSpacings spacing;

    public InsetsListener(Function3 callback, InitialSpacings initialSpacings) {
        this.callback = callback;
        this.spacing = initialSpacings;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Function3 callback = this.callback;
        Intrinsics.checkNotNullExpressionValue(view, "v");
        Intrinsics.checkNotNullExpressionValue(windowInsets, "insets");
        callback.invoke(view, windowInsets, this.spacing);
        // The callback's return value is ignored, and the insets come back unchanged, so this
        // listener does not consume them.
        return windowInsets;
    }
}
