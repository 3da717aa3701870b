/*
 * Maps each ticket value to a new LiveData that runs a ScanDetailsCollector in the owner view
 * model's coroutine context, so each ticket starts a fresh scan-details load.
 */
package app.sensor.details;

import androidx.arch.core.util.Function;
import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LiveData;
import app.repository.Result;
import app.sensor.SensorScanDetails;
import timber.log.Timber;

public final class ScanDetailsRefresher implements Function<Long, LiveData<Result<SensorScanDetails>>> {
    public final String sensorId;
    public final SensorIdMapper owner;

    public ScanDetailsRefresher(String sensorId, SensorIdMapper owner) {
        this.sensorId = sensorId;
        this.owner = owner;
    }

    @Override
    public LiveData<Result<SensorScanDetails>> apply(Long o) {
        Long ticket = (Long) o;
        Timber.d("scanDetailsRefresher ticket");
        // 5000 ms is the LiveData timeout: the block keeps running that long after its last
        // observer leaves before it is cancelled.
        return CoroutineLiveDataKt.liveData(this.owner.viewModel.getCoroutineContext(), 5000L, new ScanDetailsCollector(this));
    }
}
