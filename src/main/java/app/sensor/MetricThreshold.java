/*
 * Holds the list of MetricRange entries for a metric and looks up the first entry whose state is a
 * GoodLevel or a MediumLevel; equality and hashing go through the list.
 */
package app.sensor;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MetricThreshold {

    public final List<MetricRange> ranges;

    public MetricThreshold(List<MetricRange> ranges) {
        Intrinsics.checkNotNullParameter(ranges, "ranges");
        this.ranges = ranges;
    }

    /**
     * Scans in list order and returns the first GoodLevel match, so with duplicates the earlier
     * one wins; returns null when none exists or the list is empty.
     */
    public final MetricRange findGoodRange() {
        for (MetricRange metricRange : this.ranges) {
            if (metricRange.state instanceof GoodLevel) {
                return metricRange;
            }
        }
        return null;
    }

    /**
     * Same first-match scan as findGoodRange, testing for MediumLevel instead, with null when
     * nothing matches.
     */
    public final MetricRange findMediumRange() {
        for (MetricRange metricRange : this.ranges) {
            if (metricRange.state instanceof MediumLevel) {
                return metricRange;
            }
        }
        return null;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MetricThreshold) {
            return Intrinsics.areEqual(this.ranges, ((MetricThreshold) obj).ranges);
        }
        return false;
    }

    public int hashCode() {
        List<MetricRange> ranges = this.ranges;
        if (ranges != null) {
            return ranges.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MetricThreshold(ranges=");
        sb.append(this.ranges);
        sb.append(")");
        return sb.toString();
    }
}
