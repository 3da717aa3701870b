/*
 * Back-press action for the sensor details fragment. When invoked with its OnBackPressedCallback,
 * it hands control to SensorDetailsFragment.handleBackPress for the fragment it holds.
 */
package app.sensor.details;

import androidx.activity.OnBackPressedCallback;
import com.syrivia.ui.sensor.details.SensorDetailsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenAddSensorAction extends Lambda<Unit> implements Function1<OnBackPressedCallback, Unit> {
    public final SensorDetailsFragment fragment;

    public OpenAddSensorAction(SensorDetailsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(OnBackPressedCallback callback) {
        // The callback is only checked for null and is not disabled or removed here.
        Intrinsics.checkNotNullParameter(callback, "$receiver");
        SensorDetailsFragment.handleBackPress(this.fragment);
        return Unit.INSTANCE;
    }
}
