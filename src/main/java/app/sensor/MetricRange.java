/*
 * Value object tying a LevelState to an integer span given by from and to; equality, hashing and
 * text form cover all three fields.
 */
package app.sensor;

import kotlin.jvm.internal.Intrinsics;

public final class MetricRange {

    public final LevelState state;
    public final int from;
    public final int to;

    public MetricRange(LevelState state, int from, int to) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.from = from;
        this.to = to;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MetricRange) {
            MetricRange metricRange = (MetricRange) obj;
            // The state comparison uses the LevelState's own equals; BadLevel, GoodLevel and
            // MediumLevel declare none, so states are matched by identity.
            return Intrinsics.areEqual(this.state, metricRange.state) && this.from == metricRange.from && this.to == metricRange.to;
        }
        return false;
    }

    public int hashCode() {
        LevelState levelState = this.state;
        // Example: with state hash s, from 1 and to 2 the result is (s*31+1)*31+2 = 961s+33.
        return ((((levelState != null ? levelState.hashCode() : 0) * 31) + this.from) * 31) + this.to;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MetricRange(state=");
        sb.append(this.state);
        sb.append(", from=");
        sb.append(this.from);
        sb.append(", to=");
        sb.append(this.to);
        sb.append(")");
        return sb.toString();
    }
}
