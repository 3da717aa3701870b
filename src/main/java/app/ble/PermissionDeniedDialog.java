package app.ble;

import android.content.Context;
import com.syrivia.R;

/**
 * Holds owner so GrantPermissionClickListener can reach the BluetoothFragment after the dialog is
 * built.
 */
public final class PermissionDeniedDialog extends t.q.b.k implements t.q.a.l<q.b.k.d_2.a, t.k> {
    public final Context context;
    public final BluetoothFragment owner;

    public PermissionDeniedDialog(BluetoothFragment bluetoothFragment, Context context) {
        super(1);
        this.owner = bluetoothFragment;
        this.context = context;
    }

    @Override
    public Object h(Object obj) {
        q.b.k.d_2.a builder = (q.b.k.d_2.a) obj;
        t.q.b.j.e(builder, "$receiver");
        builder.h(this.context.getString(R.string.permissions_denied));
        builder.b(R.string.location_permission_rationale);
        // Allow dismisses and requests the location permission again, while deny only dismisses.
        builder.f(this.context.getString(R.string.allow), new GrantPermissionClickListener(this));
        builder.d(this.context.getString(R.string.deny), DismissDialogClickListener.INSTANCE);
        return t.k.a;
    }
}
