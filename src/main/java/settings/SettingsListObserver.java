/*
 * Shows each new sensor list on the settings screen. The list goes to the adapter, and the
 * separator is shown only when there are sensors. An empty list sends the user to the add-sensor
 * intro through navigateSafely.
 */
package settings;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.syrivia.R;
import com.syrivia.ui.settings.SettingsFragment;

import app.resources.ResourceIds;
import app.util.AppUtilsKt;

import java.util.List;

public final class SettingsListObserver<T> implements Observer {
    public final SettingsFragment fragment;

    @Override
    public void onChanged(Object value) {
        List list = (List) value;
        SettingsFragment settingsFragment = fragment;
        settingsFragment.adapter.submitList(list);
        View separator = (ImageView) settingsFragment.findCachedViewById(ResourceIds.list_separator);
        // 0 is View.VISIBLE and 8 is View.GONE, so an empty list hides the separator without
        // keeping its space.
        separator.setVisibility(!list.isEmpty() ? 0 : 8);
        if (list.isEmpty()) {
            NavController controller = NavHostFragment.findNavController(settingsFragment);
            AppUtilsKt.navigateSafely(controller, new ActionOnlyNavDirections(R.id.action_settingsFragment_to_addSensorIntroFragment));
        }
    }

    public SettingsListObserver(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
