/*
 * Mutable holder for the newest SensorEntity and its readings, starting from a placeholder entity
 * built from empty strings and zeros and an empty list.
 */
package app.sensor;

import app.entity.SensorEntity;
import app.entity.SensorReading;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ScanState {

    public SensorEntity latest = new SensorEntity("", "", "", "", "", 0L, 0, null);
    public List<SensorReading> results = CollectionsKt.emptyList();
}
