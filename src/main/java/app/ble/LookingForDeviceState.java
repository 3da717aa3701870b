/*
 * Singleton sensor state reporting LookingForDevice. WiFiConnectionListener posts it when a
 * connection run reports StartedState.
 */
package app.ble;

import app.sensor.BluetoothConnectState;

public final class LookingForDeviceState extends SensorState {
    public static final LookingForDeviceState INSTANCE = new LookingForDeviceState();

    public LookingForDeviceState() {
        super();
    }

    @Override
    public final BluetoothConnectState getStatus() {
        return BluetoothConnectState.LookingForDevice;
    }
}
