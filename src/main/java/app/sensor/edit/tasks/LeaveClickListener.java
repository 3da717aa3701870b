package app.sensor.edit.tasks;

import android.content.DialogInterface;
import androidx.navigation.fragment.FragmentKt;

/**
 * Handler for the "leave" button: dismisses the dialog, then calls popBackStack() on the result of FragmentKt.findNavController
 * for the owner's fragment.
 */
public final class LeaveClickListener implements DialogInterface.OnClickListener {
    public final CloseAddingSensorDialog owner;

    public LeaveClickListener(CloseAddingSensorDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Dismissing first keeps the dialog from outliving the fragment it was shown over.
        dialog.dismiss();
        FragmentKt.findNavController(owner.fragment).popBackStack();
    }
}
