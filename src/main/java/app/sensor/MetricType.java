package app.sensor;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.syrivia.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The quantities a sensor reports, with the label, unit and icon the screens show for each and the
 * level thresholds of the air-quality gauge. The ordinal is the MetricProgressBar layout attribute
 * value (attrs.xml), so the order must not change.
 */
public enum MetricType {
    /**
     * isInternal is false for every metric here, so none of them is hidden from the screens.
     */
    PM1(R.string.metric_pm1, R.string.unit_micrograms, R.drawable.ic_metric_pm, levels(15, 35, 500), false),
    /**
     * With levels(25, 50, 500), good is 0 to 25, medium 25 to 50 and bad 50 to 500. A reading of
     * 25 is good, 30 is medium and 60 is bad.
     */
    PM25(R.string.metric_pm25, R.string.unit_micrograms, R.drawable.ic_metric_pm, levels(25, 50, 500), false),
    PM10(R.string.metric_pm10, R.string.unit_micrograms, R.drawable.ic_metric_pm, levels(50, 100, 600), false),
    /**
     * PRESSURE, HUMIDITY, TEMPERATURE, WIND and DEW_POINT have no levels, so their threshold list
     * is empty.
     */
    PRESSURE(R.string.metric_pressure, R.string.unit_hpa, R.drawable.ic_metric_pressure, none(), false),
    HUMIDITY(R.string.metric_humidity, R.string.unit_percent, R.drawable.ic_metric_humidity, none(), false),
    TEMPERATURE(R.string.metric_temperature, R.string.unit_celsius, R.drawable.ic_metric_temperature, none(), false),
    CO2(R.string.metric_co2, R.string.unit_ppm, R.drawable.ic_metric_co2, levels(1000, 2000, 10000), false),
    WIND(R.string.metric_wind, R.string.unit_meters_per_second, R.drawable.ic_metric_wind, none(), false),
    /**
     * New metrics go after DEW_POINT. Inserting one earlier shifts the ordinals that layouts set
     * through the MetricProgressBar attribute.
     */
    DEW_POINT(R.string.metric_dew_point, R.string.unit_celsius, R.drawable.ic_metric_dew_point, none(), false);

    /**
     * The metrics shown large, one pager page each with the gauge, in page order; the others are
     * rows of the list below.
     */
    public static final List<MetricType> MAIN_DETAILS_TYPES = Collections.unmodifiableList(Arrays.asList(PM1, PM25, PM10));

    @StringRes
    public final int labelRes;
    @StringRes
    public final int unitRes;
    @DrawableRes
    public final int iconRes;
    /** Level ranges of the value, good first; empty for metrics without levels. */
    public final MetricThreshold threshold;
    /** An internal metric is kept with the readings but never shown as a row. */
    public final boolean isInternal;

    MetricType(int labelRes, int unitRes, int iconRes, MetricThreshold threshold, boolean isInternal) {
        this.labelRes = labelRes;
        this.unitRes = unitRes;
        this.iconRes = iconRes;
        this.threshold = threshold;
        this.isInternal = isInternal;
    }

    /** The label's string resource (the same as labelRes). */
    @StringRes
    public int getLabel() {
        return labelRes;
    }

    /** The metrics of the pager pages, in page order. */
    public static List<MetricType> mainMetrics() {
        // Returns the shared unmodifiable list, so a caller cannot change the page order.
        return MAIN_DETAILS_TYPES;
    }

    /**
     * Good from 0 to goodMax, medium up to mediumMax, bad up to max (the end of the gauge). Each
     * range includes its upper bound; the gauge shares of the levels are the LevelState defaults.
     */
    private static MetricThreshold levels(int goodMax, int mediumMax, int max) {
        // Neighbouring ranges share a bound, with goodMax ending good and starting medium. Upper
        // bounds are inclusive, so a value exactly on a bound takes the lower level.
        return new MetricThreshold(Arrays.asList(
                new MetricRange(new GoodLevel(null, 0, 0, 7), 0, goodMax),
                new MetricRange(new MediumLevel(null, 0, 0, 7), goodMax, mediumMax),
                new MetricRange(new BadLevel(null, 0, 0, 7), mediumMax, max)));
    }

    private static MetricThreshold none() {
        // The empty list is immutable, and the three metrics with a gauge are the ones given
        // levels.
        return new MetricThreshold(Collections.<MetricRange>emptyList());
    }
}
