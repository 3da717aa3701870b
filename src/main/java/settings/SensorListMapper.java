/*
 * Converts a list of sensor entities, in the same order, into an ArrayList of SensorListItem
 * values built from each sensor's id and name. An empty list gives an empty list.
 */
package settings;

import androidx.arch.core.util.Function;

import app.entity.SensorEntity;
import app.listitem.SensorListItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Utility class transforming sensors to sensor-list-items.
 */
public final class SensorListMapper<I, O> implements Function {
    @Override
    public final Object apply(Object input) {
        Iterable iterable = (List) input;
        // The input is a List, so the capacity is its exact size; the 10 is used only for
        // iterables with no known size.
        Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (SensorEntity sensor : (Iterable<SensorEntity>) iterable) {
            collection.add(new SensorListItem(sensor.id, sensor.name));
        }
        return collection;
    }
}
