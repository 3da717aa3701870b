/*
 * Positive button handler for the location rationale dialog. It closes the dialog first, then asks
 * the owning fragment to request location permission.
 */
package app.ble;

import android.content.DialogInterface;

public final class GrantPermissionClickListener implements DialogInterface.OnClickListener {
    public final PermissionDeniedDialog owner;

    public GrantPermissionClickListener(PermissionDeniedDialog permissionDeniedDialog) {
        this.owner = permissionDeniedDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        BluetoothFragment.requestLocationPermissionFor(this.owner.owner);
    }
}
