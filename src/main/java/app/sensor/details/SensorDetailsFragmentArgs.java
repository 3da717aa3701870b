/*
 * Carries the details screen's optional sensorId and showAirQualityWarning arguments, read from a
 * navigation Bundle. Equality, hashing and the text form are built from both values.
 */
package app.sensor.details;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class SensorDetailsFragmentArgs implements NavArgs {
    public final String sensorId;
    public final boolean showAirQualityWarning;

    /**
     * Both arguments default to absent: a null sensor id and no warning.
     */
    public SensorDetailsFragmentArgs() {
        this(null, false);
    }

    public static final SensorDetailsFragmentArgs fromBundle(Bundle bundle) {
        boolean showWarning;
        String sensorId;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(SensorDetailsFragmentArgs.class.getClassLoader());
        // Each key is optional. A missing sensorId gives null and a missing warning flag gives
        // false, the same as the no-argument constructor.
        if (bundle.containsKey("sensorId")) {
            sensorId = bundle.getString("sensorId");
        } else {
            sensorId = null;
        }
        if (bundle.containsKey("showAirQualityWarning")) {
            showWarning = bundle.getBoolean("showAirQualityWarning");
        } else {
            showWarning = false;
        }
        return new SensorDetailsFragmentArgs(sensorId, showWarning);
    }

    public SensorDetailsFragmentArgs(String sensorId, boolean showAirQualityWarning) {
        this.sensorId = sensorId;
        this.showAirQualityWarning = showAirQualityWarning;
    }

    @Override
    public int hashCode() {
        int sensorIdHash;
        String sensorId = this.sensorId;
        int warningHash = 0;
        if (sensorId != null) {
            sensorIdHash = sensorId.hashCode();
        } else {
            sensorIdHash = 0;
        }
        // Combines the two values with the usual 31 multiplier. For example, sensorId "a" hashes
        // to 97, so with the warning on the result is 97 * 31 + 1 = 3008.
        int result = sensorIdHash * 31;
        boolean showWarning = this.showAirQualityWarning;
        // The flag contributes 1 for true and 0 for false. The else branch always yields 0.
        if (showWarning) {
            warningHash = 1;
        } else {
            warningHash = showWarning ? 1 : 0;
        }
        return result + warningHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SensorDetailsFragmentArgs)) {
            return false;
        }
        SensorDetailsFragmentArgs sensorDetailsFragmentArgs = (SensorDetailsFragmentArgs) obj;
        // areEqual treats two null sensor ids as equal and compares non-null ids with equals.
        return Intrinsics.areEqual(this.sensorId, sensorDetailsFragmentArgs.sensorId) && this.showAirQualityWarning == sensorDetailsFragmentArgs.showAirQualityWarning;
    }

    @Override
    public String toString() {
        return "SensorDetailsFragmentArgs(sensorId=" + this.sensorId + ", showAirQualityWarning=" + this.showAirQualityWarning + ")";
    }
}
