package settings;

import android.view.View;

import com.syrivia.ui.settings.SettingsFragment;

/**
 * Back click handler for settings; calls g() on the result of q.a.d_2.f0 for the fragment.
 */
public final class NavigateUpClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public NavigateUpClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        q.a.d_2.f0(fragment).g();
    }
}
