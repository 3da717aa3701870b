/*
 * Settings button handler for the denied-permission dialog. It dismisses the dialog, then has the
 * fragment held by the dialog builder open the app settings.
 */
package app.ble;

import android.content.DialogInterface;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final LocationPermissionDeniedDialog owner;

    public SettingsClickListener(LocationPermissionDeniedDialog locationPermissionDeniedDialog) {
        this.owner = locationPermissionDeniedDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        BluetoothFragment.openAppSettings(this.owner.owner);
    }
}
