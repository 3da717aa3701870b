/*
 * Navigation action from the sensor details screen to the add-sensor screen. It carries popToList
 * in a Bundle under the key AddSensorFragmentArgs reads, and equality and hashing depend only on
 * that flag.
 */
package app.sensor.details;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.syrivia.R;

public final class ActionSensorDetailsToAddSensor implements NavDirections {
    public final boolean popToList;

    /**
     * Defaults to true, matching the default in AddSensorFragmentArgs.
     */
    public ActionSensorDetailsToAddSensor() {
        this.popToList = true;
    }

    public ActionSensorDetailsToAddSensor(boolean popToList) {
        this.popToList = popToList;
    }

    @Override
    public int getActionId() {
        return R.id.action_sensorDetailsFragment_to_addSensorFragment;
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle is built on each call, so a caller changing it does not affect this action.
        Bundle bundle = new Bundle();
        bundle.putBoolean("popToList", this.popToList);
        return bundle;
    }

    public int hashCode() {
        boolean popToList = this.popToList;
        if (popToList) {
            return 1;
        }
        return popToList ? 1 : 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ActionSensorDetailsToAddSensor) && this.popToList == ((ActionSensorDetailsToAddSensor) obj).popToList;
    }

    public String toString() {
        // The text form names both fragments in full, unlike the class name.
        return "ActionSensorDetailsFragmentToAddSensorFragment(popToList=" + this.popToList + ")";
    }
}
