/*
 * Fills an AlertDialog builder with the close-adding-sensor title and message and two buttons.
 * Stay only dismisses the dialog, while leave dismisses it and pops the edit fragment off the back
 * stack.
 */
package app.sensor.edit.tasks;

import androidx.appcompat.app.AlertDialog;
import com.syrivia.R;
import com.syrivia.ui.sensor.edit.EditSensorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CloseAddingSensorDialog extends Lambda<Unit> implements Function1<AlertDialog.Builder, Unit> {
    public final EditSensorFragment fragment;

    @Override
    public Unit invoke(AlertDialog.Builder builder) {
        builder.setTitle(R.string.close_adding_sensor_dialog_title);
        builder.setMessage(R.string.close_adding_sensor_dialog_message);
        builder.setPositiveButton(R.string.stay, StayOnDialogListener.INSTANCE);
        // LeaveClickListener receives this object so that it can reach the fragment.
        builder.setNegativeButton(R.string.leave, new LeaveClickListener(this));
        return Unit.INSTANCE;
    }

    public CloseAddingSensorDialog(EditSensorFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
