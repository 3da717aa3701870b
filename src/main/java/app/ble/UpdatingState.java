/*
 * Singleton sensor state reporting Updating. WiFiConnectionListener posts it when the connection
 * state becomes ConnectingState.
 */
package app.ble;

import app.sensor.BluetoothConnectState;

public final class UpdatingState extends SensorState {
    public static final UpdatingState INSTANCE = new UpdatingState();

    public UpdatingState() {
        super();
    }

    @Override
    public final BluetoothConnectState getStatus() {
        return BluetoothConnectState.Updating;
    }
}
