package app.sensor.edit.tasks;

import android.content.DialogInterface;

/**
 * Handler for the "leave" button: dismisses the dialog, then calls g() on the result of q.a.d_2.f0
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
        q.a.d_2.f0(owner.fragment).g();
    }
}
