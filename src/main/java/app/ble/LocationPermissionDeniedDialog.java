/*
 * Builder function for the dialog shown after location permission is denied. It sets the title and
 * message, adds a settings button that opens app settings through SettingsClickListener, and adds
 * a cancel button that just dismisses.
 */
package app.ble;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import com.syrivia.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationPermissionDeniedDialog extends Lambda<Unit> implements Function1<AlertDialog.Builder, Unit> {
    public final Context context;
    public final BluetoothFragment owner;

    public LocationPermissionDeniedDialog(BluetoothFragment bluetoothFragment, Context context) {
        // Arity 1: the function takes the builder as its one argument.
        super(1);
        this.owner = bluetoothFragment;
        this.context = context;
    }

    @Override
    public Unit invoke(AlertDialog.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        builder.setTitle(this.context.getString(R.string.permissions_denied));
        builder.setMessage(R.string.location_permission_denied);
        // The listener keeps this object so it can reach owner when clicked.
        builder.setPositiveButton(this.context.getString(R.string.settings), new SettingsClickListener(this));
        builder.setNegativeButton(this.context.getString(R.string.cancel), CancelDialogClickListener.INSTANCE);
        return Unit.INSTANCE;
    }
}
