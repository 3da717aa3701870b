/*
 * Carries the single popToList argument of the add-sensor screen, read from a navigation Bundle,
 * with value-based equality, hashing and text form. The two fields always hold the same value.
 */
package app.sensor.add;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class AddSensorFragmentArgs implements NavArgs {
    public final boolean popToList;
    /**
     * popToList under the name the add screen reads it by: whether closing the screen goes to the
     * sensors (details) screen rather than back to where it was opened from.
     */
    public final boolean openSensorsListOnClose;

    public AddSensorFragmentArgs() {
        this.popToList = true;
        this.openSensorsListOnClose = true;
    }

    public static final AddSensorFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before reading, so values in the Bundle can be unparcelled with
        // this app's classes.
        bundle.setClassLoader(AddSensorFragmentArgs.class.getClassLoader());
        // A missing key falls back to true, the same default as the no-argument constructor.
        // OpenAddSensorClickListener puts false under this key.
        boolean popToList = true;
        if (bundle.containsKey("popToList")) {
            popToList = bundle.getBoolean("popToList");
        }
        return new AddSensorFragmentArgs(popToList);
    }

    public AddSensorFragmentArgs(boolean popToList) {
        this.popToList = popToList;
        this.openSensorsListOnClose = popToList;
    }

    @Override
    public int hashCode() {
        // The hash is 1 for true and 0 for false. The second return only ever sees false.
        boolean popToList = this.popToList;
        if (popToList) {
            return 1;
        }
        return popToList ? 1 : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AddSensorFragmentArgs) && this.popToList == ((AddSensorFragmentArgs) obj).popToList;
    }

    @Override
    public String toString() {
        return "AddSensorFragmentArgs(popToList=" + this.popToList + ")";
    }
}
