package app.sensor.details;

import androidx.arch.core.util.Function;
import androidx.lifecycle.CoroutineLiveDataKt;
import timber.log.Timber;

/**
 * For each trigger value, starts a new collection of scan details in the view model's coroutine
 * context.
 */
public final class ScanDetailsRefresher<I, O> implements Function {
    public final String sensorId;
    public final SensorDetailsViewModel.SensorIdMapper owner;

    public ScanDetailsRefresher(String sensorId, SensorDetailsViewModel.SensorIdMapper owner) {
        this.sensorId = sensorId;
        this.owner = owner;
    }

    @Override
    public Object apply(Object o) {
        // The trigger value is only cast and logged, not used further.
        Long ticket = (Long) o;
        Timber.d("scanDetailsRefresher ticket", new Object[0]);
        return CoroutineLiveDataKt.liveData(this.owner.viewModel.getCoroutineContext(), 5000L, new ScanDetailsCollector(null, this));
    }
}
