/*
 * Observer that submits each new sensor list to the details fragment's added-sensors adapter.
 */
package app.sensor.details;

import androidx.lifecycle.Observer;

import app.adapter.base.DeviceListAdapter;

import com.syrivia.ui.sensor.details.SensorDetailsFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SensorListObserver<T> implements Observer {
    public final SensorDetailsFragment fragment;

    public SensorListObserver(SensorDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        DeviceListAdapter adapter = this.fragment.addedSensorsAdapter;
        // A null list throws, naming it, before submitList, so the adapter is only given non-null
        // lists.
        Intrinsics.checkNotNullExpressionValue(list, "it");
        adapter.submitList(list);
    }
}
