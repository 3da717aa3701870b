/*
 * Passes each emitted SensorEntity, with the fragment, to the fragment's static startUpdating. A
 * value of another type fails the cast.
 */
package app.sensor.edit.tasks;

import androidx.lifecycle.Observer;

import app.entity.SensorEntity;

import com.syrivia.ui.sensor.edit.EditSensorFragment;

public final class SensorChangedObserver<T> implements Observer {
    public final EditSensorFragment fragment;

    @Override
    public void onChanged(Object value) {
        SensorEntity sensor = (SensorEntity) value;
        EditSensorFragment.startUpdating(fragment, sensor);
    }

    public SensorChangedObserver(EditSensorFragment fragment) {
        this.fragment = fragment;
    }
}
