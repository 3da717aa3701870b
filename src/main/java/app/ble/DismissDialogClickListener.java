/*
 * Dialog button handler that dismisses the dialog and nothing else. It is used as the deny action
 * and shared through INSTANCE.
 */
package app.ble;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    public DismissDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
