/*
 * Back-press action for the add-sensor fragment. When invoked with the OnBackPressedCallback, it
 * passes control to AddSensorFragment.handleCloseClick for the fragment it holds.
 */
package app.sensor.add;

import androidx.activity.OnBackPressedCallback;
import com.syrivia.ui.sensor.add.AddSensorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmCloseAction extends Lambda<Unit> implements Function1<OnBackPressedCallback, Unit> {
    public final AddSensorFragment fragment;

    public ConfirmCloseAction(AddSensorFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(OnBackPressedCallback callback) {
        // The callback is only null-checked and is not disabled here, so the fragment decides what
        // back does.
        Intrinsics.checkNotNullParameter(callback, "$receiver");
        AddSensorFragment.handleCloseClick(this.fragment);
        return Unit.INSTANCE;
    }
}
