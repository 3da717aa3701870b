/*
 * Sets a view's top padding to its original top padding plus the system window top inset. The
 * other three sides keep their current padding.
 */
package app.sensor.details;

import android.view.View;
import android.view.WindowInsets;

import app.view.InitialSpacings;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WindowInsetsPaddingAction extends Lambda<Unit> implements Function3<View, WindowInsets, InitialSpacings, Unit> {
    /**
     * Holds no state, so one shared instance serves every view.
     */
    public static final WindowInsetsPaddingAction INSTANCE = new WindowInsetsPaddingAction();

    public WindowInsetsPaddingAction() {
        super(3);
    }

    @Override
    public Unit invoke(View view, WindowInsets windowInsets, InitialSpacings initialSpacings) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(windowInsets, "windowInsets");
        Intrinsics.checkNotNullParameter(initialSpacings, "initialPadding");
        // Starting from the initial padding instead of the current one keeps repeated inset passes
        // from stacking. A 16 px initial top with a 24 px inset gives 40 px every time.
        int top = initialSpacings.padding.top;
        view.setPadding(view.getPaddingLeft(), top + windowInsets.getSystemWindowInsetTop(), view.getPaddingRight(), view.getPaddingBottom());
        return Unit.INSTANCE;
    }
}
