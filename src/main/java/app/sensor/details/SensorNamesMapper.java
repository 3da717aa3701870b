/*
 * Maps a list of SensorEntity to dropdown items holding id and name. The entry whose id equals the
 * stored selectedName is flagged as selected, and input order is kept.
 */
package app.sensor.details;

import androidx.arch.core.util.Function;

import app.entity.SensorEntity;
import app.listitem.DropdownSensorListItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SensorNamesMapper<I, O> implements Function {
    public final String selectedName;

    public SensorNamesMapper(String selectedName) {
        this.selectedName = selectedName;
    }

    @Override
    public final Object apply(Object o) {
        List list = (List) o;
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (SensorEntity sensorEntity : (Iterable<SensorEntity>) list) {
            // Compared against the id, not the name, using areEqual. A null selectedName selects
            // an entity only if its id is null, and entities sharing the matching id are all
            // flagged.
            collection.add(new DropdownSensorListItem(sensorEntity.id, sensorEntity.name, Intrinsics.areEqual(sensorEntity.id, this.selectedName)));
        }
        return collection;
    }
}
