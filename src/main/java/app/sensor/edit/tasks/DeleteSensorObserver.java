/*
 * Reacts to each delete result from the sensor edit view model and logs it first. Success turns
 * the adapter's animation back on and leaves the screen, loading turns the animation off, and
 * failure turns it back on and shows the error. Any other result type is ignored.
 */
package app.sensor.edit.tasks;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.FragmentKt;

import com.syrivia.ui.sensor.edit.EditSensorFragment;

import app.repository.Result;
import timber.log.Timber;

public final class DeleteSensorObserver<T> implements Observer {
    public final EditSensorFragment fragment;

    @Override
    public void onChanged(Object value) {
        Result result = (Result) value;
        String message = "deleteSensor emits new value: " + result;
        Object[] args = new Object[0];
        Timber.d(message, args);
        if (result instanceof Result.Success) {
            fragment.sensorAdapter.setAnimated(true);
            // Popping the back stack returns to the previous screen once the sensor is gone.
            FragmentKt.findNavController(fragment).popBackStack();
        } else if (result instanceof Result.Loading) {
            fragment.sensorAdapter.setAnimated(false);
        } else if (result instanceof Result.Failure) {
            fragment.sensorAdapter.setAnimated(true);
            fragment.showError((Result.Failure) result);
        }
    }

    public DeleteSensorObserver(EditSensorFragment fragment) {
        this.fragment = fragment;
    }
}
