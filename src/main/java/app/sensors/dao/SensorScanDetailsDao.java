/*
 * Declares suspend-style writes for sensor readings: adding one reading, and removing every
 * reading of one sensor.
 */
package app.sensors.dao;

import app.entity.SensorReading;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SensorScanDetailsDao {
    Object insert(SensorReading reading, Continuation<? super Unit> continuation);

    Object deleteBySensorId(String sensorId, Continuation<? super Unit> continuation);
}
