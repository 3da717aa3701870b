/*
 * Observer that forwards each scan resource to SensorDetailsFragment.handleScanState for the held
 * fragment.
 */
package app.sensor.details;

import androidx.lifecycle.Observer;

import app.repository.Resource;

import com.syrivia.ui.sensor.details.SensorDetailsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ScanResultObserver<T> implements Observer {
    public final SensorDetailsFragment fragment;

    public ScanResultObserver(SensorDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        SensorDetailsFragment sensorDetailsFragment = this.fragment;
        // A null resource throws, naming scanResult, before the fragment is reached, so the
        // handler never sees null.
        Intrinsics.checkNotNullExpressionValue(resource, "scanResult");
        SensorDetailsFragment.handleScanState(sensorDetailsFragment, resource);
    }
}
