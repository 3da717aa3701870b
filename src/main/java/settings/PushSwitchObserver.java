/*
 * Keeps the push switch and its group in step with each result of a push setting request. Loading
 * disables the group. Success re-enables it and moves the switch to the saved value, while failure
 * flips the switch back, re-enables the group and shows the error. Before changing the switch, the
 * code detaches the fragment as the checked-change listener and reattaches it afterwards, so those
 * changes never reach the fragment.
 */
package settings;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.syrivia.ui.settings.SettingsFragment;

import app.resources.ResourceIds;
import app.repository.Result;

public final class PushSwitchObserver<T> implements Observer {
    public final SettingsFragment fragment;

    @Override
    public void onChanged(Object value) {
        Result result = (Result) value;
        if (result instanceof Result.Loading) {
            SettingsFragment.setPushGroupEnabled(fragment, false);
        } else if (result instanceof Result.Success) {
            SettingsFragment.setPushGroupEnabled(fragment, true);
            // The switch shows the saved setting; set without telling the fragment, which would
            // send it again.
            Object saved = ((Result.Success) result).data;
            SwitchMaterial savedSwitch = (SwitchMaterial) fragment.findCachedViewById(ResourceIds.push_switch);
            // Only a Boolean that differs from the current check state moves the switch; a
            // non-Boolean payload or a matching value leaves it as it is.
            if (saved instanceof Boolean && savedSwitch.isChecked() != (Boolean) saved) {
                savedSwitch.setOnCheckedChangeListener(null);
                savedSwitch.setChecked((Boolean) saved);
                savedSwitch.setOnCheckedChangeListener(fragment);
            }
        } else if (result instanceof Result.Failure) {
            SettingsFragment settingsFragment = fragment;
            CompoundButton button = (SwitchMaterial) settingsFragment.findCachedViewById(ResourceIds.push_switch);
            // The earlier state is taken to be the opposite of the current one, so a switch that
            // is checked now gets unchecked.
            boolean isEnabled = !button.isChecked();
            // restore the previous state without notifying the fragment
            ((SwitchMaterial) settingsFragment.findCachedViewById(ResourceIds.push_switch)).setOnCheckedChangeListener(null);
            SwitchCompat pushSwitch = (SwitchMaterial) settingsFragment.findCachedViewById(ResourceIds.push_switch);
            pushSwitch.setChecked(isEnabled);
            ((SwitchMaterial) settingsFragment.findCachedViewById(ResourceIds.push_switch)).setOnCheckedChangeListener(settingsFragment);
            // The group is re-enabled only after the switch is restored, so the user never sees it
            // enabled in the failed state.
            SettingsFragment.setPushGroupEnabled(fragment, true);
            fragment.showError((Result.Failure) result);
        }
    }

    public PushSwitchObserver(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
