/*
 * Handles toolbar menu clicks on the settings screen. Only the legend item is consumed: it
 * navigates from settings to the legend with an empty argument bundle. Any other item returns
 * false, so the toolbar passes it on.
 */
package settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.FragmentKt;

import com.syrivia.R;
import com.syrivia.ui.settings.SettingsFragment;

public final class LegendMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final SettingsFragment fragment;

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        boolean handled;
        if (it.getItemId() != R.id.legend_action) {
            handled = false;
        } else {
            FragmentKt.findNavController(fragment).navigate(R.id.action_settingsFragment_to_legendFragment, new Bundle());
            handled = true;
        }
        return handled;
    }

    public LegendMenuItemListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
