/*
 * Holds the sensor id passed to the edit screen through navigation. fromBundle requires a non-null
 * string under sensor_id and throws IllegalArgumentException when the key is absent or maps to
 * null. Equality and hash code depend only on that id.
 */
package app.sensor.edit.tasks;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class EditSensorFragmentArgs implements NavArgs {
    public final String sensorId;

    public static final EditSensorFragmentArgs fromBundle(Bundle bundle) {
        // Setting the class loader first lets the bundle unparcel its values with this app's
        // classes.
        bundle.setClassLoader(EditSensorFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("sensor_id")) {
            throw new IllegalArgumentException("Required argument \"sensor_id\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("sensor_id");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"sensor_id\" is marked as non-null but was passed a null value.");
        }
        return new EditSensorFragmentArgs(string);
    }

    public EditSensorFragmentArgs(String sensorId) {
        this.sensorId = sensorId;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EditSensorFragmentArgs) {
                EditSensorFragmentArgs other = (EditSensorFragmentArgs) o;
                if (Intrinsics.areEqual(sensorId, other.sensorId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String sensorId = this.sensorId;
        // A null id hashes to 0. Two args built with the same id compare equal and share the id's
        // string hash.
        return sensorId != null ? sensorId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "EditSensorFragmentArgs(sensorId=" + sensorId + ")";
    }
}
