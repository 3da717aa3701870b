/*
 * Sends each click on its view to the fragment's static navigateBackOrConfirm, passing along the
 * fragment it was built with.
 */
package app.sensor.edit.tasks;

import android.view.View;

import com.syrivia.ui.sensor.edit.EditSensorFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final EditSensorFragment fragment;

    public FragmentClickListener(EditSensorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EditSensorFragment.navigateBackOrConfirm(fragment);
    }
}
