/*
 * Forwards each sensor state value, with the fragment, to the fragment's static
 * observeSensorState. A value that is not a SensorState fails the cast with ClassCastException.
 */
package app.sensor.edit.tasks;

import androidx.lifecycle.Observer;

import app.ble.SensorState;

import com.syrivia.ui.sensor.edit.EditSensorFragment;

public final class EditSensorObserver<T> implements Observer<T> {
    public final EditSensorFragment fragment;

    public EditSensorObserver(EditSensorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T value) {
        SensorState state = (SensorState) value;
        EditSensorFragment.observeSensorState(fragment, state);
    }
}
