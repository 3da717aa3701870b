/*
 * Groups one sensor's id and name with two lists of display items: the main metric progress items
 * and the other scan detail items. sensorName is the only field not checked for null, so it may be
 * absent; equals, hashCode and toString all use the four fields in declaration order.
 */
package app.sensor;

import app.listitem.MetricProgressDetailsItem;
import app.listitem.SensorScanDetailsItem;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SensorScanDetails {

    public final String sensorId;
    public final String sensorName;
    public final List<MetricProgressDetailsItem> mainResults;
    public final List<SensorScanDetailsItem> otherResults;

    public SensorScanDetails(String sensorId, String sensorName, List<MetricProgressDetailsItem> mainResults, List<SensorScanDetailsItem> otherResults) {
        Intrinsics.checkNotNullParameter(sensorId, "sensorId");
        Intrinsics.checkNotNullParameter(mainResults, "mainResults");
        Intrinsics.checkNotNullParameter(otherResults, "otherResults");
        this.sensorId = sensorId;
        // May be null; areEqual, the hash and toString each handle that without failing.
        this.sensorName = sensorName;
        this.mainResults = mainResults;
        this.otherResults = otherResults;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SensorScanDetails) {
            SensorScanDetails sensorScanDetails = (SensorScanDetails) obj;
            // Lists are compared with their own equals, so for standard List types both element
            // order and element equality matter.
            return Intrinsics.areEqual(this.sensorId, sensorScanDetails.sensorId) && Intrinsics.areEqual(this.sensorName, sensorScanDetails.sensorName) && Intrinsics.areEqual(this.mainResults, sensorScanDetails.mainResults) && Intrinsics.areEqual(this.otherResults, sensorScanDetails.otherResults);
        }
        return false;
    }

    public int hashCode() {
        String sensorId = this.sensorId;
        int otherResultsHash = 0;
        // 31-based combination over the four fields in order; a null field adds 0, e.g. a null
        // sensorName makes sensorNameHash equal sensorIdHash*31.
        int sensorIdHash = (sensorId != null ? sensorId.hashCode() : 0) * 31;
        String sensorName = this.sensorName;
        int sensorNameHash = (sensorIdHash + (sensorName != null ? sensorName.hashCode() : 0)) * 31;
        List<MetricProgressDetailsItem> mainResults = this.mainResults;
        int mainResultsHash = (sensorNameHash + (mainResults != null ? mainResults.hashCode() : 0)) * 31;
        List<SensorScanDetailsItem> otherResults = this.otherResults;
        if (otherResults != null) {
            otherResultsHash = otherResults.hashCode();
        }
        return mainResultsHash + otherResultsHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SensorScanDetails(sensorId=");
        sb.append(this.sensorId);
        sb.append(", sensorName=");
        sb.append(this.sensorName);
        sb.append(", mainResults=");
        // Prints each list through its own toString, which for the usual List types writes out
        // every item.
        sb.append(this.mainResults);
        sb.append(", otherResults=");
        sb.append(this.otherResults);
        sb.append(")");
        return sb.toString();
    }
}
