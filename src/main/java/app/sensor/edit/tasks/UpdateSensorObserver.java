/*
 * Reacts to update results on the sensor edit screen and logs each value. Success puts the saved
 * sensor's name in the toolbar and shows the adapter in its Success state, while failure shows it
 * in its Error state along with an error message. Loading and any other result leave the screen
 * unchanged.
 */
package app.sensor.edit.tasks;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.google.android.material.appbar.MaterialToolbar;
import com.syrivia.ui.sensor.edit.EditSensorFragment;

import app.resources.ResourceIds;
import app.entity.SensorEntity;
import app.repository.Result;
import app.sensor.BluetoothConnectState;
import timber.log.Timber;

public final class UpdateSensorObserver<T> implements Observer {
    public final EditSensorFragment fragment;

    @Override
    public void onChanged(Object value) {
        Result result = (Result) value;
        String message = "updateSensor emits new value: " + result;
        Object[] args = new Object[0];
        Timber.d(message, args);
        if (result instanceof Result.Success) {
            Toolbar toolbar = (MaterialToolbar) fragment.findCachedViewById(ResourceIds.toolbar);
            // The title uses the name carried in the success's entity.
            toolbar.setTitle(((SensorEntity) ((Result.Success) result).data).name);
            fragment.sensorAdapter.setAnimated(true);
            // Both outcomes turn animation back on and make the adapter visible; only the state
            // differs.
            fragment.sensorAdapter.setState(BluetoothConnectState.Success);
            fragment.sensorAdapter.setVisible(true);
        } else if (result instanceof Result.Failure) {
            fragment.sensorAdapter.setAnimated(true);
            fragment.sensorAdapter.setState(BluetoothConnectState.Error);
            fragment.sensorAdapter.setVisible(true);
            fragment.showError((Result.Failure) result);
        }
    }

    public UpdateSensorObserver(EditSensorFragment fragment) {
        this.fragment = fragment;
    }
}
