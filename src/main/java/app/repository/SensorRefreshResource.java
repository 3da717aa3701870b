/*
 * Parameters for refreshing one sensor's ScanState from the backend's SensorScanDetailsDto. The
 * repository and sensor id stay here, while the connectivity manager and register repository go to
 * the NetworkBoundResource constructor.
 */
package app.repository;

import android.net.ConnectivityManager;

import app.sensor.ScanState;
import app.sensor.dto.SensorScanDetailsDto;

public final class SensorRefreshResource extends NetworkBoundResource<ScanState, SensorScanDetailsDto> {
    public final SensorRepository repository;
    public final String sensorId;

    public SensorRefreshResource(SensorRepository repository, String sensorId,
            ConnectivityManager connectivityManager, RegisterRepository registerRepository) {
        super(connectivityManager, registerRepository);
        this.repository = repository;
        this.sensorId = sensorId;
    }

}
