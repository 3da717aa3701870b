package unnamed;

import androidx.lifecycle.Observer;

import app.ble.SensorState;
import app.repository.Result;
import com.syrivia.ui.sensor.add.AddSensorFragment;

/**
 * Observer of the add-sensor screen: kind 0 delivers the add result, kind 1 the scan results and
 * kind 2 the sensor's connection state to the fragment's handlers.
 */
public final class StateObserver<T> implements Observer<T> {
    public final int kind;
    public final AddSensorFragment fragment;

    public StateObserver(int kind, AddSensorFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(T value) {
        // The kind is fixed at construction and decides the cast, so each kind must only observe
        // values of its type; any other type fails here with a ClassCastException.
        switch (kind) {
            case 0:
                AddSensorFragment.addingNewSensor(fragment, (Result) value);
                break;
            case 1:
                // A null value (a scan result filtered before any scan) has nothing to show.
                if (value != null) {
                    AddSensorFragment.foundNearByDevices(fragment, (Result) value);
                }
                break;
            case 2:
                AddSensorFragment.updateSensorState(fragment, (SensorState) value);
                break;
            default:
                // A kind other than 0, 1 or 2 fails on the first change, not at construction.
                throw new IllegalStateException("unknown observer kind " + kind);
        }
    }
}
