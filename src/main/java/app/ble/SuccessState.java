/*
 * Singleton sensor state reporting Success. WiFiConnectionListener posts it once its whole task
 * group completes.
 */
package app.ble;

import app.sensor.BluetoothConnectState;

public final class SuccessState extends SensorState {
    public static final SuccessState INSTANCE = new SuccessState();

    public SuccessState() {
        super();
    }

    @Override
    public final BluetoothConnectState getStatus() {
        return BluetoothConnectState.Success;
    }
}
