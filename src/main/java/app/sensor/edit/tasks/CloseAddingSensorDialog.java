package app.sensor.edit.tasks;

import com.syrivia.R;
import com.syrivia.ui.sensor.edit.EditSensorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the builder of the dialog shown before leaving while a sensor is being added: title,
 * message, a "stay" button and a "leave" button.
 */
public final class CloseAddingSensorDialog extends Lambda implements Function1<q.b.k.d_2.a, Unit> {
    public final EditSensorFragment fragment;

    @Override
    public Unit invoke(q.b.k.d_2.a builder) {
        builder.g(R.string.close_adding_sensor_dialog_title);
        builder.b(R.string.close_adding_sensor_dialog_message);
        // The stay action is a shared stateless instance; leave needs this object so it can reach
        // the fragment.
        builder.e(R.string.stay, StayOnDialogListener.INSTANCE);
        builder.c(R.string.leave, new LeaveClickListener(this));
        return Unit.INSTANCE;
    }

    public CloseAddingSensorDialog(EditSensorFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
