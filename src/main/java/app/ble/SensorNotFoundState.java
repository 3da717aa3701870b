/*
 * Singleton sensor state reporting SensorNotFound. WiFiConnectionListener posts it when the
 * connection state becomes FailedState.
 */
package app.ble;

import app.sensor.BluetoothConnectState;

public final class SensorNotFoundState extends SensorState {
    public static final SensorNotFoundState INSTANCE = new SensorNotFoundState();

    public SensorNotFoundState() {
        super();
    }

    @Override
    public final BluetoothConnectState getStatus() {
        return BluetoothConnectState.SensorNotFound;
    }
}
