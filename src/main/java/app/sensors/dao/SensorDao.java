/*
 * Declares coroutine-style queries and updates for saved sensors, plus two LiveData streams that
 * observers can watch; getAddresses returns the same stream as getSensorNamesLive.
 */
package app.sensors.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.entity.SensorEntity;
import app.sensor.ScanState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SensorDao {
    Object insertSensor(SensorEntity sensor, Continuation<? super Unit> continuation);

    Object deleteSensor(String id, Continuation<? super Unit> continuation);

    Object getAllSensors(Continuation<? super List<SensorEntity>> continuation);

    Object getSensorById(String id, Continuation<? super SensorEntity> continuation);

    Object getSensorCount(Continuation<? super Integer> continuation);

    Object getSensorConfig(String sensorId, Continuation<? super ScanState> continuation);

    Object updateSensorName(String sensorId, String deviceName, Continuation<? super Unit> continuation);

    Object getSensorList(Continuation<? super List<SensorEntity>> continuation);

    /**
     * The suspend-style methods deliver their value once through the continuation, while the
     * LiveData getters return a holder that emits the current list and any later updates.
     */
    LiveData<List<SensorEntity>> getSensorsLive();

    LiveData<List<String>> getSensorNamesLive();

    /** The Bluetooth addresses of the saved sensors (what getSensorNamesLive selects). */
    default LiveData<List<String>> getAddresses() {
        return getSensorNamesLive();
    }
}
