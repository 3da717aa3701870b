/*
 * Observer that passes each new list of saved sensors to SensorDetailsFragment.showAirWarning for
 * the held fragment.
 */
package app.sensor.details;

import androidx.lifecycle.Observer;

import com.syrivia.ui.sensor.details.SensorDetailsFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SavedSensorsObserver<T> implements Observer {
    public final SensorDetailsFragment fragment;

    public SavedSensorsObserver(SensorDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        SensorDetailsFragment sensorDetailsFragment = this.fragment;
        // A null list throws, naming savedSensors, before the fragment is called, so
        // showAirWarning only receives non-null lists.
        Intrinsics.checkNotNullExpressionValue(list, "savedSensors");
        SensorDetailsFragment.showAirWarning(sensorDetailsFragment, list);
    }
}
