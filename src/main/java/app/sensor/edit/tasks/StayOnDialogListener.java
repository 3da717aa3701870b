/*
 * One shared, stateless instance whose only action is to dismiss the dialog whose button was
 * pressed.
 */
package app.sensor.edit.tasks;

import android.content.DialogInterface;

public final class StayOnDialogListener implements DialogInterface.OnClickListener {
    public static final StayOnDialogListener INSTANCE = new StayOnDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
