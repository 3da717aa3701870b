/*
 * Fills an AlertDialog.Builder with the confirmation shown when leaving the add-sensor screen. It
 * sets a title and message, a stay button that only dismisses, and a leave button that dismisses
 * and navigates away from the held fragment.
 */
package app.sensor.add;

import androidx.appcompat.app.AlertDialog;
import com.syrivia.R;
import com.syrivia.ui.sensor.add.AddSensorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CloseAddingDialogAction extends Lambda<Unit> implements Function1<AlertDialog.Builder, Unit> {
    public final AddSensorFragment fragment;

    public CloseAddingDialogAction(AddSensorFragment fragment) {
        // Arity 1 for the Kotlin Lambda base, matching the single builder receiver.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(AlertDialog.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        builder.setTitle(R.string.close_adding_sensor_dialog_title);
        builder.setMessage(R.string.close_adding_sensor_dialog_message);
        builder.setPositiveButton(R.string.stay, DismissDialogListener.INSTANCE);
        builder.setNegativeButton(R.string.leave, new LeaveAddingDialogListener(this));
        return Unit.INSTANCE;
    }
}
