/*
 * Dialog button handler that only dismisses the dialog, whichever button index it gets. One shared
 * instance is kept in INSTANCE.
 */
package app.ble;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public static final CancelDialogClickListener INSTANCE = new CancelDialogClickListener();

    public CancelDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
