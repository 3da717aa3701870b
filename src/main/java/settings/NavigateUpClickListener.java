package settings;

import android.view.View;
import androidx.navigation.fragment.FragmentKt;

import com.syrivia.ui.settings.SettingsFragment;

/**
 * Back click handler for settings; calls popBackStack() on the result of FragmentKt.findNavController for the fragment.
 */
public final class NavigateUpClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public NavigateUpClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentKt.findNavController(fragment).popBackStack();
    }
}
