/*
 * Builder function for the location permission rationale dialog. An allow button dismisses the
 * dialog and asks for permission again; a deny button only dismisses.
 */
package app.ble;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import com.syrivia.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PermissionDeniedDialog extends Lambda<Unit> implements Function1<AlertDialog.Builder, Unit> {
    public final Context context;
    public final BluetoothFragment owner;

    public PermissionDeniedDialog(BluetoothFragment bluetoothFragment, Context context) {
        // Arity 1, for the AlertDialog.Builder receiver; the function returns Unit once all fields
        // are set.
        super(1);
        this.owner = bluetoothFragment;
        this.context = context;
    }

    @Override
    public Unit invoke(AlertDialog.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "$receiver");
        builder.setTitle(this.context.getString(R.string.permissions_denied));
        builder.setMessage(R.string.location_permission_rationale);
        // GrantPermissionClickListener reaches the fragment through this object's owner field.
        builder.setPositiveButton(this.context.getString(R.string.allow), new GrantPermissionClickListener(this));
        builder.setNegativeButton(this.context.getString(R.string.deny), DismissDialogClickListener.INSTANCE);
        return Unit.INSTANCE;
    }
}
