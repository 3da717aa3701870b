package app.sensor.edit.tasks;

import com.syrivia.ui.sensor.edit.EditSensorFragment;

/**
 * What the delete confirmation acts on: the edit screen (whose view model deletes) and the id of
 * the sensor to delete.
 */
public final class DeleteSensorSource {
    /**
     * The fragment stays reachable for as long as this object is held.
     */
    public final EditSensorFragment fragment;
    public final String sensorId;

    public DeleteSensorSource(EditSensorFragment fragment, String sensorId) {
        this.fragment = fragment;
        this.sensorId = sensorId;
    }
}
