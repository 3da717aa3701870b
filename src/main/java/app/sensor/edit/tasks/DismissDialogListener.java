/*
 * Shared stateless button handler: whatever dialog button it is attached to, a press just
 * dismisses that dialog and does nothing else.
 */
package app.sensor.edit.tasks;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
