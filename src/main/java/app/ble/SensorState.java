package app.ble;

import app.sensor.BluetoothConnectState;

/**
 * Subclasses report which BluetoothConnectState they stand for through getStatus.
 */
public abstract class SensorState {
    public SensorState(t.q.b.f marker) {
    }

    public SensorState() {
    }

    public abstract BluetoothConnectState getStatus();
}
