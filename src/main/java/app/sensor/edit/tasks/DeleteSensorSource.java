package app.sensor.edit.tasks;

import com.syrivia.ui.sensor.edit.EditSensorFragment;

/**
 * What the delete confirmation acts on: the edit screen (whose view model deletes) and the id of
 * the sensor to delete. The field names are those of the dialog that captured them.
 */
public final class DeleteSensorSource {
    public final EditSensorFragment this$0;
    public final String val$sensorId;

    public DeleteSensorSource(EditSensorFragment fragment, String sensorId) {
        this.this$0 = fragment;
        this.val$sensorId = sensorId;
    }
}
