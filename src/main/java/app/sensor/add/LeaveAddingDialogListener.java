/*
 * Handles the leave button of the close-adding dialog. It dismisses the dialog, then calls
 * AddSensorFragment.handleNavigateAway with false on the fragment held by the parent
 * CloseAddingDialogAction.
 */
package app.sensor.add;

import android.content.DialogInterface;

import com.syrivia.ui.sensor.add.AddSensorFragment;

public final class LeaveAddingDialogListener implements DialogInterface.OnClickListener {
    public final CloseAddingDialogAction parent;

    public LeaveAddingDialogListener(CloseAddingDialogAction parent) {
        this.parent = parent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        AddSensorFragment.handleNavigateAway(this.parent.fragment, false);
    }
}
