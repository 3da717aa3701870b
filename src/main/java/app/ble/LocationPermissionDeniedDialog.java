package app.ble;

import android.content.Context;
import com.syrivia.R;

/**
 * Holds owner so SettingsClickListener can reach the BluetoothFragment after the dialog is built.
 */
public final class LocationPermissionDeniedDialog extends t.q.b.k implements t.q.a.l<q.b.k.d_2.a, t.k> {
    public final Context context;
    public final BluetoothFragment owner;

    public LocationPermissionDeniedDialog(BluetoothFragment bluetoothFragment, Context context) {
        super(1);
        this.owner = bluetoothFragment;
        this.context = context;
    }

    @Override
    public Object h(Object obj) {
        q.b.k.d_2.a builder = (q.b.k.d_2.a) obj;
        t.q.b.j.e(builder, "$receiver");
        builder.h(this.context.getString(R.string.permissions_denied));
        builder.b(R.string.location_permission_denied);
        // Settings dismisses and opens app settings, while cancel only dismisses.
        builder.f(this.context.getString(R.string.settings), new SettingsClickListener(this));
        builder.d(this.context.getString(R.string.cancel), CancelDialogClickListener.INSTANCE);
        return t.k.a;
    }
}
