package app.sensor.add;

import com.syrivia.R;
import com.syrivia.ui.sensor.add.AddSensorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the dialog builder for the close-adding prompt with its title, message, stay and leave
 * buttons.
 */
public final class CloseAddingDialogAction extends Lambda implements Function1<q.b.k.d_2.a, Unit> {
    public final AddSensorFragment fragment;

    public CloseAddingDialogAction(AddSensorFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(q.b.k.d_2.a builder) {
        Intrinsics.e(builder, "$receiver");
        builder.g(R.string.close_adding_sensor_dialog_title);
        builder.b(R.string.close_adding_sensor_dialog_message);
        // Stay only dismisses the dialog; leave also navigates away through the parent's fragment.
        builder.e(R.string.stay, DismissDialogListener.INSTANCE);
        builder.c(R.string.leave, new LeaveAddingDialogListener(this));
        return Unit.INSTANCE;
    }
}
