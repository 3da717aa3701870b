/*
 * A click handler that dismisses the BottomInfoDialog it was built with, used on that dialog's
 * confirm button.
 */
package app.infodialog;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final BottomInfoDialog dialog;

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
    }

    public CloseClickListener(BottomInfoDialog dialog) {
        this.dialog = dialog;
    }

}
