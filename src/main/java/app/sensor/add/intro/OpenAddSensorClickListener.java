/*
 * Click handler on the intro screen that navigates from the intro fragment to the add-sensor
 * screen through the fragment's NavController.
 */
package app.sensor.add.intro;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import com.syrivia.R;
import com.syrivia.ui.sensor.add.intro.AddSensorIntroFragment;

public final class OpenAddSensorClickListener implements View.OnClickListener {
    public final AddSensorIntroFragment fragment;

    public OpenAddSensorClickListener(AddSensorIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        NavController navController = FragmentKt.findNavController(this.fragment);
        Bundle bundle = new Bundle();
        // Puts false under the popToList key, so AddSensorFragmentArgs.fromBundle reads false
        // instead of its true default.
        bundle.putBoolean("popToList", false);
        navController.navigate(R.id.action_addSensorIntroFragment_to_addSensorFragment, bundle);
    }
}
