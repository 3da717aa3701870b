/*
 * On a dialog button press, dismisses the dialog and posts the source's sensor id to the edit view
 * model's deleteInput, which starts a delete run feeding deleteState.
 */
package app.sensor.edit.tasks;

import android.content.DialogInterface;

public final class DeleteSensorClickListener implements DialogInterface.OnClickListener {
    public final DeleteSensorSource source;

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
        EditSensorViewModel viewModel = source.fragment.getViewModel();
        String sensorId = source.sensorId;
        viewModel.deleteInput.setValue(sensorId);
    }

    public DeleteSensorClickListener(DeleteSensorSource source) {
        this.source = source;
    }
}
